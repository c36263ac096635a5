/*
 * Lists interview invitations for the "ecd001" extra in a RecyclerView whose MultiTypeAdapter
 * reads the shared itemBaens list. presenter.load fills the list at start, on swipe refresh, and
 * on return from request code 61. Scrolling to the end makes MoreListDelegate append a Footer row
 * and call loadMore. The presenter callbacks then remove the footer and add the rows. isEnd, set
 * from the presenter's boolean argument, stops further load-more calls.
 */
package lorderel.wangxin.com.lorderel.ui.company;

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
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.YaoInverViewBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.YaoInterViewBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.YaoInterViewPresenter;

@ContentView(R.layout.activity_tanwei_list)
public class YaoInterViewListActivity extends OldActivity implements YaoInterViewPresenter.View, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.tanweiListView)
    RecyclerView recyclerView;
    @ViewInject(R.id.srl_tanweiLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    private LinearLayoutManager mLayoutManager;
    private MultiTypeAdapter adapter;
    private YaoInterViewPresenter presenter;
    private String ecd001;
    /**
     * Set from the presenter's second callback argument. While true, onLoadMore does nothing.
     */
    boolean isEnd = false;
    private Footer footer;
    private YaoInverViewBinder prvb = null;
    /**
     * The adapter is given this same Items instance, so every change here needs a notify call
     * before it shows on screen.
     */
    private Items itemBaens = new Items();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.yao_title));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initView() {
        Intent intent = getIntent();
        ecd001 = intent.getStringExtra("ecd001");
        adapter = new MultiTypeAdapter();
        // Moves the refresh spinner to end 24 dp down, converted to pixels for the current screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        // Both row types must be registered before items are shown, or the adapter cannot bind the
        // footer or the invitation rows.
        adapter.register(Footer.class, new FooterViewBinder());
        prvb = new YaoInverViewBinder(this);
        adapter.register(YaoInterViewBean.ListBean.class, prvb);
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        presenter = new YaoInterViewPresenter(this);
        presenter.load(ecd001);
        MoreListDelegate loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                // The delegate asks the presenter whether a load is running, so repeated scroll
                // events do not start duplicate requests.
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                if (!presenter.isLoading() && !isEnd) {
                    // Loading is marked before the footer is added, so a second scroll event
                    // arriving in between is skipped.
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    try {
                        // The footer goes at the last index; with 10 rows it is inserted at
                        // position 10, and the list then scrolls to it.
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    recyclerView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(ecd001);
                }
            }
        });
        loadMoreDelegate.attach(recyclerView);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once, and onLoadResult stops it again when the data arrives.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(ecd001);
    }

    @Override
    public void onLoadMoreResult(Items data, boolean isMore) {
        // Rows are appended before the footer is removed; the footer is removed by identity,
        // wherever it ends up in the list.
        itemBaens.addAll(data);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        isEnd = isMore;
        // A true flag means the end has been reached, so the "no more data" toast is shown.
        if (isMore) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onLoadResult(Items data, boolean isMore) {
        swipeRefreshLayout.setRefreshing(false);
        // On null or empty data the placeholder replaces the list; the old rows and isEnd are left
        // as they were.
        if (data == null || data.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // A successful load replaces all rows, including any footer left over from a
            // load-more.
            itemBaens.clear();
            itemBaens.addAll(data);
            adapter.notifyDataSetChanged();
            isEnd = isMore;
        }
    }

    @Override
    public void onError(String result) {
        // onError shows no message, while onErrorResult does.
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only when the footer was in the list, so the adapter is refreshed
        // only then.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErrorResult(String result) {
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 61 reloads the first page regardless of the result code or whether data came
        // back.
        if (requestCode == 61) {
            presenter.load(ecd001);
        }
    }
}
