// Stand-in for ZXing-lite's com.king.zxing.CaptureHelper: there is no camera, so no frame is
// ever decoded by itself; it keeps the callback and the lifecycle state, and onResult delivers a
// decoded text the way a frame would (only while resumed; without continuous scanning the
// helper stops after one result).
package com.king.zxing;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class CaptureHelper {
    private OnCaptureCallback callback;
    private boolean continuous;
    private boolean scanning;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.callback = callback;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean support) {
        return this;
    }

    public CaptureHelper continuousScan(boolean continuous) {
        this.continuous = continuous;
        return this;
    }

    public void onCreate() {
        scanning = true;
    }

    public void onResume() {
        scanning = true;
    }

    public void onPause() {
        scanning = false;
    }

    public void onDestroy() {
        scanning = false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /** A decoded code; returns whether it reached the callback. */
    public boolean onResult(String text) {
        if (!scanning) return false;
        scanning = continuous;
        if (callback != null) callback.onResultCallback(text);
        return true;
    }
}
