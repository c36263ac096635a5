// Stand-in for ZXing-lite's com.king.zxing.CaptureHelper. The camera is a device that isn't
// here: a preview frame is handed in through onPreviewFrame(Bitmap) and decoded with ZXing core
// (every format it reads; a code not found as it lies is looked for again turned a quarter when
// vertical codes are supported). While the helper is resumed, a decoded text goes to the
// callback on the calling (main) thread; with continuous scanning it goes on decoding frames,
// otherwise it stops after the first result.
package com.king.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class CaptureHelper {
    private final MultiFormatReader reader = new MultiFormatReader();
    private OnCaptureCallback callback;
    private boolean vertical;
    private boolean continuous;
    private boolean scanning;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        this.callback = callback;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean support) {
        this.vertical = support;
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

    /** A frame of the camera's preview. */
    public void onPreviewFrame(Bitmap frame) {
        if (!scanning) return;
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        String text = decode(w, h, pixels);
        if (text == null && vertical) {
            int[] turned = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) turned[x * h + h - 1 - y] = pixels[y * w + x];
            }
            text = decode(h, w, turned);
        }
        if (text == null) return;
        scanning = continuous;
        if (callback != null) callback.onResultCallback(text);
    }

    private String decode(int w, int h, int[] pixels) {
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
