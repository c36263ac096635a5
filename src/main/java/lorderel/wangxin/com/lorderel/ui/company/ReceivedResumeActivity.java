/*
 * Lists the resumes a company has received, paging through ReceviedResumePresenter into
 * `itemBaens`, which a single MultiTypeAdapter shows. initView builds the adapter and loads page
 * one. When the list is scrolled to its end, `footer` is appended and the next page is requested,
 * and the result callback appends the rows and removes the footer. isEnd, taken from the latest
 * page result, stops further load-more, and the error callbacks remove a pending footer.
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
import lorderel.wangxin.com.lorderel.adapter.company.ReceivedResumeBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ReceviedResumePresenter;

@ContentView(R.layout.activity_received_resume)
public class ReceivedResumeActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, ReceviedResumePresenter.View {
    private ReceviedResumePresenter presenter;
    @ViewInject(R.id.srl_refreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView) RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null) LinearLayout ll_notListId;
    private MultiTypeAdapter adapter;
    private String baseinfoid;
    private ReceivedResumeBinder received;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the resume rows and, while a page is pending, the trailing footer.
     */
    private Items itemBaens = new Items();
    /**
     * Last-page flag from the presenter; once it is true, onLoadMore returns without a request.
     */
    boolean isEnd = false;
    private Footer footer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }
    //头部设置
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.compay_received));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }
    private void initView() {
        // Read once at creation and sent with every page request.
        baseinfoid = User.get().getBaseinfoid();

        adapter = new MultiTypeAdapter();
        // The spinner ends 24dp down, converted to pixels: 72 px at density 3.0.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));

        // Footer is registered alongside the resume rows because load-more puts it in the same
        // list.
        adapter.register(Footer.class, new FooterViewBinder());
        received = new ReceivedResumeBinder();
        adapter.register(ReceivedResumeBean.ListBean.class, received);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);
        presenter = new ReceviedResumePresenter(this);
        presenter.load(baseinfoid);
        MoreListDelegate  loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // The loading flag is set before the request so repeated scroll callbacks skip
                // while a page is pending; with 20 rows the footer goes to index 20 and the list
                // scrolls there.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    try {
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //滚动到底部
                    receivedListView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(baseinfoid);
                }
            }
        });

        loadMoreDelegate.attach(receivedListView);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden right away, and the reload result then decides between the list
        // and the empty view.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(baseinfoid);

    }

    @Override
    public void onLoadMoreResult(Items items,boolean isEnd) {
        // New rows are added after the footer, so it is removed from the middle and the whole
        // adapter is refreshed.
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

        if (items != null && items.size() != 0) {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            itemBaens.clear();
            itemBaens.addAll(items);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        } else {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String message) {
        // onError shows the message, while onErrorResult shows none.
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(message);
    }
    @Override
    public void onErrorResult(String message) {
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }
}
