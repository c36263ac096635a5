/*
 * Shows the details of one booth loaded by TanWeiRecruitPresenter and lets the user open a
 * management screen or cancel the booth. onCreate sets up the title bar and reads ecd031, ecd001
 * and userId. onResume then calls presenter.load each time the screen comes to the front. The
 * result arrives in onLoadResult, which fills the text views and builds a two-column grid from the
 * first list entry's cd20List. Tapping fl_delPosition opens a confirmation dialog whose submit
 * button calls chePresenter.loadCancel. A successful cancel shows a toast and leaves the screen.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.RecruitViewBinder;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.TanWeiRecruitBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.JobFairInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.TanWeiRecruitPresenter;

@ContentView(R.layout.activity_tanwei_recruit)
public class TanWeiRecruitActivity extends OldActivity
        implements TanWeiRecruitPresenter.View, JobFairInfoPresenter.View {


    /**
     * All three are set once in initView: ecd031 from the launching intent, ecd001 from EPApi's
     * store and userId from the logged-in User. They are then passed to both presenters.
     */
    private String ecd001, ecd031, userId;
    private MultiTypeAdapter adapter;
    private TanWeiRecruitPresenter presenter;
    /**
     * Used only by the cancel dialog; its answers come back through onLoadResultCancel and
     * onErrorCancel.
     */
    private JobFairInfoPresenter chePresenter;
    /**
     * Stays null until the first load result arrives, and the title-right click checks it before
     * reading cd21.
     */
    private TanWeiRecruitBean postInfoBean;
    private List<TanWeiRecruitBean.ListBean.Cd20ListBean> listBeans;

    @ViewInject(R.id.show_rList)
    RecyclerView show_rList;
    @ViewInject(R.id.tv_mechanism_dep)
    TextView tv_mechanism_dep;
    @ViewInject(R.id.tv_tanwei_map)
    TextView tv_tanwei_map; // 地址
    @ViewInject(R.id.tv_tanwei_time)
    TextView tv_tanwei_time; // 时间
    @ViewInject(R.id.tv_tanwei_username)
    TextView tv_tanwei_username; // 联系人
    @ViewInject(R.id.tv_tanwei_iphone)
    TextView tv_tanwei_iphone; // 联系电话
    @ViewInject(R.id.tv_zhao)
    TextView tv_zhao; // 招聘人数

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
        titleCentertv.setText(getString(R.string.dxcjzph));
        titleRighttv.setText(getString(R.string.gw_manage));
        titleRightivCommunity.setVisibility(View.GONE);
        // Opens TanWeiAdmActivity with ecd031 and the loaded cd21.ecd021. Before any load result
        // has arrived the click does nothing, because ecd021 only exists in that result.
        titleRighttv.setOnClickListener(view1 -> {
            if (postInfoBean == null) return;
            Intent intent = new Intent();
            intent.setClass(this, TanWeiAdmActivity.class);
            intent.putExtra("ecd031", ecd031);
            intent.putExtra("ecd021", postInfoBean.cd21.ecd021);
            startActivity(intent);
        });
        titleRighttv.setVisibility(View.VISIBLE);
    }

    private void initView() {
        userId = User.get().getUserid();
        ecd031 = getIntent().getStringExtra("ecd031");
        ecd001 = EPApi.getStore().get(String.class, "ecd001");
        chePresenter = new JobFairInfoPresenter(this);
        // Both presenters are created here, but no request is sent until onResume.
        presenter = new TanWeiRecruitPresenter(this);
    }

    /**
     * Only the submit button sends the cancel request; the cancel button just closes the dialog.
     */
    private void cancelDialog() {
        View view = View.inflate(this, R.layout.dialog_yesorno_title, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen)
                .setView(view).create();
        Button cancel = (Button) view.findViewById(R.id.cancel);
        Button sumbit = (Button) view.findViewById(R.id.sumbit);
        TextView tv_version_name = (TextView) view.findViewById(R.id.tv_version_name);
        tv_version_name.setText("确定要撤销当前摊位吗？");
        sumbit.setOnClickListener(v -> {

            // The request is handed to chePresenter before the dialog is closed. Its outcome is
            // handled later by onLoadResultCancel or onErrorCancel, not here.
            chePresenter.loadCancel(ecd001, ecd031, userId);

            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onLoadResult(TanWeiRecruitBean postInfoBean) {
        // The field is overwritten even with null, so a null result makes the title-right button
        // inactive again.
        this.postInfoBean = postInfoBean;
        if (this.postInfoBean != null) {
            tv_mechanism_dep.setText(this.postInfoBean.cd31.acb303);
            tv_tanwei_map.setText(this.postInfoBean.cd30.acb30g);
            tv_tanwei_time.setText(this.postInfoBean.cd30.ecd214);
            tv_tanwei_username.setText(this.postInfoBean.cd30.aae004);
            tv_tanwei_iphone.setText(this.postInfoBean.cd30.aae005);
            tv_zhao.setText(this.postInfoBean.cd21.acb320);
            // Only the first element of list feeds the grid. When its cd20List is null or empty,
            // PositionAdapter is not called and no new adapter is set.
            listBeans = this.postInfoBean.list.get(0).cd20List;

            if (listBeans != null && listBeans.size() != 0)
                PositionAdapter();
        }

    }

    @Override
    public void onError(String error) {
        ToastUtils.show(error);
    }


    @Override
    public void onErrorCancel(String error) {
        ToastUtils.show(error);
    }


    @Override
    public void onLoadResultCancel(String result) {
        ToastUtils.show(result);
        onBackPressed();
    }


    /**
     * Each load result that has entries builds a fresh adapter over the current listBeans, so a
     * reload on resume replaces the previous grid.
     */
    private void PositionAdapter() {
        adapter = new MultiTypeAdapter();
        adapter.register(TanWeiRecruitBean.ListBean.Cd20ListBean.class
                , new RecruitViewBinder());
        adapter.setItems(listBeans);
        GridLayoutManager gLayoutManager = new GridLayoutManager(this, 2);
        // Every entry in listBeans is a Cd20ListBean, so each takes one of the two spans and two
        // cards share a row. For example, 5 entries give 3 rows, and the last row holds one card.
        gLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return listBeans.get(position) instanceof TanWeiRecruitBean.ListBean.Cd20ListBean ? 1 : 2;
            }
        });
        show_rList.setLayoutManager(gLayoutManager);
        show_rList.setAdapter(adapter);

    }


    /**
     * xUtils binds this method to clicks on fl_delPosition.
     */
    @Event(value = {R.id.fl_delPosition}, type = View.OnClickListener.class)
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.fl_delPosition:
                cancelDialog();

                break;

        }
    }

    /**
     * Required by the presenter View interfaces. These callbacks are left empty, so such results
     * are ignored.
     */
    @Override
    public void onErrorResult(String error) {

    }

    @Override
    public void onLoadMoreResult(Items items, boolean hasMore) {

    }

    @Override
    public void onLoadResult(Items items, boolean hasMore) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.load(ecd031, ecd001);
    }
}
