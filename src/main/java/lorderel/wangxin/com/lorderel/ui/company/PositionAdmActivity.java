/*
 * Shows a company's job positions in two tabs on one RecyclerView: a released list held in `items`
 * with `dAdapter`, and an unreleased list held in `itemBaens` with `adapter`. `isFlag` decides
 * which tab is shown and loaded. Each tab has its own page presenter, and its callbacks replace or
 * append the matching list and drop the load-more footer. Row actions arrive as
 * PositionAdmBean.ListBean events on RxBus, subscribed in onStart, and are passed to
 * PositionTopAndRefreshPresenter according to their ischange value. A successful top, release,
 * delete or offline action switches tab and reloads page one, and the add and edit screens trigger
 * a reload when they return.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import lorderel.wangxin.com.lorderel.adapter.company.PositionNotReleaseBinder;
import lorderel.wangxin.com.lorderel.adapter.company.PositionReleaseBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.Footer;
import lorderel.wangxin.com.lorderel.bean.company.PositionAdmBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.PositionAdmNotPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.PositionAdmPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.PositionTopAndRefreshPresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;

@ContentView(R.layout.activity_collection_resume)
public class PositionAdmActivity extends OldActivity implements SwipeRefreshLayout.OnRefreshListener, PositionAdmNotPresenter.View, PositionAdmPresenter.View, PositionTopAndRefreshPresenter.View, PositionNotReleaseBinder.OnRecyclerViewItemClickListener {
    /**
     * Loads pages of the released list; its loading flag also gates the released tab's load-more.
     */
    private PositionAdmPresenter delivery;
    @ViewInject(R.id.srl_collectionLayout) SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.collectionListView) RecyclerView receivedListView;
    @ViewInject(R.id.ll_list_null) LinearLayout ll_notListId;
    @ViewInject(R.id.ll_collection) LinearLayout ll_collection;
    @ViewInject(R.id.ll_delivery) LinearLayout ll_delivery;
    @ViewInject(R.id.tv_left) TextView tv_left;
    @ViewInject(R.id.tv_right) TextView tv_right;
    /**
     * Runs the per-position actions requested through RxBus: top, refresh, release, delete and
     * offline, each keyed by the position's ecd200.
     */
    private PositionTopAndRefreshPresenter ptarp;
    private MultiTypeAdapter adapter;
    private MultiTypeAdapter dAdapter;
    private String baseinfoid;
    private PositionNotReleaseBinder received;
    private PositionReleaseBinder binder;
    private LinearLayoutManager mLayoutManager;
    /**
     * Backing list of the unreleased tab, bound to `adapter`; load-more appends `footer` here
     * while a page is fetched.
     */
    private Items itemBaens = new Items();
    /**
     * Backing list of the released tab, bound to `dAdapter`; it also receives `footer` during that
     * tab's load-more.
     */
    private Items items = new Items();
    private PositionAdmNotPresenter presenter;
    private MoreListDelegate loadMoreDelegate;
    /**
     * Set from the unreleased tab's latest non-empty page result; while true, that tab's
     * onLoadMore sends no request.
     */
    boolean isEnd = false;
    /**
     * Released-tab counterpart of isEnd, set by onLoadResult and onLoadMoreResult.
     */
    boolean isDnd = false;
    private Footer footer;
    /**
     * Request code used for both the add button and row edits; onActivityResult reloads only for
     * this code.
     */
    public static final int POSITIONADD = 49;
    /**
     * true selects the released tab ("招聘中") and false the unreleased one ("未发布"); it is set before
     * every getInitNet call so the right tab is rebuilt.
     */
    boolean isFlag = true;
    /**
     * Kept so getUnRegister can pass the same observable back to RxBus; null until the first
     * onStart.
     */
    private Observable<PositionAdmBean.ListBean> observable = null;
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
        titleCentertv.setText(getString(R.string.company_me_2));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }
    private void initView() {
        // Read once here; every load and load-more of both tabs sends this id.
        baseinfoid = User.get().getBaseinfoid();
        tv_left.setText("招聘中");
        tv_right.setText("未发布");

        ll_collection.setSelected(true);

        delivery = new PositionAdmPresenter(this);
        presenter = new PositionAdmNotPresenter(this);
        adapter = new MultiTypeAdapter();
        dAdapter = new MultiTypeAdapter();

        // The refresh spinner ends 24dp below the top, converted to pixels for this screen: at
        // density 2.0 that is 48 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        // A single Footer instance is appended during load-more, and the result and error
        // callbacks remove this same object.
        footer = new Footer(getResources().getString(R.string.load_more));

        ptarp = new PositionTopAndRefreshPresenter(this);
        // isFlag starts as true, so the released tab is the one loaded first.
        getInitNet();
    }

    /**
     * Runs on start, on every tab click and after each successful action. Each run re-registers
     * the binders, swaps the layout manager and adapter on the shared list, reloads page one and
     * attaches a fresh MoreListDelegate.
     */
    private void getInitNet() {
        ll_collection.setSelected(isFlag);
        ll_delivery.setSelected(!isFlag);
        if(isFlag){
            binder = new PositionReleaseBinder();
            dAdapter.register(Footer.class, new FooterViewBinder());
            dAdapter.register(PositionAdmBean.ListBean.class, binder);
            dAdapter.setItems(items);
            mLayoutManager = new LinearLayoutManager(this);
            receivedListView.setLayoutManager(mLayoutManager);
            receivedListView.setAdapter(dAdapter);
            delivery.load(baseinfoid);
            loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
                @Override
                public boolean isLoading() {
                    return delivery.isLoading();
                }

                @Override
                public void onLoadMore() {
                    // isDnd stops paging once the last page was reported, and the loading flag is
                    // set before the request so further scroll callbacks skip until a result
                    // arrives.
                    if (!delivery.isLoading() && !isDnd) {
                        delivery.setLoading(true);
                        // The footer goes last as a loading row: with 10 positions it lands at
                        // index 10 and the list scrolls to index 10.
                        items.add(footer);
                        try {
                            dAdapter.notifyItemInserted(items.size() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //滚动到底部
                        receivedListView.getLayoutManager().scrollToPosition(items.size() - 1);
                        delivery.loadMore(baseinfoid);
                    }
                }
            });
        } else {
            adapter.register(Footer.class, new FooterViewBinder());
            received = new PositionNotReleaseBinder();
            received.setOnItemClickListener(this);
            adapter.register(PositionAdmBean.ListBean.class, received);
            adapter.setItems(itemBaens);
            mLayoutManager = new LinearLayoutManager(this);
            receivedListView.setLayoutManager(mLayoutManager);
            receivedListView.setAdapter(adapter);
            presenter.load(baseinfoid);
            loadMoreDelegate = new MoreListDelegate(new MoreListDelegate.OnLoadMoreListener() {
                @Override
                public boolean isLoading() {
                    return presenter.isLoading();
                }

                @Override
                public void onLoadMore() {
                    // Unreleased-tab version of the same guard, using isEnd and the other
                    // presenter's loading flag.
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
        }

        loadMoreDelegate.attach(receivedListView);
    }

    /**
     * 跟新list数据
     */
    private void eventPost() {
        // Only the observable is stored, not the subscription; getUnRegister later hands it back
        // to RxBus.
        observable = RxBus.singleton().register(PositionAdmBean.ListBean.class);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> {
            Log.e("count=-=-=", "12313");
            // ischange selects the action, and a value outside these five is ignored.
            if ("top".equals(bean.ischange)) {//置顶
                ptarp.loadTop(bean.ecd200);
            } else if ("refresh".equals(bean.ischange)) {//刷新
                ptarp.loadRefresh(bean.ecd200);
            } else if ("release".equals(bean.ischange)) {//发布
                // The bean's isFlag() gates release: when it is false no request is sent and only
                // the deadline toast is shown.
                if(bean.isFlag()){
                    ptarp.loadRelease(bean.ecd200);
                }else{
                    ToastUtils.show( "该职位的发布截止时间小于当前时间，请修改发布截止时间后再发布。");
                    //根据时间判断是否为当前可发布
                }

            } else if ("del".equals(bean.ischange)) {//刪除
                ptarp.loadDel(bean.ecd200);
            } else if ("offline".equals(bean.ischange)) {//下架
                ptarp.loadOffline(bean.ecd200);
            }
        });
    }
    @Event(type = View.OnClickListener.class, value = {R.id.ll_collection, R.id.fl_addPosition, R.id.ll_delivery})
    private void onClick(View view) {
        switch (view.getId()) {
            // Selecting a tab rebuilds the list for it, which reloads page one even when that tab
            // is already shown.
            case R.id.ll_collection:
                ll_collection.setSelected(true);
                ll_delivery.setSelected(false);
                isFlag = true;
                getInitNet();
                break;
            case R.id.ll_delivery:
                ll_collection.setSelected(false);
                ll_delivery.setSelected(true);
                isFlag = false;
                getInitNet();
                break;
            case R.id.fl_addPosition:
                Intent intent = new Intent();
                //职位发布,职位修改
                //为空则添加，不为空则修改
                intent.putExtra("ecd200", "");
                intent.setClass(this, AddUpdPositionInfoActivity.class);
                startActivityForResult(intent, POSITIONADD);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the load ends, and only the visible tab
        // is reloaded.
        swipeRefreshLayout.setRefreshing(false);
        if(isFlag){
            delivery.load(baseinfoid);
        }else{
            presenter.load(baseinfoid);
        }

    }

    @Override
    public void onLoadResult(Items items, boolean isDnd) {
        swipeRefreshLayout.setRefreshing(false);

        if (items != null && items.size() != 0) {
            ll_notListId.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            this.items.clear();
            this.items.addAll(items);
            dAdapter.notifyDataSetChanged();
            this.isDnd = isDnd;
        } else {
            ll_notListId.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreResult(Items items, boolean isDnd) {
        // The new rows land after the footer, so the footer is removed from the middle and the
        // whole adapter is refreshed.
        this.items.addAll(items);
        this.items.remove(footer);
        dAdapter.notifyDataSetChanged();
        this.isDnd = isDnd;
        if (this.isDnd) {
            ToastUtils.show(getResources().getString(R.string.toast_no_more_data));
        }
    }

    @Override
    public void onResult(Items items,boolean isEnd) {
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
    public void onMoreResult(Items items, boolean isEnd) {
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
        if (items.remove(footer)) {
            dAdapter.notifyDataSetChanged();
        }
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
        ToastUtils.show(message);
    }
    @Override
    public void onErrorResult(String message) {
        swipeRefreshLayout.setRefreshing(false);
        if (items.remove(footer)) {
            dAdapter.notifyDataSetChanged();
        }
        if (itemBaens.remove(footer)) {
            adapter.notifyDataSetChanged();
        }
    }
    //置顶
    @Override
    public void onLoadResultTop(String message) {
        ToastUtils.show(message);
        isFlag =true;
        getInitNet();//重新加载刷新
    }

    @Override
    public void onErrorTop(String message) {
        ToastUtils.show(message);
    }
    //刷新

    @Override
    public void onErrorRefresh(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onLoadResultResfresh(String message) {
        ToastUtils.show(message);
    }
    //发布
    @Override
    public void onErrorRelease(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onLoadResultRelease(String message) {
        // After a release the screen moves to the unreleased tab and reloads it, as it also does
        // after a delete.
        ToastUtils.show(message);
        isFlag =false;
        getInitNet();
    }
    //删除
    @Override
    public void onErrorDel(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onLoadResultDel(String message) {
        ToastUtils.show(message);
        isFlag =false;
        getInitNet();
    }
    //下架
    @Override
    public void onErrorOffline(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onLoadResultOffline(String message) {
        // Taking a position offline switches to the released tab and reloads it.
        ToastUtils.show(message);
        isFlag =true;
        getInitNet();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case POSITIONADD:
                if(data == null){
                    return;
                }
                getInitNet();//职位添加，修改，重新加载刷新

                break;
        }
    }
    @Override
    protected void onDestroy() {
        getUnRegister();

        super.onDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The observable from an earlier start is handed back to RxBus before eventPost overwrites
        // the field, so no registered observable loses its reference.
        getUnRegister();
        eventPost();
    }

    /**
     * 取消註冊
     */
    private void getUnRegister() {
        if (observable != null) {
            RxBus.singleton().unregister(PositionAdmBean.ListBean.class, observable);

        }
    }
    @Override
    public void onOnClick(PositionAdmBean.ListBean bean) {
        Intent intent=new Intent();
        intent.setClass(this,AddUpdPositionInfoActivity.class);
        intent.putExtra("ecd200",bean.ecd200);
        startActivityForResult(intent,POSITIONADD);
    }
}
