/*
 * Shows one job fair booth's details and lets the user apply for it or withdraw, and from there
 * open the position management screen. Intent extras set the starting state: type hides the
 * filter, finish greys out the actions, and statusflag chooses between the not-applied and applied
 * layouts. JobFairShowPresenter loads a JobFairShowBean, which fills the text views and supplies
 * ecd021 and the booth counts. The right button branches on info and isflag: it either opens
 * ChangeTanweiActivity for a result, calls save.loadTs, or calls fairInfo.loadCancel. Later
 * callbacks flip the buttons and isflag between the applied and not-applied states.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;

import me.drakeet.multitype.Items;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.JobFairShowBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.JobFairInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.JobFairShowPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.SaveJobFairApplyPresenter;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

@ContentView(R.layout.activity_tanwei_info)
public class TanWeiInfoActivity extends OldActivity implements JobFairShowPresenter.View, JobFairInfoPresenter.View, SaveJobFairApplyPresenter.View {

    /**
     * Request code for ChangeTanweiActivity; onActivityResult treats any non-null reply as a
     * completed application.
     */
    public static final int INFO_EXP = 0x0005c;
    @ViewInject(R.id.ivBg)
    ImageView ivBg;
    private JobFairShowPresenter presenter;
    @ViewInject(R.id.tv_num)
    TextView tv_num;
    @ViewInject(R.id.tv_tanwei_title)
    TextView tv_tanwei_title;
    @ViewInject(R.id.tv_tanweiTime)
    TextView tv_tanweiTime;
    @ViewInject(R.id.tv_mechanism_dep)
    TextView tv_mechanism_dep;
    @ViewInject(R.id.tv_tanwei_map)
    TextView tv_tanwei_map;
    @ViewInject(R.id.tv_tanwei_time)
    TextView tv_tanwei_time;
    @ViewInject(R.id.tv_tanwei_username)
    TextView tv_tanwei_username;
    @ViewInject(R.id.tv_tanwei_iphone)
    TextView tv_tanwei_iphone;

    @ViewInject(R.id.ll_tanwei_left)
    LinearLayout ll_tanwei_left;//探位管理
    @ViewInject(R.id.iv_left)
    ImageView iv_left;
    @ViewInject(R.id.tv_left)
    TextView tv_left;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.fl_chiose)
    FrameLayout fl_chiose;//筛选

    @ViewInject(R.id.ll_chiose_title)
    LinearLayout ll_chiose_title;//筛选底下的那一层



    private String ecd031;
    private String ecd030;
    private String ecd001;
    private SaveJobFairApplyPresenter save;
    private JobFairInfoPresenter fairInfo;
    private String info;//是初次申请企业 =0 ；同一招聘会申请多个岗位 =1；申请参加多个招聘会 =2，或者false
    private String finish;//已结束 =1
    private String isShow;
    private String userId;
    private String statusflag;//=0 未申请
    /**
     * True means the right button applies; false means it withdraws. It always matches whether the
     * left button is enabled.
     */
    private boolean isflag=true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }
    private String ecd021;
    private String type;
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.tanwei_titles));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Always returns result code 1 with an empty, non-null Intent.
        setResult(1, intent);
        super.onBackPressed();
    }
    /**
     * Null until onLoadResult(JobFairShowBean) delivers data; the info "0" apply path does nothing
     * while it is null.
     */
    private JobFairShowBean postInfoBean;
    private void initView() {
        save = new SaveJobFairApplyPresenter(this);
        fairInfo = new JobFairInfoPresenter(this);
        userId = User.get().getUserid();
        ecd031 = getIntent().getStringExtra("ecd031");
        ecd030 = getIntent().getStringExtra("ecd030");

        ecd001 = EPApi.getStore().get(String.class, "ecd001");

        statusflag = getIntent().getStringExtra("statusflag");//是否已申请

        type = getIntent().getStringExtra("type");

        info = getIntent().getStringExtra("info");

        finish = getIntent().getStringExtra("finish");

        isShow = getIntent().getStringExtra("isShow");
        // Only type "1" hides the filter area; any other value, including a missing extra, shows
        // it.
        if("1".equals(type)){
            fl_chiose.setVisibility(View.GONE);
            ll_chiose_title.setVisibility(View.GONE);
        }else {
            fl_chiose.setVisibility(View.VISIBLE);
            ll_chiose_title.setVisibility(View.VISIBLE);
        }

        // For finish "1" the text views are greyed and disabled, and onClick also ignores the
        // right button.
        if ("1".equals(finish)) {
            tv_left.setTextColor(Color.parseColor("#999999"));
            tv_left.setEnabled(false);
            tv_right.setTextColor(Color.parseColor("#999999"));
            tv_right.setEnabled(false);
            tv_num.setTextColor(Color.parseColor("#999999"));
        }
        // Only statusflag "0" gives the not-applied state; any other value, including null, gives
        // the applied state with the left button enabled.
        if ("0".equals(statusflag)) {
            tv_left.setTextColor(Color.parseColor("#999999"));
            iv_left.setImageResource(R.drawable.tanwei_weihu_no);
            ll_tanwei_left.setEnabled(false);
            isflag = true;
        } else {
            tv_left.setTextColor(Color.parseColor("#197FEE"));
            iv_right.setImageResource(R.drawable.tanwei_back);
            iv_left.setImageResource(R.drawable.tanwei_weihu);
            ll_tanwei_left.setEnabled(true);
            isflag = false;
        }
        tv_right.setText(isShow);
        presenter = new JobFairShowPresenter(this);
        // Fills the detail views asynchronously through onLoadResult(JobFairShowBean).
        presenter.load(ecd031, ecd001);
    }

    @Event({R.id.ll_tanwei_left, R.id.ll_tanwei_right})
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_tanwei_left:
                intent.setClass(this, TanWeiAdmActivity.class);
                intent.putExtra("ecd031", ecd031);
                // ecd021 is set only when the bean loads, so a tap before that passes null.
                intent.putExtra("ecd021", ecd021);
                startActivity(intent);
                break;
            case R.id.ll_tanwei_right:
                if ("1".equals(finish)) {
                    break;
                }
                // info "1" and "2" behave the same; any other value, including null, makes the
                // right button do nothing.
                if ("0".equals(info)) {
                    if (isflag) {//添加申请
                        if (postInfoBean == null) {
                            break;
                        }
                        intent.setClass(this, ChangeTanweiActivity.class);
                        intent.putExtra("ecd031", ecd031);
                        // Counts from cd31 are sent as strings, e.g. acb30i_2 = 3 becomes "3".
                        intent.putExtra("rest", "" + postInfoBean.cd31.acb30i_2);
                        intent.putExtra("total", "" + postInfoBean.cd31.acb30i);
                        intent.putExtra("type", 1);//未申请
                        startActivityForResult(intent, INFO_EXP);
                    } else {//取消申请
                        fairInfo.loadCancel(ecd001, ecd031, userId);
                    }
                } else if ("1".equals(info)) {
                    if (isflag) {//添加申请
                        save.loadTs(ecd001, ecd031, ecd030, userId);
                    } else {//取消申请
                        fairInfo.loadCancel(ecd001, ecd031, userId);
                    }
                } else if ("2".equals(info)) {
                    if (isflag) {//添加申请
                        save.loadTs(ecd001, ecd031, ecd030, userId);
                    } else {//取消申请
                        fairInfo.loadCancel(ecd001, ecd031, userId);
                    }
                }
                break;
        }

    }

    /**
     * The list-loading callbacks of the implemented View interfaces are not used on this screen
     * and do nothing.
     */
    @Override
    public void onError(String message) {

    }

    @Override
    public void onErrorResult(String message) {

    }

    @Override
    public void onLoadResult(Items items, boolean isDnd) {

    }

    @Override
    public void onLoadMoreResult(Items items, boolean isDnd) {

    }

    @Override
    public void onLoadResult(JobFairShowBean postInfoBean) {
        this.postInfoBean = postInfoBean;
        // A null bean leaves the views and ecd021 unchanged.
        if (this.postInfoBean != null) {
            tv_num.setText("" + this.postInfoBean.cd31.acb30i_2);
            tv_tanwei_title.setText(this.postInfoBean.cd31.acb304);
            tv_tanweiTime.setText(this.postInfoBean.cd31.acb30e);
            tv_mechanism_dep.setText(this.postInfoBean.cd31.acb303);
            tv_tanwei_map.setText(this.postInfoBean.cd30.acb30g);
            tv_tanwei_time.setText(this.postInfoBean.cd30.ecd214);
            tv_tanwei_username.setText(this.postInfoBean.cd30.aae004);
            tv_tanwei_iphone.setText(this.postInfoBean.cd30.aae005);
            // The background image loads asynchronously through xUtils with the banner options
            // from BitmapUtils.
            x.image().bind(ivBg, this.postInfoBean.path, BitmapUtils.binnarOptions);
            ecd021 = this.postInfoBean.cd21.ecd021;
        }

    }


    @Override
    public void onLoadResult(String message) {
        ToastUtils.show(message);
        presenter.load(ecd031, ecd001);
        tv_left.setTextColor(ContextCompat.getColor(this, R.color.blue_shen));
        iv_right.setImageResource(R.drawable.tanwei_back);
        tv_right.setText("撤销");
        iv_left.setImageResource(R.drawable.tanwei_weihu);
        ll_tanwei_left.setEnabled(true);
        isflag = false;
    }


    @Override
    public void onLoadSaveError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onErrorCancel(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onLoadResultCancel(String message) {
        ToastUtils.show(message);
        tv_left.setTextColor(ContextCompat.getColor(this, R.color.line));
        iv_left.setImageResource(R.drawable.tanwei_weihu_no);
        ll_tanwei_left.setEnabled(false);
        isflag = true;
        iv_right.setImageResource(R.drawable.tanwei_shen);
        tv_right.setText("申请");
    }

    @Override
    public void onLoadError(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INFO_EXP:
                // A null Intent, e.g. from leaving ChangeTanweiActivity without a reply, leaves
                // the not-applied state in place.
                if (data == null) {
                    return;
                }
                presenter.load(ecd031, ecd001);
                tv_left.setTextColor(ContextCompat.getColor(this, R.color.blue_shen));
                iv_right.setImageResource(R.drawable.tanwei_back);
                tv_right.setText("撤销");
                iv_left.setImageResource(R.drawable.tanwei_weihu);
                ll_tanwei_left.setEnabled(true);
                isflag = false;
                break;
        }
    }
}
