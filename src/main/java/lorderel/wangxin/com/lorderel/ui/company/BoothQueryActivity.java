/*
 * Shows a pull-to-refresh, paged list of JobFairInfoBean.ListBean rows for the id passed as the
 * "ecd001" intent extra, under the title "已选择摊位". BoothQueryPresenter does the loading and reports
 * back through the View callbacks: onLoadResult replaces the list with a first page and
 * onLoadMoreResult appends the next one. Every callback edits the one itemBaens list that the
 * adapter displays and then notifies the adapter. While a further page is requested, a Footer row
 * sits at the end of the list, and results and errors take it out again.
 */
package lorderel.wangxin.com.lorderel.ui.company;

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
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.BoothInfoBinder;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.BoothQueryPresenter;

/**
 * 展位信息
 */
@ContentView(R.layout.activity_tanwei_list)
public class BoothQueryActivity extends OldActivity implements BoothQueryPresenter.View, SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;

    @ViewInject(R.id.srl_tanweiLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.tanweiListView)
    RecyclerView recyclerView;


    private String ecd001;
    private String userId;
    private BoothQueryPresenter presenter;
    private LinearLayoutManager mLayoutManager;
    private MultiTypeAdapter adapter;
    /**
     * Takes the isEnd flag of the last result that was applied. Once it is true, onLoadMore stops
     * asking for pages until a non-empty full load brings back false.
     */
    boolean isEnd = false;
    private BoothInfoBinder prvb = null;
    /**
     * The adapter keeps this reference from setItems, so it is changed in place and never
     * replaced.
     */
    private Items itemBaens = new Items();
    /**
     * A single instance, so that remove(footer) finds exactly the row that onLoadMore appended.
     */
    private Footer footer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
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
        titleCentertv.setText("已选择摊位");
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }


    private void initView() {
        ecd001 = getIntent().getStringExtra("ecd001");
        userId = User.get().getUserid();
        adapter = new MultiTypeAdapter();
        // Sets the spinner's end offset to 24dp in pixels. For example, a density of 2.0 gives 48
        // px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        // Each row class must have a binder before items of that class reach the adapter. Without
        // one, Footer or ListBean rows have no view to bind to.
        adapter.register(Footer.class, new FooterViewBinder());
        prvb = new BoothInfoBinder();
        adapter.register(JobFairInfoBean.ListBean.class, prvb);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        presenter = new BoothQueryPresenter(this);
        // onResume also calls load, so starting the screen requests the first page twice.
        presenter.load(ecd001);


        new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {

            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Skips the request if one is already in flight or the last page has been reached.
                // Setting loading first keeps repeated scroll callbacks from appending a second
                // footer.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    try {
                        // The footer's index is size-1. With 10 rows, it is inserted at position
                        // 10.
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Scrolls to the footer so the user sees that more is being loaded.
                    recyclerView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(ecd001);
                }
            }
        }).attach(recyclerView);
    }

    @Override
    public void onRefresh() {
        // Hides the spinner straight away. The rows change later, when onLoadResult arrives.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(ecd001);
    }


    @Override
    public void onLoadMoreResult(Items bean, boolean isEnd) {
        // The footer was added before the page arrived, so the page lands after it and the footer
        // is then removed. For example, 10 rows plus the footer, plus a page of 10, makes 21
        // entries, and removing the footer leaves 20.
        itemBaens.addAll(bean);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onLoadResult(Items bean, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty first page shows the placeholder and hides the list. itemBaens and isEnd
        // are left as they were.
        if (bean == null||bean.size()==0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // Clearing drops the earlier pages and any footer before the new first page goes in.
            itemBaens.clear();
            itemBaens.addAll(bean);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        }
    }

    /**
     * Unlike onErrorResult, no message is shown.
     */
    @Override
    public void onError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only if the footer was present, so the adapter is notified only when
        // a row actually went away.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResult(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(msg);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page every time the screen comes back to the foreground.
        presenter.load(ecd001);
    }
}
