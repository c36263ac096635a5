/*
 * A RecyclerView that loads paged data and shows a "load more" footer while a page is pending.
 * onLoadMore is the callback handed to MoreListDelegate. It posts a check and, if no load is
 * running, the end has not been reached and a listener is set, it appends the footer and calls the
 * listener. The caller then passes the page result to notifyData. notifyData removes the footer,
 * resets the list on page 1 or appends later pages, and notifies the adapter. The two flags
 * mLoading and mNotMore are shared by these paths, and setAdapter with a page count must run
 * before either of them.
 */
package cn.com.norronix.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.api.R;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.util.MoreListDelegate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MoreRecyclerView extends RecyclerView implements MoreListDelegate.OnLoadMoreListener {

    /**
     * Gets this view as its listener at construction and is attached in the constructor; its page
     * count comes from setAdapter.
     */
    MoreListDelegate moreListDelegate = new MoreListDelegate(this);

    /**
     * True while the footer is in the list and a page request is pending; only enableMoreText
     * changes it.
     */
    boolean mLoading = false;
    /**
     * Set by an empty page after the first; cleared when page 1 arrives.
     */
    boolean mNotMore = false;
    OnLoadMoreListener listener;
    /**
     * A single footer instance, found and removed by identity through indexOf and remove.
     */
    private LoadMore mLoadMore;

    public MoreRecyclerView(Context context) {
        this(context, null);
    }

    public MoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The footer text is read once, so it stays fixed for the life of the view.
        mLoadMore = new LoadMore(getResources().getString(R.string.ep_library_text_load_more));
        setLayoutManager(new LinearLayoutManager(getContext()));
        moreListDelegate.attach(this);
    }

    /**
     * Both notifyData and onLoadMore cast getAdapter() to MultiTypeAdapter, so this must run
     * first; registering LoadMore lets the footer render as an ordinary item.
     */
    public void setAdapter(MultiTypeAdapter adapter, int defaultPageCount) {
        super.setAdapter(adapter);
        adapter.register(LoadMore.class, new LoadMoreViewBinder());
        moreListDelegate.setPageCount(defaultPageCount);
    }

    @Deprecated
    public void setAdapter(MultiTypeAdapter adapter) {
        // Blocks the plain overload so the footer binder and page count are always set.
        throw new IllegalArgumentException("请使用setAdapter(MultiTypeAdapter adapter, int pageCount)");
    }

    public void notifyData(int page, List<?> data) {

        // The footer is removed first so oldSize below excludes it; for example, 20 items plus the
        // footer become 20, and a 10-item page is inserted at positions 20 to 29.
        if (mLoading)
            enableMoreText(false);

        // Returns early, but only after the footer has already been taken out.
        if (page < 1) {
            LogUtils.e("page is not < 1");
            return;
        }

        // An empty later page marks the end. Once mNotMore is set, onLoadMore never calls the
        // listener again until page 1 is loaded again.
        if (page > 1) {
            if (data == null || data.isEmpty()) {
                mNotMore = true;
                ToastUtils.showLong(R.string.ep_library_text_not_more_data);
                return;
            }
        } else {
            mNotMore = false;
            if (data == null)
                data = new ArrayList<>();
        }

        MultiTypeAdapter adapter = (MultiTypeAdapter) getAdapter();
        List originData = adapter.getItems();
        int oldSize = originData.size();
        int moveSize = data.size();
        List<?> wantData = data;
        // Mutable lists are reused: reset on the first page, appended to afterwards
        if (originData instanceof ArrayList || originData instanceof Items || originData instanceof LinkedList) {
            if (originData.isEmpty() || page <= 1)
                originData.clear();
            originData.addAll(data);
            wantData = originData;
        }
        adapter.setItems(wantData);

        // Page 1 may shrink or replace the list, so it needs a full refresh; later pages only add
        // items at the end.
        if (page == 1)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyItemRangeInserted(oldSize, moveSize);
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    public void hideLoadMoreView() {
        enableMoreText(false);
    }

    @Override
    public void onLoadMore() {
        LogUtils.i("onLoadMore:" + (!isLoading()) + ",mNotMore:" + mNotMore);
        // Posting runs the check and footer insertion later on the UI thread instead of inside the
        // caller's current call.
        post(() -> {
            // The check is repeated here because several posts can queue before the first one sets
            // mLoading.
            if (!this.isLoading() && listener != null && !mNotMore) {
                enableMoreText(true);
                listener.onLoadMore();
            }
        });
    }

    private void enableMoreText(boolean enable) {

        // Does nothing when the state already matches, so repeated calls never add a second
        // footer.
        if (enable == this.mLoading)
            return;

        MultiTypeAdapter adapter = (MultiTypeAdapter) getAdapter();
        List items = adapter.getItems();
        // If the footer is absent there is nothing to hide, and mLoading is left unchanged.
        if (!enable && items.indexOf(mLoadMore) < 0)
            return;
        this.mLoading = enable;
        // The index is taken before removal so the removal notice targets the footer's old
        // position.
        int loadMoreIndex = items.indexOf(mLoadMore);
        items.remove(mLoadMore);
        if (enable) {
            // The footer always goes last; with 20 items it is inserted at position 20.
            int oldLength = items.size();
            items.add(mLoadMore);
            adapter.notifyItemRangeInserted(oldLength, 1);
        } else
            adapter.notifyItemRangeRemoved(loadMoreIndex, 1);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Marker item type; LoadMoreViewBinder draws it as a centered text row.
     */
    class LoadMore {

        String text;

        public LoadMore(String text) {
            this.text = text;
        }
    }

    class LoadMoreViewBinder extends ItemViewBinder<LoadMore, LoadMoreViewBinder.Holder> {

        @NonNull
        @Override
        protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            // A plain TextView is built in code, and all of its styling is done in Holder.
            return new Holder(new TextView(inflater.getContext()));
        }

        @Override
        protected void onBindViewHolder(@NonNull Holder holder, @NonNull LoadMore item) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(item.text);
        }

        class Holder extends RecyclerView.ViewHolder {

            public Holder(TextView itemView) {
                super(itemView);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int padding = SizeUtils.dp2px(16);
                itemView.setPadding(0, padding, 0, padding);
                itemView.setGravity(Gravity.CENTER);
                itemView.setTextColor(Color.parseColor("#333333"));
                // The size is given in pixels converted from 15dp, so it does not follow the
                // user's font scale.
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtils.dp2px(15));
                itemView.setBackgroundColor(Color.WHITE);
            }
        }
    }

}
