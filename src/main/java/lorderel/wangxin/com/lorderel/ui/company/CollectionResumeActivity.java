/*
 * Shows a pull-to-refresh, paged list of ReceivedResumeBean.ListBean rows for the logged-in user's
 * baseinfoid, under the compay_collection title. CollectionResumePresenter loads pages and calls
 * back onLoadResult, which replaces the list, and onLoadMoreResult, which appends to it; both
 * write into the one itemBaens list held by the adapter. A Footer row is added while a page is
 * being fetched and removed when the page or an error arrives. The DeliveryResumePresenter
 * callbacks onResult and onMoreResult have empty bodies, so nothing reported through them reaches
 * the list.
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
import lorderel.wangxin.com.lorderel.adapter.company.CollectionResumeBinder;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CollectionResumePresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.DeliveryResumePresenter;

@ContentView(R.layout.activity_received_resume)
public class CollectionResumeActivity extends OldActivity
        implements SwipeRefreshLayout.OnRefreshListener, CollectionResumePresenter.View, DeliveryResumePresenter.View {


    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;

    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;

    /**
     * Read once in initView and used for both first-page and next-page requests.
     */
    private String baseinfoid;
    private CollectionResumePresenter presenter;
    private LinearLayoutManager mLayoutManager;
    private MoreListDelegate loadMoreDelegate;
    private MultiTypeAdapter adapter;
    private Footer footer;
    private CollectionResumeBinder received;
    private Items itemBaens = new Items();
    private Items items = new Items();
    /**
     * Takes the isEnd flag of the last applied result and stops page requests once it is true.
     */
    boolean isEnd = false;
    boolean isDnd = false;
    boolean isFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener((android.view.View v) -> {
            onBackPressed();
        });
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.compay_collection));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initView() {
        baseinfoid = User.get().getBaseinfoid();

        adapter = new MultiTypeAdapter();
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        // Registers the binders, attaches the adapter, starts the first load and installs paging.
        // Unlike onResume-driven screens, this list reloads only on creation or a pull to refresh.
        getInitNet();
    }

    private void getInitNet() {
        adapter.register(Footer.class, new FooterViewBinder());


        received = new CollectionResumeBinder();
        adapter.register(ReceivedResumeBean.ListBean.class, received);

        adapter.setItems(itemBaens);

        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);
        presenter = new CollectionResumePresenter(this);
        presenter.load(baseinfoid);


        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {

            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Setting loading before adding the footer keeps repeated scroll events from
                // adding a second footer or sending a duplicate request.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    try {
                        // The footer's index is size-1. With 15 rows, it goes in at 15.
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    receivedListView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(baseinfoid);
                }
            }
        });
        loadMoreDelegate.attach(receivedListView);
    }


    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(baseinfoid);
    }

    @Override
    public void onLoadMoreResult(Items bean, boolean isEnd) {

        // The page is appended after the footer and the footer is then removed, so the new rows
        // follow the old ones directly.
        itemBaens.addAll(bean);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onResult(Items bean, boolean isEnd) {
    }

    @Override
    public void onLoadResult(Items bean, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty first page shows the placeholder and hides the list. itemBaens and isEnd
        // keep their previous values.
        if (bean == null||bean.size()==0) {
                ll_notListId.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // Replacing the contents drops earlier pages and any footer left over.
            itemBaens.clear();
            itemBaens.addAll(bean);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        }
    }

    /**
     * Shows the message, while onErrorResult shows none. This is the reverse of the
     * booth list screen.
     */
    @Override
    public void onError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.show(message);

    }

    @Override
    public void onErrorResult(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        // Notifies the adapter only if a footer was actually removed.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onMoreResult(Items result, boolean isEnd) {

    }
}
