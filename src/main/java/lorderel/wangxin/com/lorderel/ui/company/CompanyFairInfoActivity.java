/*
 * Shows the booths of one job fair, whose id arrives as the intent extra "ecd001", as a list with
 * pull-to-refresh and scroll-triggered paging through JobFairInfoPresenter. The shared Items list
 * itemBaens backs the MultiTypeAdapter. Full loads replace its contents, while load-more appends
 * to it and shows a Footer item as a temporary loading row that the result and error callbacks
 * remove. Row actions arrive as ListBean events on RxBus. The handler either asks the list
 * presenter to cancel a booth or asks SaveJobFairApplyPresenter to save an application, and both
 * success callbacks reload the whole list. The RxBus registration made during onCreate is released
 * in onDestroy.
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.TanWeiInfoBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.JobFairInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.SaveJobFairApplyPresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;

/**
 * 摊位具体详情页面
 */
@ContentView(R.layout.activity_tanwei_list)
public class CompanyFairInfoActivity extends OldActivity implements JobFairInfoPresenter.View, SwipeRefreshLayout.OnRefreshListener, SaveJobFairApplyPresenter.View {
    //摊位详情具体列表
    @ViewInject(R.id.srl_tanweiLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;
    @ViewInject(R.id.tanweiListView)
    RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Job fair id read once in initView and passed to every load, load-more, cancel and save call.
     */
    private String ecd001;
    private MultiTypeAdapter adapter;
    private JobFairInfoPresenter presenter;
    /**
     * Copied from the last page result; once true, onLoadMore stops requesting until a full load
     * reports otherwise.
     */
    boolean isEnd = false;
    /**
     * The one Footer instance; remove(footer) finds it by this same reference, so it must not be
     * replaced.
     */
    private Footer footer;
    private TanWeiInfoBinder tanWeiInfoBinder = null;
    /**
     * The adapter's backing list, mutated in place; each change must be followed by a notify call
     * on the adapter.
     */
    private Items itemBaens = new Items();
    private SaveJobFairApplyPresenter save;
    private String userId;
    /**
     * Kept so onDestroy can unregister exactly the instance that register returned.
     */
    private Observable<JobFairInfoBean.ListBean> observable = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();

    }

    private void headBarShow() {
        super.titleLeftivUser.setVisibility(View.GONE);
        super.titleLefttv.setOnClickListener(v -> onBackPressed());
        super.titleLefttv.setText("返回");
        super.titleCentertv.setText(getString(R.string.tanwei_shen_title));
        super.titleRighttv.setVisibility(View.GONE);
        super.titleRightivCommunity.setVisibility(View.GONE);

    }

    private void initView() {
        // Created before eventPost subscribes, because the event handler calls it.
        save = new SaveJobFairApplyPresenter(this);
        //获取摊位审核列表传递过来的参数
        ecd001 = getIntent().getStringExtra("ecd001");
        userId = User.get().getUserid();
        adapter = new MultiTypeAdapter();

        //设置刷新进度条的位置
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);

        footer = new Footer(getResources().getString(R.string.load_more));
        //上啦加载更多
        adapter.register(Footer.class, new FooterViewBinder());
        tanWeiInfoBinder = new TanWeiInfoBinder();
        //绑定摊位详情具体展示
        adapter.register(JobFairInfoBean.ListBean.class, tanWeiInfoBinder);
        // The adapter holds this same list, so later add, clear and remove on itemBaens become
        // visible after notifying.
        adapter.setItems(itemBaens);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        presenter = new JobFairInfoPresenter(this);
        // First full load; onResume runs right after onCreate and issues the same load again.
        presenter.load(ecd001);
        //recyclerView上啦加载更多
        new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {

                // MoreListDelegate asks this before triggering, so an in-flight request suppresses
                // further triggers.
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                // Marking loading before the request keeps repeated scroll callbacks from sending
                // a second loadMore. No paging is done after the last page.
                if (!presenter.isLoading() && !isEnd) {
                    presenter.setLoading(true);
                    // The footer goes at the end: with 10 rows it lands at index 10, which is
                    // itemBaens.size() - 1. Exceptions from the insert notification are only
                    // printed.
                    itemBaens.add(footer);
                    try {
                        adapter.notifyItemInserted(itemBaens.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Scrolls to the footer so the loading row is on screen while the next page is
                    // fetched.
                    recyclerView.getLayoutManager().scrollToPosition(itemBaens.size() - 1);
                    presenter.loadMore(ecd001);
                }
            }
        }).attach(recyclerView);
        //事件订阅

