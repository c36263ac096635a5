/*
 * Shows a company's remote-interview resume list, loaded by CompanyRemoteInterviewPresenter for
 * the stored base-info id, with pull-to-refresh and scroll-triggered paging. The first page
 * replaces the shared item list. Each later page is appended, with a Footer item shown while it
 * loads and removed when a result or error comes back. List items post their ListBean through
 * RxBus. The handler stores that candidate's fields and asks the presenter to send an invitation.
 * onLoadYaoqing then opens VideoChatResumeViewActivity with the stored fields, and onDestroy
 * removes the RxBus registration.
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.CompanyResumeInterviewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.CompanyResumeInterViewBean;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.VideoRoomInfoBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyRemoteInterviewPresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SimpleDividerDecoration;

@ContentView(R.layout.activity_share_recyclerview)
public class CompanyResotmInterViewActivity extends OldActivity implements
        SwipeRefreshLayout.OnRefreshListener, CompanyRemoteInterviewPresenter.View {
    @ViewInject(R.id.receivedListView)
    RecyclerView receivedListView;
    @ViewInject(R.id.srl_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;//刷新控件
    private MultiTypeAdapter adapter;
    /**
     * A single footer instance is added while a page loads and removed by identity afterwards.
     */
    private Footer footer;
    /**
     * This list backs the adapter: first-page results replace its contents and load-more results
     * are appended.
     */
    private Items itemBaens = new Items();
    private CompanyResumeInterviewBinder received;
    private CompanyRemoteInterviewPresenter presenter;
    /**
     * The candidate fields below are overwritten by each RxBus event and read in onLoadYaoqing, so
     * the screen it opens uses the most recently posted item.
     */
    private String ecd001;
    private String eec001;
    private String eec034;
    private String registrationid;
    private String aac003;
    private String userId;
    private String webUrl;
    private LinearLayoutManager mLayoutManager;
    private MoreListDelegate loadMoreDelegate;
    /**
     * Once the presenter reports the last page, this flag blocks further load-more requests; only
     * a non-empty first-page result can reset it.
     */
    boolean isEnd = false;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;

    private Observable<CompanyResumeInterViewBean.ListBean> observable = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
        eventPost();
    }

    //标题栏
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText("远程面试");/*设置标题*/
        titleRighttv.setVisibility(View.GONE);/*设置右侧不可见*/
        titleRightivCommunity.setVisibility(View.GONE);/*设置右侧不可见*/

    }

    private void initNet() {
        ecd001 = User.get().getBaseinfoid();
        userId = User.get().getUserid();
        adapter = new MultiTypeAdapter();
        // Pushes the refresh spinner's end position 24dp down, converted to pixels for this
        // display.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        footer = new Footer(getResources().getString(R.string.load_more));
        // Both item types are registered before the list is attached, so the adapter can bind
        // every item it is given.
        adapter.register(Footer.class, new FooterViewBinder());

        received = new CompanyResumeInterviewBinder();
        adapter.register(CompanyResumeInterViewBean.ListBean.class, received);

        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);
        receivedListView.addItemDecoration(new SimpleDividerDecoration(this));
        presenter = new CompanyRemoteInterviewPresenter(this);
        presenter.load(ecd001);

        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Marking the presenter as loading before the request keeps repeated scroll
                // callbacks from starting a second page.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    itemBaens.add(footer);
                    try {
                        // The footer is the last item, so its index is size minus one; with 10
                        // rows it lands at index 10.
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Scrolling to the footer keeps the loading row in view.
                    receivedListView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(ecd001);
                }
            }
        });
        loadMoreDelegate.attach(receivedListView);
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once; load fetches the first page again, which replaces the
        // list.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(ecd001);

    }

    @Override
    public void onLoadMoreResult(Items items, boolean isEnd) {
        // The new page is appended first and the footer removed afterwards by identity, so it is
        // found wherever it ends up. A full data-set refresh covers both changes.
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
        // On a null or empty first page, only the empty view is shown; the old items and isEnd
        // stay as they were.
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
    public void onLoadVideo(VideoRoomInfoBean bean) {

    }

    @Override
    public void onLoadYaoqing(String resom) {
        ToastUtils.show(resom);
        Intent intent = new Intent();
        intent.putExtra("eec001", eec001);
        intent.putExtra("url", webUrl);
        intent.putExtra("roomname", aac003);
        intent.putExtra("registrationid", registrationid);
        intent.putExtra("eec034", eec034);
        intent.putExtra("ecd001", ecd001);
        intent.setClass(CompanyResotmInterViewActivity.this, VideoChatResumeViewActivity.class);
        startActivity(intent);

    }

    @Override
    public void onError(String error) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.show(error);
    }

    @Override
    public void onErrorResult(String error) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only when the footer was present, so the adapter refreshes only if a
        // load-more was in progress.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }

    private void eventPost() {
        // Events are delivered on the main thread, so fields and the presenter call are used from
        // the UI thread.
        observable = RxBus.singleton().register(CompanyResumeInterViewBean.ListBean.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            eec034 = bean.eec034;
            eec001 = bean.eec001;
            aac003 = bean.aac003;
            registrationid = bean.registrationid;
            webUrl = bean.base_url;
            // The invitation uses the ecd001 carried by the bean, not the activity's base-info id,
            // which goes into the later intent.
            presenter.loadYaoQing(userId, bean.ecd001, bean.eec001, bean.eec034);


        });
    }

    @Override
    protected void onDestroy() {
        // The same observable returned at registration is passed back, so only this screen's
        // subscription is removed.
        if (observable != null) {
            RxBus.singleton().unregister(CompanyResumeInterViewBean.ListBean.class, observable);
        }
        super.onDestroy();
    }


}
