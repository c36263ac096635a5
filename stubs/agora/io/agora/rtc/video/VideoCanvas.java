// Stand-in for Agora RTC's io.agora.rtc.video.VideoCanvas: the view a user's video would be drawn
// in (nothing is drawn).
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public VideoCanvas(View view, int renderMode, int uid) {
    }
}
