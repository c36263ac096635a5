// Stand-in for ZXing-lite's com.king.zxing.OnCaptureCallback: a decoded code's text; returning
// true means the app handled it itself.
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
