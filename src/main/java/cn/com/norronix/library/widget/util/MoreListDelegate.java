/*
 * Adds endless-list loading to a RecyclerView: the delegate attaches one private scroll listener,
 * and that listener calls OnLoadMoreListener.onLoadMore when the user has dragged the list near
 * its end. A load fires only when the scroll is downward, no load is already running, the last
 * fully visible item is within three positions of the end, and the list holds at least pageCount
 * items. Call attach before setPageCount, because setPageCount does nothing while the listener is
 * still null.
 */
package cn.com.norronix.library.widget.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.norronix.library.tools.LogUtils;

/**
 * <b> recyclerView滚动监听代理 </b>
 */
public class MoreListDelegate {

    /**
     * Stays null until attach runs, so attach adds at most one listener, and only to the first
     * RecyclerView it is given.
     */
    EndlessScrollListener listener;
    private final OnLoadMoreListener onLoadMoreListener;


    public MoreListDelegate(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void attach(RecyclerView recyclerView) {
        if (listener == null) {
            listener = new EndlessScrollListener(onLoadMoreListener);
            recyclerView.addOnScrollListener(listener);
        }
    }

    /**
     * isLoading is checked on every downward scroll, so a load already in progress blocks another
     * onLoadMore call.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();

        boolean isLoading();
    }

    public void setPageCount(int pageCount) {
        if (listener != null) {
            listener.pageCount = pageCount;
        }
    }

    private static class EndlessScrollListener extends RecyclerView.OnScrollListener {
        /**
         * A value of zero or less turns loading off, since onScrolled returns early in that case.
         */
        private int pageCount = DEFAULT_PAGE_COUNT;
        private final OnLoadMoreListener loadMoreSubject;
        //-1 表示尚未拖动
        int state = -1;
        private static final int VISIBLE_THRESHOLD = 3;
        private static final int DEFAULT_PAGE_COUNT = 10;


        private EndlessScrollListener(OnLoadMoreListener loadMoreSubject) {
            this.loadMoreSubject = loadMoreSubject;
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LogUtils.d("onScrollStateChanged: " + state);
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                //手指拖动
                state = newState;

            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            //如果是向上滚动
            if (dy < 0) {
                return;
            }
            //如果正在上拉加载，那么不创建上拉加载任务
            if (loadMoreSubject.isLoading()) {
                return;
            }


            if (pageCount <= 0) {
                return;
            }

            //该监听目前只限listview
            int threshold = VISIBLE_THRESHOLD;
            // The layout manager must be a LinearLayoutManager or a subclass of it, or the cast
            // below throws.
            int itemCount = recyclerView.getLayoutManager()
                    .getItemCount();
            boolean isBottom = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition()
                    >= itemCount - threshold;
            LogUtils.d("state: " + state);
            LogUtils.d("isBottom: " + isBottom);
            LogUtils.d("itemCount: " + itemCount);
            // Example: with itemCount 20 and pageCount 10, a load fires once the last fully
            // visible position is at least 17. If the first page held only 7 items, 7 < 10 and no
            // more loads are requested.
            if (isBottom && itemCount >= pageCount && RecyclerView.SCROLL_STATE_DRAGGING == state) {
                LogUtils.d("loadMoreSubject.onLoadMore");
                state = -1;
                loadMoreSubject.onLoadMore();
            }
        }
    }
}
