/*
 * Shows a paged list of UserLookPositionBean rows for the id stored under "eec001" in EPApi's
 * store, with pull-to-refresh and load-more on scroll. initNet builds one MultiTypeAdapter over
 * itemBaens with a row binder and a footer binder, asks JobAppcationPresenter for the first page
 * and then attaches a MoreListDelegate. Results come back through onLoadResult, which replaces the
 * rows, and onLoadMoreResult, which appends them. The footer row stands for a pending next-page
 * request and is removed on success or on error. isEnd blocks further page requests once the
 * presenter reports the last page.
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
import lorderel.wangxin.com.lorderel.adapter.users.UserLookPositionBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.users.UserLookPositionBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.JobAppcationPresenter;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

@ContentView(R.layout.activity_share_recyclerview)
public class JobAppcationActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, JobAppcationPresenter.View {

    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private UserLookPositionBinder received;
    private MultiTypeAdapter adapter;

    private Items itemBaens = new Items();
    private String eec001;

    private JobAppcationPresenter presenter;
    private MoreListDelegate loadMoreDelegate;
    private Footer footer;

    /**
     * Updated by each non-empty first-page result and each load-more result.
     */
    boolean isEnd = false;

    private LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_sq));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }


    private void initNet() {
        eec001 = EPApi.getStore().get(String.class, "eec001");
        adapter = new MultiTypeAdapter();
        // 24dp is converted to pixels for the spinner's end offset, for example 48 px at density
        // 2.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        //设置下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        // The binder receives this activity as its argument.
        received = new UserLookPositionBinder(this);
        adapter.register(UserLookPositionBean.ListBean.class, received);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        receivedListView.setAdapter(adapter);
        presenter = new JobAppcationPresenter(this);
        // Every request here passes an empty string as the first argument, along with eec001.
        presenter.load("", eec001);
        // The delegate checks isLoading so it does not fire while a request runs. onLoadMore
        // repeats that check and also stops once isEnd is set.
        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                if (!presenter.isLoading() && !isEnd) {
                    // Loading is flagged before the request is sent, so scroll events that arrive
                    // meanwhile are dropped.
                    presenter.setLoading(true);
                    // The footer becomes the last row: with 5 rows it lands at index 5, and that
                    // index is notified and scrolled to. The notify call is wrapped so a failure
                    // there is logged and the request still goes out.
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
        // The refresh spinner is hidden right away, before the reload result arrives.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load("", eec001);
    }

    @Override
    public void onLoadMoreResult(Items messages, boolean isEnd) {
        // Appending before removing the footer still leaves the old rows followed by the new ones.
        itemBaens.addAll(messages);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        // A toast tells the user there is nothing more to load.
        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onLoadResult(Items messages, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty first page hides the refresh layout and shows the placeholder; isEnd is
        // left unchanged in that case.
        if (messages == null || messages.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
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
        // The redraw happens only if a footer was actually removed.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(error);
    }

    @Override
    public void onErrorResult(String errorMsg) {
        // Same cleanup as onError, but without a toast.
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }
}
