/*
 * Compares each ACTION_UP time with the previous one and calls doubleClick when the gap is below
 * the system double-tap timeout.
 */
package lorderel.wangxin.com.lorderel.utils.inface;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Reports a double tap on the view it listens to. It takes all the view's touches.
 */
public class SingleDoubleClickListener implements View.OnTouchListener {

    private final MyClickCallBack callBack;
    private long lastUp;

    public SingleDoubleClickListener(MyClickCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getEventTime() - lastUp < ViewConfiguration.getDoubleTapTimeout()) {
                // Resetting to 0 makes the next tap start a new pair. With a 300ms timeout, ups at
                // 1000 and 1200 fire once; a third up at 1350 is compared with 0, so it is only
                // recorded.
                lastUp = 0;
                callBack.doubleClick(v);
            } else {
                lastUp = event.getEventTime();
            }
        }
        return true;
    }

    public interface MyClickCallBack {
        void doubleClick(View v);
    }
}
