// Stand-in for Agora RTC's io.agora.rtc.RtcEngine: no media. Engines of this process that join
// the same channel name meet in a process-wide map: the joiner gets onJoinChannelSuccess, then
// each side hears of the other (onUserJoined, and onFirstRemoteVideoDecoded when the other has
// video on and not muted); leaving or destroy tells the others onUserOffline; muting the local
// video tells them onUserMuteVideo. Callbacks come in order on one worker thread.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rtc-engine-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static int nextUid = 1000;

    private final IRtcEngineEventHandler handler;
    private VideoEncoderConfiguration.VideoDimensions dimensions = new VideoEncoderConfiguration.VideoDimensions(640, 360);
    private boolean video, videoMuted;
    private String channel;
    private int uid;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        RtcEngine e = new RtcEngine(handler);
        ENGINES.add(e);
        return e;
    }

    /** Releases every engine of the process, leaving their channels. */
    public static synchronized void destroy() {
        for (RtcEngine e : new ArrayList<>(ENGINES)) e.leaveChannel();
        ENGINES.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        video = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        dimensions = config.dimensions;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    /** uid 0: the engine gives one. Returns -1 when already in a channel. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (RtcEngine.class) {
            if (channel != null) return -1;
            channel = channelName;
            int me = uid = optionalUid != 0 ? optionalUid : nextUid++;
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) CHANNELS.put(channelName, members = new ArrayList<>());
            List<Runnable> calls = new ArrayList<>();
            calls.add(() -> handler.onJoinChannelSuccess(channelName, me, 0));
            for (RtcEngine o : members) {
                calls.add(heard(o.handler, this));
                calls.add(heard(handler, o));
            }
            members.add(this);
            WORKER.execute(() -> {
                for (Runnable r : calls) r.run();
            });
        }
        return 0;
    }

    /** What h hears of the user of engine e, as e is now. */
    private static Runnable heard(IRtcEngineEventHandler h, RtcEngine e) {
        int uid = e.uid, width = e.dimensions.width, height = e.dimensions.height;
        boolean video = e.video && !e.videoMuted;
        return () -> {
            h.onUserJoined(uid, 0);
            if (video) h.onFirstRemoteVideoDecoded(uid, width, height, 0);
        };
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
            List<RtcEngine> others = new ArrayList<>(members);
            int me = uid;
            channel = null;
            WORKER.execute(() -> {
                for (RtcEngine o : others) o.handler.onUserOffline(me, 0);
            });
        }
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        synchronized (RtcEngine.class) {
            videoMuted = muted;
            if (channel == null) return 0;
            List<RtcEngine> others = new ArrayList<>(CHANNELS.get(channel));
            others.remove(this);
            int me = uid;
            WORKER.execute(() -> {
                for (RtcEngine o : others) o.handler.onUserMuteVideo(me, muted);
            });
        }
        return 0;
    }
}
