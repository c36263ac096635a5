/*
 * Shows a pull-to-refresh, paged list of remote interview entries for the "eec001" value read from
 * the EPApi store. onCreate sets up the title bar, then initNet binds a MultiTypeAdapter to the
 * shared itemBaens list, asks the presenter for the first page and attaches a load-more delegate
 * to the RecyclerView. The presenter answers through onLoadResult, which replaces the list or
 * shows the empty layout, and onLoadMoreResult, which appends rows; errors come through onError or
 * onErrorResult. The footer is appended before each load-more request and removed when that result
 * or an error arrives, and isEnd, taken from results, stops further paging.
 */
package lorderel.wangxin.com.lorderel.ui.users;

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
import lorderel.wangxin.com.lorderel.adapter.users.RemoteInterviewBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.users.RemoteInterviewBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.RemoteInterviewPresenter;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

@ContentView(R.layout.activity_share_recyclerview)
public class RemoteInterviewActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, RemoteInterviewPresenter.View {
    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;

    /**
     * 空页面
     */
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;//布局
    private RemoteInterviewPresenter presenter;
    /**
     * Read once in initNet and passed unchanged to every load and loadMore call.
     */
    private String eec001;
    /**
     * The one list the adapter renders: ListBean rows, plus the footer at the end while a further
     * page is loading.
     */
    private Items itemBaens = new Items();
    private MultiTypeAdapter adapter;
    private MoreListDelegate loadMoreDelegate;
    /**
     * A single shared instance, so remove(footer) finds exactly the object that onLoadMore
     * appended.
     */
    private Footer footer;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set from the last result; while true, onLoadMore returns at once. An empty first page leaves
     * the previous value in place.
     */
    boolean isEnd = false;
    private RemoteInterviewBinder received;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v ->
                onBackPressed()
        );
        titleLefttv.setText("返回");
        titleCentertv.setText("远程面试列表");
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    /**
     * Order matters: both binders are registered before any item is rendered, and the presenter
     * exists before the delegate whose listener calls presenter.isLoading().
     */
    private void initNet() {
        eec001 = EPApi.getStore().get(String.class, "eec001");
        adapter = new MultiTypeAdapter();
        // The spinner's end position is 24 dp converted to pixels; on a screen with density 3.0
        // that gives 72 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter.register(Footer.class, new FooterViewBinder());
        received = new RemoteInterviewBinder();
        adapter.register(RemoteInterviewBean.ListBean.class, received);
        // The adapter renders this same list, so each later change to itemBaens must be followed
        // by a notify call to reach the screen.
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        //设置适配器
        receivedListView.setAdapter(adapter);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        presenter = new RemoteInterviewPresenter(this);
        // The first page is requested straight away and arrives in onLoadResult.
        presenter.load(eec001);
        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Scroll events that fire again while a page is in flight, or after the last page,
                // do nothing.
                if (presenter.isLoading() || isEnd)
                    return;
                // Loading is marked before the footer is added, so the delegate sees isLoading()
                // as true at once and does not trigger again.
                presenter.setLoading(true);
                itemBaens.add(footer);
                try {
                    // The footer is now the last index; a failing notify is only printed, so the
                    // request below still goes out.
                    adapter.notifyItemInserted(itemBaens.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Scrolls so the loading footer is visible.
                receivedListView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                // loading for more
                presenter.loadMore(eec001);
            }
        });
        loadMoreDelegate.attach(receivedListView);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once and page one is requested again; onLoadResult then
        // replaces the whole list.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(eec001);
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isEnd) {
        // New rows go in first and then the footer is removed wherever it sits. For example, 10
        // rows plus the footer and 10 new rows gives 21 entries, leaving 20 after the removal.
        itemBaens.addAll(items);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only if the footer was present, so a redraw happens only when the
        // list actually changed.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(message);
    }

    @Override
    public void onLoadResult(Items items, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty first page shows the empty layout and hides the list, leaving the old
        // items and isEnd untouched.
        if (items == null || items.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // A non-empty first page replaces everything, including any footer left from paging.
            itemBaens.clear();
            itemBaens.addAll(items);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        }
    }

    @Override
    public void onErrorResult(String message) {
        // Same cleanup as onError, but without a toast.
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }
}
