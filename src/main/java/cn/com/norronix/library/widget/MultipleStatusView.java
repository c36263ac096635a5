/*
 * Switches a FrameLayout between its children from XML and one of three status views, each
 * inflated on first use and then reused. Every show call goes through show(View), which shows only
 * the chosen status view, or with null hides all status views and shows every other child. The
 * status views share one click handler that forwards clicks to the retry listener, except on the
 * loading view.
 */
package cn.com.norronix.library.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.norronix.api.R;

/**
 * Wraps the content given in the layout and shows it, or instead a loading, error or no-network
 * view. Clicking the error or no-network view calls the retry listener.
 */
public class MultipleStatusView extends FrameLayout {
    private View loadingView;
    private View errorView;
    private View noNetworkView;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        // The field is assigned before show runs, which matters because show recognises status
        // views by comparing children with these fields.
        show(loadingView = inflate(loadingView, R.layout.multi_status_view_loading));
    }

    public void showContent() {
        show(null);
    }

    public void showNoNetwork() {
        show(noNetworkView = inflate(noNetworkView, R.layout.multi_status_view_no_network));
    }

    public void showError(String message) {
        errorView = inflate(errorView, R.layout.multi_status_view_error);
        ((TextView) errorView.findViewById(R.id.errorTv)).setText(message);
        show(errorView);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    private View inflate(View view, @LayoutRes int layout) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, this, false);
            view.setOnClickListener(v -> {
                // The listener is read at click time, so setting it after the views exist still
                // works; clicks on the loading view are ignored.
                if (retryListener != null && v != loadingView) {
                    retryListener.onClick(v);
                }
            });
            addView(view);
        }
        return view;
    }

    /**
     * Shows the given status view alone, or with null the content alone.
     */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == loadingView || child == errorView || child == noNetworkView;
            child.setVisibility(status == null ? (isStatus ? GONE : VISIBLE) : (child == status ? VISIBLE : GONE));
        }
    }
}
