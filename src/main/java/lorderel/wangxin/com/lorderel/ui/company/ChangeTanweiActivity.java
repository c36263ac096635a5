/*
 * Shows the booths of the fair named by the "ecd031" extra in a five-column grid, lets the user
 * pick one and submits that choice. AddChangeTanWeiPresenter loads an AddTanweiBean, and its cd36
 * list fills the grid. Cd36Bean events arrive on RxBus, and addPost uses them to switch the single
 * selection, update the counter and store the chosen booth's acb403, ecd030 and acb320. Tapping
 * ll_color sends those values, with ecd001, ecd031 and userId, through SaveJobFairApplyPresenter,
 * and a successful save closes the screen. The RxBus subscription is released in onDestroy.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.AddTanweiPostViewBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.AddTanweiBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.AddChangeTanWeiPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.SaveJobFairApplyPresenter;
import lorderel.wangxin.com.lorderel.utils.RxBus;

/**
 * 添加替位 切换替位
 */
@ContentView(R.layout.activity_add_tanwei)
public class ChangeTanweiActivity extends OldActivity implements AddChangeTanWeiPresenter.View,
        SaveJobFairApplyPresenter.View {

    @ViewInject(R.id.ll_list_null)
    LinearLayout ll_notListId;

    @ViewInject(R.id.rView)
    RecyclerView receivedListView;

    @ViewInject(R.id.ll_color)
    LinearLayout ll_color;
    @ViewInject(R.id.tv_total)
    TextView tv_total;
    @ViewInject(R.id.tv_rest)
    TextView tv_rest;
    @ViewInject(R.id.tv_change_text)
    TextView tv_change_text;

    private MultiTypeAdapter adapter;
    private Items itemBaens = new Items();
    private String ecd031;
    private String userId;
    private String ecd001;
    private String acb320;
    private String ecd030;
    /**
     * Both come from intent extras. rest is parsed with Integer.valueOf whenever a booth event
     * arrives, so it must hold a decimal integer, or NumberFormatException is thrown.
     */
    private String rest;
    private String total;
    private String acb403;
    private int type = 0;//0----添加替位，1----切换替位
    /**
     * Holds the last non-null load result. addPost rebuilds the grid from its cd36 list, and the
     * right title button reads its path.
     */
    private AddTanweiBean listBean = null;

    private AddChangeTanWeiPresenter presenter = null;
    private Observable<AddTanweiBean.Cd36Bean> observable = null;
    private SaveJobFairApplyPresenter save = null;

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
        titleCentertv.setText("招聘会");
        titleRighttv.setVisibility(View.GONE);
        titleRighttv.setText("分布图");
        titleRighttv.setOnClickListener((android.view.View v) -> {
            Intent intent = new Intent();
            intent.setClass(this, WebStringActivity.class);
            // Opens WebStringActivity with the loaded result's path as the "url" extra.
            intent.putExtra("url", listBean.path);
            startActivity(intent);
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void initView() {
        ecd031 = getIntent().getStringExtra("ecd031");
        type = getIntent().getIntExtra("type", 0);
        userId = User.get().getUserid();
        // Unlike ecd031, this id is read from the EPApi store, not from the intent.
        ecd001 = EPApi.getStore().get(String.class, "ecd001");
        rest = getIntent().getStringExtra("rest");
        total = getIntent().getStringExtra("total");


        tv_rest.setText(rest);
        // For example, a total of "30" displays "个/共30个展位".
        tv_total.setText("个/共" + total + "个展位");
        adapter = new MultiTypeAdapter();
        adapter.register(AddTanweiBean.Cd36Bean.class, new AddTanweiPostViewBinder());
        adapter.setItems(itemBaens);
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        // Every position spans one column, so each row of the grid holds five booths.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        receivedListView.setLayoutManager(manager);
        receivedListView.setAdapter(adapter);
        presenter = new AddChangeTanWeiPresenter(this);
        presenter.load(ecd031);//招聘会ID
        addPost();
    }

    @Event(R.id.ll_color)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_color:
                // A new save presenter is created on every tap.
                save = new SaveJobFairApplyPresenter(this);
                // Sends the values of the currently picked booth; with none picked they are null
                // and the server refuses the application.
                save.load(ecd001, ecd031, ecd030, userId, acb403, acb320);
                break;
        }
    }


    /**
     * A null result only shows the placeholder. The grid and listBean keep their previous
     * contents.
     */
    @Override
    public void onLoadResult(AddTanweiBean bean) {
        if (bean == null) {
            ll_notListId.setVisibility(View.VISIBLE);
        } else {
            ll_notListId.setVisibility(View.GONE);
            listBean = bean;
            itemBaens.clear();
            itemBaens.addAll(bean.cd36);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadError(String message) {
        ToastUtils.show(message);
    }


    private void addPost() {
        observable = RxBus.singleton().register(AddTanweiBean.Cd36Bean.class);
        // Observed on the main thread because the handler changes views and adapter data.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(cd36Bean -> {
            itemBaens.clear();
            int currentPos = Integer.valueOf(rest);
            // An event for a booth that is already checked clears the choice: the counter goes
            // back to rest, the button is disabled and the stored values are set to null.
            // Otherwise the counter shows rest+1 (rest "3" shows 4), the button is enabled and the
            // booth's values are kept for the save call.
            if (cd36Bean.isChecked()) {//此展位为已经选中状态
                tv_rest.setText("" + rest);
                ll_color.setBackgroundResource(R.color.blue_qian);
                tv_change_text.setTextColor(ContextCompat.getColor(this, R.color.green));
                tv_change_text.setEnabled(false);
                acb403 = null;
                ecd030 = null;
                acb320 = null;
            } else {//此展位未选中

                ll_color.setBackgroundResource(R.color.blue_shen);
                tv_change_text.setTextColor(ContextCompat.getColor(this, R.color.white));
                tv_rest.setText("" + ((currentPos + 1)));
                tv_change_text.setEnabled(true);
                tv_change_text.setText("确认选号");
                acb403 = cd36Bean.acb403;
                ecd030 = cd36Bean.ecd030;
                acb320 = cd36Bean.acb320;
            }
            // With no booths loaded, the handler returns here after itemBaens has been cleared and
            // does not notify the adapter.
            if (listBean.cd36.size() == 0) return;
            // Rebuilds the grid in listBean order. A booth is checked only if it matches both
            // acb320 and acb403 of the event and the event was unchecked, so at most one booth is
            // selected. Tapping the selected booth again unchecks all of them.
            for (int i = 0; i < listBean.cd36.size(); i++) {
                if (listBean.cd36.get(i).acb320.equals(cd36Bean.acb320)
                        && listBean.cd36.get(i).acb403.equals(cd36Bean.acb403) && !cd36Bean.isChecked()) {
                    listBean.cd36.get(i).setChecked(true);
                } else {
                    listBean.cd36.get(i).setChecked(false);
                }
                // The list was cleared, so i always equals its size and add(i, ...) just appends.
                itemBaens.add(i, listBean.cd36.get(i));
            }
            adapter.notifyDataSetChanged();
        });

    }


    @Override
    public void onLoadResult(String b) {//报名成功
        ToastUtils.show(b);
        Intent intent = new Intent();
        // Only type 1 returns result code 92 with the extra type=1. With type 0, the caller
        // receives no explicit result.
        if (type == 1) {
            intent.putExtra("type", 1);
            setResult(92, intent);
        }
        onBackPressed();


    }

    @Override
    public void onLoadSaveError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onDestroy() {

        // Unregisters the same observable instance that addPost registered. The null check covers
        // the case where addPost never ran.
        if (observable != null)
            RxBus.singleton().unregister(AddTanweiBean.Cd36Bean.class, observable);
        super.onDestroy();
    }
}
