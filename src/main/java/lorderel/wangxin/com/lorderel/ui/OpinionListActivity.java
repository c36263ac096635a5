/*
 * A paged, pull-to-refresh list of the user's submitted opinions. initNet builds a
 * MultiTypeAdapter over the shared itemBaens list, with one binder for the loading footer and one
 * for opinion entries. It then requests the first page and attaches a MoreListDelegate that asks
 * for further pages near the end of the list. A paging request appends the footer while it runs.
 * onLoadResult replaces the list, onLoadMoreResult appends to it, and both error callbacks drop
 * the footer. isEnd, set from each result, stops further paging once the presenter reports the
 * last page.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.util.MoreListDelegate;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.OpinionListBinder;
import lorderel.wangxin.com.lorderel.bean.OpinionListBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.ui.users.presenter.OpinionListPresenter;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 意见列表
 */
@ContentView(R.layout.activity_opinion_recyclerview)
public class OpinionListActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, OpinionListPresenter.View {

    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;

    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;

    private MultiTypeAdapter adapter;
    private OpinionListPresenter presenter;
    /**
     * Backing list handed to the adapter; every callback changes it in place and then notifies the
     * adapter, so it must stay the same instance.
     */
    private Items itemBaens = new Items();
    /**
     * Set by the result callbacks; while true, onLoadMore does nothing.
     */
    boolean isEnd = false;
    private LinearLayoutManager mLayoutManager;
    private MoreListDelegate loadMoreDelegate;
    private Footer footer;
    private String eec001;
    private OpinionListBinder received;
    /**
     * Never assigned in this class, so the feedback screen opened from here always gets a null
     * extra and starts in compose mode.
     */
    private OpinionListBean.ListBean postInfoBean = null;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNet();
    }

    private void initNet() {
        eec001 = User.get().getUserid();
        adapter = new MultiTypeAdapter();

        // The refresh spinner starts at offset 0 and ends 24dp down, converted to pixels for the
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);

        //footer
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        //itemView
        received = new OpinionListBinder();
        adapter.register(OpinionListBean.ListBean.class, received);


        adapter.setItems(itemBaens);

        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));

        presenter = new OpinionListPresenter(this);
        // The first page is requested before the load-more delegate is attached.
        presenter.load(eec001);

        //load_more
        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Skips while a request is running or after the last page; setLoading(true) comes
                // first so a second scroll event cannot start a duplicate request.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    // The footer goes at the end and is scrolled into view, showing that loading
                    // is under way.
                    itemBaens.add(footer);
                    try {
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //scroll to bottom
                    receivedListView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);

                    presenter.loadMore(eec001);
                }
            }
        });
        loadMoreDelegate.attach(receivedListView);
    }

    @Event({R.id.iv_back,R.id.propose_opinion})
    private void onClick(View view){
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.iv_back://返回
                onBackPressed();
                break;
            case R.id.propose_opinion://意见反馈
                intent.setClass(this,OpinionFeedbackWeActivity.class);
                intent.putExtra("postInfoBean",postInfoBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Hides the spinner at once instead of waiting for the reload; onLoadResult hides it
        // again.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(eec001);
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isEnd) {
        // New items land after the footer appended by onLoadMore; removing the footer afterwards
        // leaves the old items followed by the new ones.
        itemBaens.addAll(items);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;

        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onLoadResult(Items items, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // An empty or null first page shows the empty view; the previous items stay in itemBaens
        // and isEnd is left unchanged.
        if (null == items || 0 == items.size()){
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }else{
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            itemBaens.clear();
            itemBaens.addAll(items);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        }
    }

    @Override
    public void onError(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only when the footer was present, so the adapter is notified only
        // when the list really changed.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(msg);
    }

    @Override
    public void onErrorResult(String msg) {
        // Shows no message, unlike onError.
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Adds nothing beyond the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
