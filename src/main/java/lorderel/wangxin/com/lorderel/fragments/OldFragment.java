/*
 * Base class for the older fragments. It builds the view through xUtils injection, driven by the
 * subclass's @ContentView, and puts the host window into adjust-pan soft-input mode. It also
 * declares currentShowing for subclasses and forwards progress requests to the host only when the
 * host is an OldActivity.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.com.norronix.library.BaseFragment;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.ui.OldActivity;

/**
 * 废弃的Fragment
 */
@Deprecated
public abstract class OldFragment
        extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set again each time a view is created, on the host's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return x.view().inject(this, inflater, container);
    }

    /**
     * Empty body without a super call, so nothing is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public abstract void currentShowing();

    @Override
    public void showProgress(boolean show) {
        // The no-message form uses this fixed "please wait" text.
        showProgress(show, "请稍候...");
    }

    protected void showProgress(boolean flag, String msg) {
        FragmentActivity act = getActivity();

        // Any other host activity silently ignores progress requests.
        if (act instanceof OldActivity) {
            ((OldActivity) act).showProgress(flag, msg);
        }
    }

    public void showProgress(String msg) {
        showProgress(true, msg);
    }

}
