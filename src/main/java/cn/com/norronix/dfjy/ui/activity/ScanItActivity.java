/*
 * Scanner screen for the "/public/scanIt" route, with its view work in ScanItViewDelegate. Each
 * touch event goes to the delegate's capture helper when one exists, then to the normal activity
 * handling.
 */
package cn.com.norronix.dfjy.ui.activity;

import android.view.MotionEvent;

import cn.com.norronix.dfjy.presenter.data.ScanItDataBinder;
import cn.com.norronix.dfjy.presenter.view.ScanItViewDelegate;
import cn.com.norronix.library.ToolbarActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/public/scanIt")
public class ScanItActivity extends ToolbarActivity<ScanItViewDelegate, ScanItDataBinder> {
    @Override
    protected Class<ScanItDataBinder> getDataBinderClass() {
        return ScanItDataBinder.class;
    }

    @Override
    protected Class<ScanItViewDelegate> getViewDelegateClass() {
        return ScanItViewDelegate.class;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the helper is null, touches reach only the activity's own handling.
        if (getViewDelegate().getCaptureHelper() != null) {
            getViewDelegate().getCaptureHelper().onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
