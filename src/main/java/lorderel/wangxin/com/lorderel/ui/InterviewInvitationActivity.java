/*
 * Shows the interview invitations for the id kept under "eec001" in EPApi's store, as a paged list
 * with pull-to-refresh and load-more on scroll. initNet registers the row and footer binders on
 * one MultiTypeAdapter over itemBaens, requests the first page and then attaches a
 * MoreListDelegate. The presenter answers through onLoadResult, which replaces the rows, and
 * onLoadMoreResult, which appends them. A Footer row marks a pending page request and is removed
 * on success or on either error callback. isEnd stops further requests once the presenter flags
 * the last page.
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
import lorderel.wangxin.com.lorderel.adapter.users.InvertionInterviewBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.users.InterViewInvertionBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.InvitionInterviewPresenter;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

@ContentView(R.layout.activity_share_recyclerview)
public class InterviewInvitationActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, InvitionInterviewPresenter.View {

    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private InvertionInterviewBinder received;
    private MultiTypeAdapter adapter;

    private Items itemBaens = new Items();

    private InvitionInterviewPresenter presenter;
    private MoreListDelegate loadMoreDelegate;
    /**
     * A single Footer instance, so remove(footer) drops exactly the row that onLoadMore added.
     */
    private Footer footer;
    /**
     * Set by each non-empty first-page result and each load-more result; while it is true,
     * onLoadMore does nothing.
     */
    boolean isEnd = false;
    private String eec001;

    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        // The left title text serves as the back button.
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_ms));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initNet() {
        eec001 = EPApi.getStore().get(String.class, "eec001");
        adapter = new MultiTypeAdapter();
        // The spinner starts at offset 0 and stops 24dp down; applyDimension turns dp into pixels,
        // for example 72 px at density 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        //设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        received = new InvertionInterviewBinder();
        adapter.register(InterViewInvertionBean.ListBean.class, received);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        presenter = new InvitionInterviewPresenter(this);
        // The first page is requested before the load-more listener is attached, so no scroll can
        // start a page request before this call.
        presenter.load(eec001);
        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Skips the request while one is running or after the last page. setLoading(true)
                // comes first so scroll events during the request are ignored.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    // With 10 rows the footer lands at index 10, notifyItemInserted(10) animates
                    // it in and the list scrolls to it.
                    itemBaens.add(footer);
                    try {
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    receivedListView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(eec001);
                }
            }
        });
        loadMoreDelegate.attach(receivedListView);
    }

    @Override
    public void onRefresh() {
        // The spinner is dismissed at once, and the reload shows only as the list refills.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(eec001);
    }

    @Override
    public void onLoadMoreResult(Items messages, boolean isEnd) {
        // New rows are appended after the footer and then the footer is removed, which leaves the
        // old rows followed by the new ones.
        itemBaens.addAll(messages);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onLoadResult(Items messages, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // On an empty result the whole refresh layout is hidden behind the placeholder, so the
        // list cannot be pulled while it stays hidden.
        if (messages == null || messages.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            //刷新
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            itemBaens.clear();
            itemBaens.addAll(messages);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        }


    }

    @Override
    public void onError(String error) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only when the footer was present, so a failed first-page load skips
        // the redraw.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(error);
    }

    @Override
    public void onErrorResult(String errorMsg) {
        // No message is shown.
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }
}