        eventPost();

    }

    private void eventPost() {
        // Subscribes to ListBean events posted anywhere in the app on the shared RxBus.
        observable = RxBus.singleton().register(JobFairInfoBean.ListBean.class);
        // Delivered on the main thread because the handler shows toasts and starts presenter
        // calls.
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        listBean -> {
                            // An ischange of "che" takes the cancel path. A flag1 of "1" only
                            // toasts that the fair has started and the booth can't be withdrawn.
                            if ("che".equals(listBean.ischange)) {
                                if ("1".equals(listBean.flag1)) {
                                    ToastUtils.show("您好，当前招聘会已经开始不能撤销摊位！");
                                } else {
                                    presenter.loadCancel(ecd001, listBean.ecd031, userId);
                                }
                            } else {
                                // Otherwise a save is sent only when acb404 is "1" or "2", with
                                // identical arguments. Any other value, null included, does
                                // nothing.
                                if ("1".equals(listBean.acb404)) {
                                    save.loadTs(ecd001, listBean.ecd031, listBean.ecd030, userId);
                                } else if ("2".equals(listBean.acb404)) {
                                    save.loadTs(ecd001, listBean.ecd031, listBean.ecd030, userId);
                                }
                            }
                        }
                );
    }

    @Override
    public void onRefresh() {
        // The spinner is dismissed at once rather than when the reload finishes.
        swipeRefreshLayout.setRefreshing(false);
        presenter.load(ecd001);
    }

    /******************上啦加载更多*************************/
    @Override
    public void onLoadMoreResult(Items data, boolean isEnd) {
        // New rows are appended first and the footer removed afterwards, so the list ends with the
        // new page. One full notify covers both changes.
        itemBaens.addAll(data);
        itemBaens.remove(footer);
        adapter.notifyDataSetChanged();
        this.isEnd = isEnd;
        if (isEnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    /******************
     * 下拉刷新
     *********************************/
    @Override
    public void onLoadResult(Items data, boolean isEnd) {
        swipeRefreshLayout.setRefreshing(false);
        // Null or empty data swaps to the empty-list view and hides the refresh layout.
        if (data != null && data.size() != 0) {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // Clearing first drops the old rows and any footer before the fresh page is added.
            itemBaens.clear();
            itemBaens.addAll(data);
            adapter.notifyDataSetChanged();
            this.isEnd = isEnd;
        } else {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /******************
     * 摊位保存成功后刷新
     *********************************/
    @Override
    public void onLoadResult(String flag) {
        // Shows the save message, then reloads the list.
        ToastUtils.show(flag);
        presenter.load(ecd001);
    }

    @Override
    public void onLoadSaveError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onError(String error) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only when the footer was present, so the adapter is notified only if
        // the list changed.
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onErrorResult(String error) {
        swipeRefreshLayout.setRefreshing(false);
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        // Unlike onError, this path also shows the message.
        ToastUtils.show(error);
    }

    @Override
    public void onErrorCancel(String error) {
        // A failed cancel only shows the message and leaves the list as it is.
        ToastUtils.show(error);

    }

    /**
     * 摊位取消成功刷新
     */

    @Override
    public void onLoadResultCancel(String flag) {
        ToastUtils.show(flag);
        // After a successful cancel, the list is reloaded.
        presenter.load(ecd001);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity returns to the foreground, not only on first display.
        presenter.load(ecd001);
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate stopped before eventPost ran.
        if (observable != null) {
            RxBus.singleton().unregister(JobFairInfoBean.ListBean.class, observable);
        }
        super.onDestroy();
    }
}
