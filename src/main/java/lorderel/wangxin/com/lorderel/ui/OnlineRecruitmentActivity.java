/*
 * Lists job fairs a page of ten at a time. The presenter loads each page and answers through the
 * View callbacks, which update one shared Items list bound to the adapter. A footer row marks a
 * next-page load in progress and is removed when the result or an error arrives. Swipe-to-refresh
 * reloads the first page.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import lorderel.wangxin.com.lorderel.adapter.users.InterOnlineBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.InterOnlinePresenter;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 网上招聘会: all job fairs, page by page. A row opens the fair.
 */
@ContentView(R.layout.activity_share_recyclerview)
public class OnlineRecruitmentActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, InterOnlinePresenter.View {
    /**
     * Page size, sent as a string with each first-page and next-page request.
     */
    private static final String LIMIT = "10";

    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    /**
     * Shown in place of the refresh layout when the first page is empty.
     */
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;

    /**
     * The adapter holds this same object, so it is changed in place and then notified.
     */
    private Items itemBaens = new Items();
    private MultiTypeAdapter adapter;
    /**
     * One instance; Footer has no equals override, so remove(footer) matches only this object.
     */
    private Footer footer;
    private InterOnlinePresenter presenter;
    /**
     * Read from the store once and sent with every page request.
     */
    private String eec001;
    /**
     * True after the last page arrives; stops further next-page requests.
     */
    boolean isEnd = false;

    /**
     * super.onCreate must come first because it injects the title and list views used by
     * headBarShow and initNet.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
    }

    /**
     * Hides the icons and makes the left text a back button.
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText("网上招聘会");
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initNet() {
        eec001 = EPApi.getStore().get(String.class, "eec001");
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter = new MultiTypeAdapter(itemBaens);
        // The adapter picks a binder by item class, so footer and fair rows share one list.
        adapter.register(Footer.class, new FooterViewBinder());
        adapter.register(JobFairInfoBean.ListBean.class, new InterOnlineBinder());
        receivedListView.setLayoutManager(new LinearLayoutManager(this));
        receivedListView.setAdapter(adapter);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        presenter = new InterOnlinePresenter(this);
        // First page; the answer comes back in onLoadResults.
        presenter.load(eec001, LIMIT);
        new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // setLoading(true) is set before the footer is added, so a repeat trigger before
                // the answer is ignored.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    // With 10 rows, the footer sits at index 10 and the list scrolls to it.
                    adapter.notifyItemInserted(itemBaens.size() - 1);
                    receivedListView.scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(eec001, LIMIT);
                }
            }
        }).attach(receivedListView);
    }

    @Override
    public void onRefresh() {
        // Stops the spinner at once; the first page is fetched again and replaces the list.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(eec001, LIMIT);
    }

    @Override
    public void onLoadResults(Items items, boolean isLastPage) {
        // On an empty page, only the visible view changes; the old items and isEnd stay.
        if (items.isEmpty()) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            itemBaens.clear();
            itemBaens.addAll(items);
            adapter.notifyDataSetChanged();
            isEnd = isLastPage;
        }
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isLastPage) {
        // The footer is removed before appending, so 10 rows plus 10 new ones give 20 with no
        // footer between them.
        itemBaens.remove(footer);
        itemBaens.addAll(items);
        adapter.notifyDataSetChanged();
        isEnd = isLastPage;
        if (isLastPage) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onError(String msg) {
        // Refreshes only if a footer was actually removed, which happens only after a failed
        // next-page load.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(msg);
    }

    @Override
    public void onErrorResult(String msg) {
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(msg);
    }
}
