/*
 * Shows the user's saved job positions in a pull-to-refresh list that loads more pages as it is
 * scrolled. initNet builds the adapter, makes the first presenter.load call and attaches a
 * load-more delegate that calls presenter.loadMore. The presenter answers through onLoadResult,
 * onLoadMoreResult, onError and onErrorResult. All of them change the single itemBaens list in
 * place and then notify the adapter. The isEnd flag and the presenter's loading flag together
 * decide whether another page may be requested.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.util.MoreListDelegate;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.CollectionPositionBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.users.CollectionPositionBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CollectionPositionPresenter;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 职位收藏
 */
@ContentView(R.layout.activity_share_recyclerview)
public class JobCollectionActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, CollectionPositionPresenter.View {
    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;

    private CollectionPositionBinder received;
    private Footer footer;
    private MultiTypeAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private MoreListDelegate loadMoreDelegate;
    /**
     * The one list handed to the adapter in initNet, so every update changes it in place rather
     * than replacing it.
     */
    private Items itemBaens = new Items();

    /**
     * Set from each non-empty result and checked in onLoadMore, so once it is true no further
     * pages are requested until a load brings back a page that is not the last.
     */
    boolean isEnd = false;
    private CollectionPositionPresenter presenter;
    /**
     * Read from the store once in initNet and passed, with an empty first argument, to both load
     * and loadMore.
     */
    private String eec001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
    }

    private void headBarShow() {
        //头部标题栏
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_sczw));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initNet() {
        eec001 = EPApi.getStore().get(String.class, "eec001");
        adapter = new MultiTypeAdapter();
        // Moves the refresh spinner down 24dp, converted to pixels for the screen, so at a density
        // of 3.0 it ends 72px from the top.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        received = new CollectionPositionBinder(this);
        // Both item types are registered before the list is attached, so the footer and the
        // position rows each get their own binder.
        adapter.register(CollectionPositionBean.ListBean.class, received);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        presenter = new CollectionPositionPresenter(this);
        presenter.load("", eec001);
        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // The guard stops a second request while one is in flight or after the last page.
                // The loading flag is set here, before the request starts.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    // The footer row goes at the end as a loading indicator. For example, with 10
                    // positions it lands at index 10, which is the index notified and scrolled to.
                    itemBaens.add(footer);
                    try {
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    receivedListView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore("", eec001);
                }
            }
        });
        loadMoreDelegate.attach(receivedListView);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once. The reloaded data arrives later through onLoadResult.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load("", eec001);
    }

    @Override
    public void onErrorResult(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only when the footer was present, so the adapter is notified only if
        // a load-more was pending.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isEnd) {
        // New items are appended before the footer is removed. remove takes out the footer row
        // from its old position, leaving the new page at the end.
        itemBaens.addAll(items);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        if (isEnd)
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
    }

    @Override
    public void onLoadResult(Items items, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty first page shows the empty-state layout and hides the list. itemBaens
        // and isEnd are left as they were.
        if (null == items || items.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // Clearing first means a refresh replaces all earlier pages instead of adding to them.
            itemBaens.clear();
            itemBaens.addAll(items);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        }
    }

    @Override
    public void onError(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        // Unlike onErrorResult, this path also shows the message to the user.
        ToastUtils.show(msg);
    }
}
