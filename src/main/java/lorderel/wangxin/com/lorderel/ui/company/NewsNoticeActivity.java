/*
 * Shows the current user's news notices in a paged RecyclerView with pull-to-refresh and
 * load-more. presenter.load(baseinfoid) runs at creation and on each refresh, and onLoadResult
 * replaces the shared item list. MoreListDelegate triggers onLoadMore when the list is scrolled.
 * onLoadMore appends a footer row and asks presenter.loadMore for the next page. onLoadMoreResult,
 * onError and onErrorResult take the footer back out. The presenter's loading flag and the isEnd
 * field together stop further page requests.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.os.Bundle;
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
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.NewsNociteBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.NewsNociteBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.NewsNoticePresenter;

@ContentView(R.layout.activity_share_recyclerview)
public class NewsNoticeActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, NewsNoticePresenter.View {
    private NewsNociteBinder received;
    private MultiTypeAdapter adapter;

    /**
     * Backing list handed to the adapter; every update mutates this list in place and then
     * notifies the adapter.
     */
    private Items itemBaens = new Items();
    private NewsNoticePresenter presenter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Single footer instance, added and removed by object identity through Items.remove(Object).
     */
    private Footer footer;
    private String baseinfoid;

    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;

    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.news_notice));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initView() {
        baseinfoid = User.get().getBaseinfoid();

        adapter = new MultiTypeAdapter();
        // Puts the refresh spinner's end position at 24dp converted to pixels; on a 2.0 density
        // screen that is 48 px, with the int cast dropping any fraction.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);

        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());

        received = new NewsNociteBinder();
        adapter.register(NewsNociteBean.ListBean.class, received);

        adapter.setItems(itemBaens);

        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);

        presenter = new NewsNoticePresenter(this);
        // First page is requested immediately, before load-more is attached.
        presenter.load(baseinfoid);
        MoreListDelegate loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // No new page is requested while one is in flight or after the last page has been
                // reported.
                if (presenter.isLoading() || isEnd) {
                    return;
                }
                // The loading flag is set before the footer is added, so repeated scroll callbacks
                // return early.
                presenter.setLoading(true);
                itemBaens.add(footer);
                try {
                    // An exception from the insert notification is printed and ignored, so the
                    // scroll and the page request still run.
                    adapter.notifyItemInserted(itemBaens.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                receivedListView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                presenter.loadMore(baseinfoid);
            }
        });
        loadMoreDelegate.attach(receivedListView);

    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; the reloaded items arrive later in onLoadResult.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(baseinfoid);
    }

    @Override
    public void onLoadResult(Items items, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // An empty or null result swaps in the empty view but leaves the old items and isEnd
        // untouched.
        if (items == null || items.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            return;
        }
        ll_notListId.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        itemBaens.clear();
        itemBaens.addAll(items);
        adapter.notifyDataSetChanged();
        // isEnd is reset on each full load, so a refresh re-enables paging after the end was
        // reached.
        this.isEnd = isEnd;
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isEnd) {
        // New items are appended before the footer is removed, and the no-more-data toast is shown
        // only when the page is the last one.
        itemBaens.addAll(items);

        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    /**
     * Read by the load-more listener; written only by the two result callbacks.
     */
    boolean isEnd = false;


    @Override
    public void onError(String error) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only if the footer was in the list, so the adapter is refreshed only
        // when a row actually left.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(error);
    }

    /**
     * Unlike onError, this shows no message.
     */
    @Override
    public void onErrorResult(String error) {
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }
}
