/*
 * Lists the companies that viewed the stored user's resume, one page at a time. The presenter
 * loads pages and answers through the View callbacks, which keep one shared Items list in step
 * with the adapter. A footer row is added while the next page loads and taken out when the answer
 * arrives. Tapping a row posts a bean over RxBus, and the bean goes back to the presenter for the
 * company details. onDestroy releases the RxBus registration.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.users.WhoLookPositionBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfosBean;
import lorderel.wangxin.com.lorderel.bean.users.WhoLookPositionBean;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CompanyNewInfoActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.LookPositionPresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

/**
 * 谁看过我: the companies that viewed the resume of the user stored under "eec001". A tapped row
 * loads that company and opens its page.
 */
@ContentView(R.layout.activity_share_recyclerview)
public class LookPositionActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, LookPositionPresenter.View {
    /**
     * Title bar views come from OldActivity, and these list views come from the same injection, so
     * none of them can be used before super.onCreate.
     */
    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    /**
     * Shown in place of the refresh layout when the first page comes back empty.
     */
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;

    /**
     * The adapter holds this very object, so every change is made in place and followed by a
     * notify call.
     */
    private Items itemBaens = new Items();
    private MultiTypeAdapter adapter;
    /**
     * One shared instance; Footer has no equals override, so remove(footer) matches only this
     * object.
     */
    private Footer footer;
    private LookPositionPresenter presenter;
    /**
     * Kept so onDestroy can unregister the same subscription from RxBus.
     */
    private Observable<WhoLookPositionBean.ListBean> observable;
    private String eec001;
    /**
     * Set from the latest page's isLastPage; while true, scrolling asks for no more pages.
     */
    boolean isEnd = false;

    /**
     * presenter is set inside initNet, so the RxBus subscription made afterwards never sees it
     * null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
        // WhoLookPositionBinder posts the tapped row
        observable = RxBus.singleton().register(WhoLookPositionBean.ListBean.class);
        // A tapped row's ecd001 goes to the presenter; its answer arrives in onCompanyInfo, which
        // opens the company page.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> presenter.loadCompanyInfo(bean.ecd001));
    }

    /**
     * Hides the title icons and turns the left text into a back button.
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_lookme));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initNet() {
        eec001 = EPApi.getStore().get(String.class, "eec001");
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        adapter = new MultiTypeAdapter(itemBaens);
        // MultiTypeAdapter picks a binder by the item's class, so footer and viewer rows can share
        // one list.
        adapter.register(Footer.class, new FooterViewBinder());
        adapter.register(WhoLookPositionBean.ListBean.class, new WhoLookPositionBinder(this));
        receivedListView.setLayoutManager(new LinearLayoutManager(this));
        receivedListView.setAdapter(adapter);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        presenter = new LookPositionPresenter(this);
        presenter.load(eec001);
        // isLoading lets the delegate skip calls while a request is running.
        new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                if (!presenter.isLoading() && !isEnd) {
                    // Marked as loading before the footer goes in, so a second trigger before the
                    // answer fails the guard above.
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    // With 20 rows, the footer goes in at index 20 and the list scrolls to it so
                    // the loading row is visible.
                    adapter.notifyItemInserted(itemBaens.size() - 1);
                    receivedListView.scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(eec001);
                }
            }
        }).attach(receivedListView);
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once instead of waiting for the request; the reload answers in
        // onLoadResult.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(eec001);
    }

    @Override
    public void onLoadResult(Items items, boolean isLastPage) {
        // An empty first page only swaps the views and leaves itemBaens and isEnd as they were.
        if (items.isEmpty()) {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // Contents are replaced in place because the adapter keeps this list object.
            itemBaens.clear();
            itemBaens.addAll(items);
            adapter.notifyDataSetChanged();
            isEnd = isLastPage;
        }
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isLastPage) {
        // The footer comes out first so new rows follow the last real row; 20 rows plus the footer
        // and 10 new rows give 30 rows.
        itemBaens.remove(footer);
        itemBaens.addAll(items);
        adapter.notifyDataSetChanged();
        isEnd = isLastPage;
        if (isLastPage) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onCompanyInfo(CompanyInfosBean companyInfosBean) {
        Intent intent = new Intent(this, CompanyNewInfoActivity.class);
        intent.putExtra("jobcd20", companyInfosBean.cd01);
        // The cast selects the Serializable overload of putExtra.
        intent.putExtra("banner", (Serializable) companyInfosBean.images);
        // Without a video, the "video" and "videoImg" extras are never set.
        if (companyInfosBean.video != null) {
            intent.putExtra("video", companyInfosBean.video.file_path);
            intent.putExtra("videoImg", companyInfosBean.video.file_path_jpg);
        }
        startActivity(intent);
    }

    @Override
    public void onError(String errorMessage) {
        // remove returns true only when the footer was present, so the list is refreshed only
        // after a failed next-page load.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(errorMessage);
    }

    @Override
    public void onErrorResult(String message) {
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(message);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no later tap reaches a destroyed activity.
        RxBus.singleton().unregister(WhoLookPositionBean.ListBean.class, observable);
        super.onDestroy();
    }
}
