/*
 * Places the first inflated child between a header and a footer of zero height and sets their
 * heights directly. detect decides on a move past touch slop whether a drag starts, and
 * onInterceptTouchEvent takes the gesture from the child once it has. onTouchEvent then resizes
 * the open view on each move and settles it on release. While refreshing or loading, no new drag
 * can start, and setRefreshing and setLoading either hold the view at trigger height or close it.
 */
package lorderel.wangxin.com.lorderel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import lorderel.wangxin.com.lorderel.utils.PxUtils;

/**
 * Pull-to-refresh and push-to-load around one scrolling child, such as a ListView. Dragging down
 * while the child is at its top opens the header, dragging up at its bottom opens the footer, by
 * half the finger's travel. Released 60dp or more open, the header (footer) stays open and
 * onRefresh (onLoading) runs until setRefreshing(false) (setLoading(false)); else it closes. Only
 * a direction that has a listener can be dragged.
 */
public class SuperSwipeRefreshLayout extends LinearLayout {

    private final FrameLayout header;
    private final FrameLayout footer;
    /**
     * Height in pixels that serves both as the release threshold and as the height held while
     * refreshing or loading.
     */
    private final int trigger;
    private final int touchSlop;
    private View target;
    private OnPullRefreshListener pullListener;
    private OnPushLoadingListener pushListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    // 1 while pulling down, -1 while pushing up, 0 otherwise
    private int dragging;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new FrameLayout(context);
        footer = new FrameLayout(context);
        trigger = PxUtils.dip2px(context, 60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child must be read before the header is inserted at index 0, or getChildAt(0) would
        // return the header; the first XML child becomes the target.
        target = getChildAt(0);
        // Zero height with weight 1 gives the target whatever height the header and footer leave,
        // so opening them shrinks the target.
        target.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setHeaderView(View view) {
        header.removeAllViews();
        header.addView(view);
    }

    public void setFooterView(View view) {
        footer.removeAllViews();
        footer.addView(view);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadingListener(OnPushLoadingListener listener) {
        pushListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        open(header, refreshing ? trigger : 0);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        open(footer, loading ? trigger : 0);
    }

    private void open(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    private boolean detect(MotionEvent ev) {
        // DOWN always resets the drag, so no drag state carries over from an earlier gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (dragging == 0 && ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && pullListener != null && !target.canScrollVertically(-1)) {
                dragging = 1;
            } else if (dy < -touchSlop && pushListener != null && !target.canScrollVertically(1)) {
                dragging = -1;
            }
        }
        // Once this is true, onInterceptTouchEvent takes the rest of the gesture from the child,
        // which receives a CANCEL.
        return dragging != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detect(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // detect also runs here because, when no child takes the DOWN, later events come straight
        // to onTouchEvent without passing through interception.
        detect(ev);
        // Multiplying by dragging turns an upward push into a positive value, and halving it gives
        // half the travel. A push 300px up gives (-300)*(-1)/2 = 150, while dragging 0 gives 0.
        int distance = (int) Math.max(0, (ev.getY() - downY) * dragging / 2);
        // With a 120px trigger, that 150 enables the release; a 200px push gives 100 and does not.
        boolean enable = distance >= trigger;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    open(header, distance);
                    pullListener.onPullDistance(distance);
                    pullListener.onPullEnable(enable);
                } else if (dragging == -1) {
                    open(footer, distance);
                    pushListener.onPushDistance(distance);
                    pushListener.onPushEnable(enable);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 1) {
                    // Uses enable from the release point: below the trigger the header closes, and
                    // at or above it the header stays at trigger height and onRefresh runs.
                    setRefreshing(enable);
                    if (enable) {
                        pullListener.onRefresh();
                    }
                } else if (dragging == -1) {
                    setLoading(enable);
                    if (enable) {
                        pushListener.onLoading();
                    }
                }
                dragging = 0;
                break;
        }
        // Returning true keeps the gesture here after DOWN; otherwise later moves would not
        // arrive.
        return true;
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadingListener {
        void onLoading();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
