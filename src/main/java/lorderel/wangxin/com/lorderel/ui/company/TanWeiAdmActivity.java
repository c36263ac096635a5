/*
 * Shows one job fair's position list with pull-to-refresh and a load-more footer, and switches
 * between two tabs that choose which presenter loaders run. The isFlag field picks the tab:
 * initNet, onRefresh and the load-more listener call loadNo/loadMoreNo when it is true and
 * load/loadMore when it is false. The presenter reports back through onLoadResult,
 * onLoadMoreResult and the error callbacks, which rewrite the shared items list that the adapter
 * displays. Tapping a row opens CompanyPositionInfoActivity for a result. Add and delete requests
 * arrive as RxBus events, and once the presenter confirms one through onLoadDelAndAdd the list
 * reloads.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.library.widget.util.MoreListDelegate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.FooterViewBinder;
import lorderel.wangxin.com.lorderel.adapter.company.TanWeiAdmBinder;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.TanWeiAdmBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.TanWeiAdmPresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;
import lorderel.wangxin.com.lorderel.utils.recyclerview.SwipeItemLayout;

/**
 * 探位申请管理
 */
@ContentView(R.layout.activity_position_shenqing)
public class TanWeiAdmActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener , TanWeiAdmPresenter.View, TanWeiAdmBinder.OnRecyclerViewItemClickListener {
    @ViewInject(R.id.collectionListView)
    RecyclerView receivedListView;//列表
    @ViewInject(R.id.ll_collection)
    LinearLayout ll_collection;//收藏的职位
    @ViewInject(R.id.srl_collectionLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;//没有职位时对应的文字内容

    private TanWeiAdmPresenter presenter;
    private LinearLayoutManager mLayoutManager;
    private MultiTypeAdapter adapter;
    private Items items = new Items();
    private TanWeiAdmBinder received;
    private MoreListDelegate loadMoreDelegate;
    private Footer footer;
    /**
     * Set from each presenter result; when true, onLoadMore returns without requesting another
     * page.
     */
    boolean isDnd = false;
    /**
     * True selects the ll_collection tab and the "No" loaders, false selects ll_delivery and the
     * plain loaders; it is also copied into the row binder.
     */
    boolean isFlag = true;

    private String ecd021;//机构id

    private String ecd031;//岗位id

    private String ecd001;//用户id

    /**
     * RxBus subscription made by eventPost; it is unregistered before every re-registration and in
     * onDestroy.
     */
    private Observable<TanWeiAdmBean.ListBean> observable = null;

    /**
     * Request code for CompanyPositionInfoActivity; onActivityResult reacts only to this value.
     */
    public static final int TANWEIGUANLI = 0x00030;
    @ViewInject(R.id.ll_delivery)
    LinearLayout ll_delivery;//已投递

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
        titleCentertv.setText("招聘会岗位管理");
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initView() {
        // ecd001 comes from the EPApi store, while ecd031 and ecd021 are Intent extras from the
        // caller and may be null if the caller omitted them.
        ecd001 = EPApi.getStore().get(String.class, "ecd001");
        ecd031 = getIntent().getStringExtra("ecd031");
        ecd021 = getIntent().getStringExtra("ecd021");
        ll_collection.setSelected(true);
        adapter = new MultiTypeAdapter();

        /**
         * 设置下拉刷新旋转圆圈的位置
         */
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        swipeRefreshLayout.setOnRefreshListener(this);
        // 为RecyclerView添加OnTouchListener
        receivedListView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // 添加分割线
        receivedListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // 设置下拉进度的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // 初始化底部加载Button数据
        footer = new Footer(getResources().getString(R.string.load_more));
        presenter = new TanWeiAdmPresenter(this);

        // The binder gets the starting isFlag here, and initNet overwrites received.isFlag after
        // each tab change.
        received = new TanWeiAdmBinder(isFlag);
        received.setOnItemClickListener(this);

        // The adapter keeps this same items instance, so later code changes items in place and
        // then calls notify to refresh the list.
        adapter.register(Footer.class, new FooterViewBinder());
        adapter.register(TanWeiAdmBean.ListBean.class, received);
        adapter.setItems(items);
        // 设置 RecyclerView 布局
        mLayoutManager = new LinearLayoutManager(this);
        receivedListView.setLayoutManager(mLayoutManager);
        receivedListView.setAdapter(adapter);

        /**
         * 初始化网络接口
         */
        initNet();
    }


    /**
     * 初始化网络接口
     */
    private void initNet() {
        /**
         * 加载第一页数据
         */
        if(isFlag){
            // The first page for the current tab; results come back in onLoadResult.
            presenter.loadNo(ecd031, ecd001);
        }else {
            presenter.load(ecd031, ecd001);
        }

        // Keeps row rendering in step with the tab just selected.
        received.isFlag = isFlag;

        /**
         * 上拉加载
         */
        loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
            @Override
            public boolean isLoading() {
                return presenter.isLoading();
            }

            @Override
            public void onLoadMore() {
                if (presenter.isLoading()) {
                    return;
                }
                if (isDnd) {// DND 不加载更多
                    return;
                }
                // Marks the presenter busy before the request so repeated scroll triggers stop at
                // the isLoading check above.
                presenter.setLoading(true);
                // The footer goes at the end, e.g. 10 rows put it at index 10, then the list
                // scrolls there; onLoadMoreResult, onError and onErrorResult take it back out.
                items.add(footer);
                try {
                    adapter.notifyItemInserted(items.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                receivedListView.getLayoutManager().scrollToPosition(items.size() - 1);
                if(isFlag){
                    presenter.loadMoreNo(ecd031, ecd001);
                }else {
                    presenter.loadMore(ecd031, ecd001);
                }

            }
        });
        loadMoreDelegate.attach(receivedListView);
    }

    private void eventPost() {
        // Events with ischange true call loadAdd using item.ecd200 twice plus the screen's ids;
        // otherwise loadDel is sent item.ecd300. Confirmation arrives in onLoadDelAndAdd.
        observable = RxBus.singleton().register(TanWeiAdmBean.ListBean.class);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    if (item.ischange) {//为true执行的是增加操作
                        /**
                         * 网络请求
                         */
                        presenter.loadAdd(item.ecd200, ecd021, ecd001, ecd031, item.ecd200);
                    } else {//为false执行的是删除操作
                        /**
                         * 网络请求
                         */
                        presenter.loadDel(item.ecd300);
                    }
                });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Event({R.id.ll_collection, R.id.ll_delivery})
    private void onClick(View view) {
        // Each tab click selects its own view, deselects the other, sets isFlag and reloads the
        // first page.
        switch (view.getId()) {
            case R.id.ll_collection:
                ll_collection.setSelected(true);
                ll_delivery.setSelected(false);
                isFlag = true;
                /**
                 * 网络请求
                 */
                initNet();
                break;
            case R.id.ll_delivery:
                ll_collection.setSelected(false);
                ll_delivery.setSelected(true);
                isFlag = false;
                /**
                 * 网络请求
                 */
                initNet();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (observable != null) {
            RxBus.singleton().unregister(TanWeiAdmBean.ListBean.class, observable);
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Drops the previous subscription first so that returning to the screen leaves only one
        // live RxBus subscriber.
        if (observable != null) {
            RxBus.singleton().unregister(TanWeiAdmBean.ListBean.class, observable);
        }
        eventPost();
    }

    @Override
    public void onRefresh() {
        if(isFlag){
            presenter.loadNo(ecd031, ecd001);
        }else {
            presenter.load(ecd031, ecd001);
        }

        // Hides the spinner after 2000 ms even if no result has arrived; onLoadResult and the
        // error callbacks hide it sooner.
        swipeRefreshLayout.postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 2000);
    }

    @Override
    public void onLoadResult(Items items, boolean isDnd) {
        /**
         * 如果下拉没有数据，否则就是下拉成功
         */
        swipeRefreshLayout.setRefreshing(false);
        // On an empty or null result the placeholder shows and the whole refresh layout is hidden;
        // items and isDnd stay as they were, so the layout reappears only after a later non-empty
        // load, such as one started by a tab click.
        if (items == null || items.size() == 0) {
            ll_notListId.setVisibility(View.VISIBLE);//若没有职位收藏，文字提示
            swipeRefreshLayout.setVisibility(View.GONE);//若没有职位，隐藏下拉刷新
            return;
        }
        ll_notListId.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);//若有职位，显示下拉刷新
        // Replaced in place rather than reassigned because the adapter holds this instance.
        this.items.clear();
        this.items.addAll(items);//清空，并添加为加载到的结果
        adapter.notifyDataSetChanged();//提示进行了更新
        this.isDnd = isDnd;
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isDnd) {
        // New rows are appended after the footer, and the footer is then removed, e.g. 10 rows +
        // footer + 10 new = 21 entries, leaving 20.
        this.items.addAll(items);//添加新的项
        this.items.remove(footer);//移除底下的footer
        adapter.notifyDataSetChanged();
        this.isDnd = isDnd;
        if (this.isDnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }


    @Override
    public void onError(String message) {
        swipeRefreshLayout.setRefreshing(false);
        // remove returns true only if the footer was in the list, so the adapter is notified only
        // when something changed.
        if (items.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(message);
    }

    @Override
    public void onErrorResult(String message){
        swipeRefreshLayout.setRefreshing(false);
        if (items.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadDelAndAdd(String message) {
        // The toast text depends on the current tab, not on which request finished; the list is
        // then reloaded.
        if(isFlag){
            ToastUtils.show("增加成功");
        }else {
            ToastUtils.show("删除成功");
        }


        initNet();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for TANWEIGUANLI, whatever its resultCode, renews the RxBus subscription and
        // reloads the current tab.
        switch (requestCode) {
            case TANWEIGUANLI:
                if (observable != null) {
                    RxBus.singleton().unregister(TanWeiAdmBean.ListBean.class, observable);
                }
                eventPost();
                initNet();
                break;
        }
    }

    @Override
    public void onOnClick(TanWeiAdmBean.ListBean bean) {
        Intent intent = new Intent();
        // isType "no" opens the add form with typeFlag 1 and the fair ids; "yes" opens the manage
        // form with typeFlag 2, ecd200 and ecd300; any other value does nothing.
        if ("no".equals(bean.isType)) {
            /**
             * 职位增加
             */
            intent.setClass(this, CompanyPositionInfoActivity.class);
            intent.putExtra("ecd021", ecd021);
            intent.putExtra("ecd031", ecd031);
            intent.putExtra("ecd200", bean.ecd200);
            intent.putExtra("typeFlag", 1);//1/2为已参加招聘会职位增加、管理
            startActivityForResult(intent, TANWEIGUANLI);
        } else if ("yes".equals(bean.isType)) {
            /**
             * 职位管理
             */

            intent.setClass(this, CompanyPositionInfoActivity.class);
            intent.putExtra("ecd200", bean.ecd200);//职位id
            intent.putExtra("ecd300", bean.ecd300);//招聘会的id
            intent.putExtra("typeFlag", 2);//1/2为已参加招聘会职位增加、管理
            startActivityForResult(intent, TANWEIGUANLI);
        }

    }
}
