/*
 * Shows one job-fair position with its company, and lets the user apply for it, collect or
 * uncollect it, dial the company, open a map or open the company's other openings. On create the
 * title bar is set up and a detail request keyed by the intent's ecd200 is sent. The reply reaches
 * the Handler as what 105 and is unpacked by initData(JSONObject), which fills the views and sets
 * companyInfo, crib and cd20. Apply and collect requests use the same signed-JSON scheme and
 * report back to the same Handler, except dedicated-session applies, which go through
 * SaveJobFairApplyPresenter and return in onLoadResult. Most click actions need the detail reply
 * to have set companyInfo or cd20 first, and otherwise stop silently.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.library.tools.ObjectUtils;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfoPositionBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.users.presenter.SaveJobFairApplyPresenter;
import lorderel.wangxin.com.lorderel.utils.AESUtils;
import lorderel.wangxin.com.lorderel.utils.DaiMaValue;
import lorderel.wangxin.com.lorderel.utils.DialogUtils;
import lorderel.wangxin.com.lorderel.utils.LogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

//宣讲会职位详情
@ContentView(R.layout.activity_position_zphinfo)
public class PositionZphInfoActivity extends OldActivity implements SaveJobFairApplyPresenter.View {

    @ViewInject(R.id.collcetion)
    TextView collcetion;

    @ViewInject(R.id.shenqing)
    TextView shenqing;


    @ViewInject(R.id.erweimaIv)
    ImageView erweimaIv;

    @ViewInject(R.id.tipTv)
    TextView tipTv;

    @ViewInject(R.id.fl_chat_send)
    FrameLayout fl_chat_send;

    /**
     * Raw detail reply as delivered by the Handler; companyInfo (the whole reply) and crib (its
     * "cd20" object) are parsed from it in initData(JSONObject).
     */
    private JSONObject job = null;
    private MapCompanyInfo companyInfo = null;

    //轮播图
    private List<MapCompanyInfo.ImagesBean> banner = null;
    //视频
    private MapCompanyInfo.VideoList videoList = null;
    /**
     * Position part of the detail reply. cd20 is only set from this bean, which is why initNetGoto
     * can read crib.isApply once it has checked cd20 for null.
     */
    private CompanyInfoPositionBean crib = null;
    /**
     * Used only for dedicated-session applies (dfType other than "0"); its result comes back
     * through onLoadResult.
     */
    private SaveJobFairApplyPresenter presenter = new SaveJobFairApplyPresenter(this);

    @ViewInject(R.id.tv_du)
    TextView tv_du;//匹配度
    @ViewInject(R.id.tv_company_name)
    TextView tv_company_name;//公司名称
    @ViewInject(R.id.tv_position_value)
    TextView tv_position_value;//实到人数
    @ViewInject(R.id.tv_position_count)
    TextView tv_position_count;//需求人数
    @ViewInject(R.id.tv_positionType)
    TextView tv_positionType;//聘岗对象
    @ViewInject(R.id.tv_position_dep)
    TextView tv_position_dep;//职位描述

    @ViewInject(R.id.tv_jobName)
    TextView tv_jobName;
    @ViewInject(R.id.tv_jobXL)
    TextView tv_jobXL;
    @ViewInject(R.id.tv_jobTime)
    TextView tv_jobTime;
    @ViewInject(R.id.tv_job_Money)
    TextView tv_jobMoney;

    @ViewInject(R.id.tv_jobJY)
    TextView tv_jobJY;
    @ViewInject(R.id.tv_jobdiqu)
    TextView tv_jobdiqu;
    @ViewInject(R.id.tv_jobpersonNum)
    TextView tv_jobpersonNum;

    @ViewInject(R.id.tv_jobAddres)
    TextView tv_jobAddres;
    @ViewInject(R.id.tv_companyIphone)
    TextView tv_companyIphone;
    @ViewInject(R.id.ll_companyJob)
    LinearLayout ll_companyJob;

    /**
     * Collection state before the next tap: true means not yet collected, so a successful toggle
     * (Handler what 139) shows the collected look and then flips this.
     */
    private boolean flag = true;
    /**
     * version and userId go into every request map; onResume refreshes both so requests made after
     * returning from LoginActivity carry the new user id.
     */
    private String version = null;
    private String userId = null;
    /**
     * "0" sends applies through HttpApi with the online-fair marker; any other value, including
     * null, goes through the presenter.
     */
    private String dfType;
    private String videoUrl = null;//视频地址
    private String videoImg = null;//视频封面
    /**
     * Only the presenter apply path reads this, and it is not refreshed in onResume.
     */
    private String baseinfoid;

    private Drawable leftDrawableYes = null;//收藏后的图片
    private Drawable leftDrawableNo = null;//未收藏的图片
    /**
     * ecd200 of the loaded position; stays null until initData(JSONObject) has parsed the "cd20"
     * object, and apply and collect return early while it is null.
     */
    private String cd20 = null;
    private String acb404 = null;//判断是否是专场进入，如果是专场进入，不显示在线聊天，申请，收藏按钮
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initNet();
    }
    private String erweimaImg=null;
    @Override
    public void initData() {
        super.initData();
        dfType = getIntent().getStringExtra("dfType");
        acb404 = getIntent().getStringExtra("acb404");
        // The recruit-target label stays hidden; initData(JSONObject) still writes its text.
        tv_positionType.setVisibility(View.GONE);

        this.userId = User.get().getUserid();
        this.baseinfoid = User.get().getBaseinfoid();
        this.version = DaiMaValue.getInstance().iphoneVersion(AESUtils.getSystemVersion());
        this.leftDrawableYes = getResources().getDrawable(R.drawable.resume_collection_yes);
        this.leftDrawableNo = getResources().getDrawable(R.drawable.resume_collection);
        leftDrawableYes.setBounds(0, 0, leftDrawableYes.getMinimumWidth(), leftDrawableYes.getMinimumHeight());
        leftDrawableNo.setBounds(0, 0, leftDrawableNo.getMinimumWidth(), leftDrawableNo.getMinimumHeight());
        Log.e("http--acb404", acb404);
        if (!"2".equals(acb404))
            fl_chat_send.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves only the back text and the title visible; the share icon gets a placeholder toast
     * listener but is hidden.
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.position_title));
        titleRighttv.setVisibility(View.GONE);
        titleRightivShare.setVisibility(View.GONE);
        titleRightivShare.setOnClickListener(v ->

                ToastUtils.show("尽情期待"));
        titleRightivCommunity.setVisibility(View.GONE);
    }

    /**
     * Requests the position detail. The map is serialized once with the shared Gson; RSAUtil
     * builds the header from that JSON and its MD5 is passed alongside, so all three come from the
     * same string. The reply arrives on handler as 105 or 106. If signing throws, only the stack
     * trace is printed and the progress indicator stays shown.
     */
    private void initNet() {
        showProgress(true);
        String ecd200 = getIntent().getStringExtra("ecd200");
        Map map = new HashMap();
        map.put("userid", userId);
        map.put("ecd200", ecd200);
        map.put("eec117", version);
        map.put("eec118", "98");
        String str = HttpApi.gson.toJson(map);
        try {
            String headStr = RSAUtil.getNetHead(str);
            HttpApi.getPositionInfo(PositionZphInfoActivity.this, MD5Util.MD5Encode(str), headStr, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (ObjectUtils.isEmpty(msg.obj))
                msg.obj = "未知错误";
            switch (msg.what) {
                case 105:
                    job = (JSONObject) msg.obj;
                    initData(job);
                    break;
                case 106:
                    showProgress(false);
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 137:
                    shenqing.setText("已申请");
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 138:
                    shenqing.setText("已申请");
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 139:
                    // flag still holds the state before this toggle, so true means the position
                    // has just been collected.
                    if (flag) {
                        collcetion.setText("取消收藏");
                        collcetion.setCompoundDrawables(leftDrawableYes, null, null, null);
                    } else {
                        collcetion.setText("收藏");
                        collcetion.setCompoundDrawables(leftDrawableNo, null, null, null);
                    }
                    flag = !flag;
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 140:
                    ToastUtils.show(msg.obj.toString());
                    break;
            }

        }
    };

    /**
     * Click targets bound by xUtils; one Intent is prepared up front and used only by the branches
     * that navigate.
     */
    @Event(value = {R.id.ll_shenqingJob, R.id.ll_company_dep, R.id.mapgoto, R.id.ll_searchJob, R.id.ll_companyJob, R.id.tv_companyIphone})
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_shenqingJob://申请
                if (User.get().isLogined()) {
                    // The confirming action is the negative button labelled R.string.sure; the
                    // positive button, labelled cancel, only closes the dialog.
                    new AlertDialog.Builder(getBaseActivity())
                            .setMessage("确认申请该职位？")
                            .setPositiveButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                            .setNegativeButton(R.string.sure, (dialog, which) -> {
                                dialog.dismiss();
                                //请求网络
                                initNetGoto();
                            })
                            .create()
                            .show();

                } else {
                    // After login, onResume reloads userId, but the detail already shown is not
                    // requested again.
                    intent.setClass(this, LoginActivity.class);
                    intent.putExtra("isNotLoginOrIsOutLogin", 1);
                    this.startActivity(intent);
                }
                break;
            case R.id.ll_company_dep://公司详情
                if (companyInfo == null)
                    break;
                intent.setClass(PositionZphInfoActivity.this, CompanyDepActivity.class);
                intent.putExtra("jobcd20", companyInfo);
                // Gson fills list fields with an ArrayList, which is Serializable, so this cast
                // holds; a null banner is passed as null.
                intent.putExtra("banner", (Serializable) banner);
                intent.putExtra("video", videoUrl);
                intent.putExtra("videoImg", videoImg);
                intent.putExtra("dfType", dfType);
                startActivity(intent);
                break;
            case R.id.mapgoto://地址跳转
                if (companyInfo == null)
                    break;
                // Both coordinates must be non-empty; if either is missing, a toast is shown
                // instead of launching with a partial location.
                if (TextUtils.isEmpty(companyInfo.cd01.gps_lon)
                        || TextUtils.isEmpty(companyInfo.cd01.gps_lat)) {
                    ToastUtils.show("该公司经纬度错误，暂时不能导航");
                } else {
                    intent.setClass(PositionZphInfoActivity.this, LonAndLatLocationActivity.class);
                    intent.putExtra("lon", companyInfo.cd01.gps_lon);
                    intent.putExtra("lat", companyInfo.cd01.gps_lat);
                    intent.putExtra("company", companyInfo.cd01.aab004);
                    startActivity(intent);
                }
                break;
            case R.id.ll_searchJob://收藏职位
                initNetCollection();
                break;
            case R.id.ll_companyJob://全部在招职位
                if (companyInfo == null)
                    break;
                //跳转到职位列表界面
                intent.setClass(this, CompanyJobActivity.class);
                intent.putExtra("ecd001", companyInfo.cd01.ecd001);
                startActivity(intent);
                break;
            case R.id.tv_companyIphone://跳转到电话
                // Dials whatever the label shows, so before an application this is the masked
                // number built in initData(JSONObject).
                call(tv_companyIphone.getText().toString().trim());
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed; an empty number does nothing.
     */
    private void call(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum))
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * 请求申请该职位网络
     */
    private void initNetGoto() {
        // This branch reports to handler as 137 or 138; the other branch reports through
        // onLoadResult.
        if ("0".equals(dfType)) {//普通招聘会走这
            if (cd20 == null)
                return;
            // A position already marked "1" gets a toast instead of a second request; the "05"
            // marker is added only on this path.
            if (!crib.isApply.equals("1")) {
                Map map = new HashMap();
                map.put("userid", userId);
                map.put("ecd200", cd20);
                map.put("eec117", version);
                map.put("eec118", "98");
                map.put("eec123", "05");//线上招聘会
                String str = HttpApi.gson.toJson(map);
                try {
                    String headStr = RSAUtil.getNetHead(str);
                    HttpApi.getApplyPosition(PositionZphInfoActivity.this, MD5Util.MD5Encode(str), headStr, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.show(getString(R.string.resume_goto_company));
            }
        } else {//专场会走这个
            if (cd20 == null)
                return;
            // Failures reach the empty onErrorResult and onError, so nothing is shown.
            presenter.load(baseinfoid, cd20);
        }


    }

    /**
     * 请求网络收藏职位网络
     */
    private void initNetCollection() {
        // The request carries no collect-or-uncollect choice; the Handler's 139 case flips the
        // local state on success.
        if (User.get().isLogined()) {//登录
            if (cd20 == null)
                return;
            Map map = new HashMap();
            map.put("userid", userId);
            map.put("ecd200", cd20);
            map.put("eec117", version);
            map.put("eec118", "98");
            String str = HttpApi.gson.toJson(map);
            try {
                String headStr = RSAUtil.getNetHead(str);
                HttpApi.getCollcetionPosition(PositionZphInfoActivity.this, MD5Util.MD5Encode(str), headStr, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//没有登录 转到登录界面
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.putExtra("isNotLoginOrIsOutLogin", 1);
            this.startActivity(intent);
        }
    }

    /**
     * Unpacks the detail reply: the whole object becomes MapCompanyInfo and its "cd20" object
     * becomes CompanyInfoPositionBean, after which cd20 is set and apply and collect can run. Only
     * JSONException, raised when "cd20" is missing, is caught; in that case the company fields are
     * already shown but cd20 stays null.
     */
    private void initData(JSONObject jsonObject) {
        LogUtils.e("http00000", "" + jsonObject);
        showProgress(false);
        try {
            companyInfo = HttpApi.gson.fromJson(jsonObject.toString(), MapCompanyInfo.class);
            banner = companyInfo.images;
            videoList = companyInfo.video;
            if (videoList != null) {
                videoUrl = videoList.file_path;
                videoImg = videoList.file_path_jpg;
            }
            tv_company_name.setText(companyInfo.cd01.aab004);

            tv_position_value.setText(companyInfo.cd01.eab025);
            tv_position_count.setText(companyInfo.cd01.aab024);

            tv_positionType.setText(companyInfo.cd01.aab019);

            // Only this sub-object lookup can throw JSONException here.
            crib = HttpApi.gson.fromJson(jsonObject.getJSONObject("cd20").toString(), CompanyInfoPositionBean.class);
            cd20 = crib.ecd200;
            //初始化头部数据
            tv_du.setText(crib.match);//匹配度
            String iphone = companyInfo.cd01.aae005;
            // Masks the middle four digits of any run of eleven digits, e.g. 13812345678 becomes
            // 138****5678; shorter numbers and numbers with separators are left unchanged.
            iphone = iphone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

            // Any value other than "0" counts as applied, and the full number is shown.
            if (crib.isApply.equals("0")) {//未申请时显示打码后的电话
                shenqing.setText("申请职位");
                tv_companyIphone.setText(iphone);
            } else {
                shenqing.setText("已申请");
                tv_companyIphone.setText(companyInfo.cd01.aae005);
            }

            // "0" means not collected, so flag becomes true and the next tap collects; any other
            // value is treated as collected.
            if (crib.isCollect.equals("0")) {
                collcetion.setText("收藏");
                flag = true;
                collcetion.setCompoundDrawables(leftDrawableNo, null, null, null);
            } else {
                flag = false;
                collcetion.setText("取消收藏");
                collcetion.setCompoundDrawables(leftDrawableYes, null, null, null);
            }
            if (!TextUtils.isEmpty(crib.acb216)) {
                // Line-break tags are removed rather than rendered, so the lines of the
                // description run together.
                String t = crib.acb216.replace("<br/>", "");
                tv_position_dep.setText(t);
            }

            tv_jobTime.setText(crib.ecd210);
            tv_jobMoney.setText(crib.ecd217);

            tv_jobdiqu.setText(crib.aab301_name);
            tv_jobpersonNum.setText(crib.ecc07n + "人");

            tv_jobXL.setText(crib.aac011_name);
            tv_jobName.setText(crib.aaq001);
            tv_jobAddres.setText(crib.acb204);

            tv_jobJY.setText(crib.eec103_name);
            erweimaImg = companyInfo.cd01.erweima_url;
            // Without a QR URL, both the image and its hint text are hidden; otherwise Picasso
            // loads the image, and a long press saves it through DialogUtils.
            if (TextUtils.isEmpty(erweimaImg)) {
                tipTv.setVisibility(View.GONE);
                erweimaIv.setVisibility(View.GONE);
            } else {
                Picasso.with(this)
                        .load(companyInfo.cd01.erweima_url)
                        .into(erweimaIv);
                erweimaIv.setOnLongClickListener(v -> {
                    DialogUtils.saveBitmapSystem(this, companyInfo.cd01.erweima_url);
                    return true;
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Runs again after LoginActivity returns, so later apply and collect requests use the
        // newly logged-in user.
        super.onResume();
        userId = User.get().getUserid();
        version = DaiMaValue.getInstance().iphoneVersion(AESUtils.getSystemVersion());
    }

    /**
     * Presenter errors are ignored.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onLoadResult(String info) {
        shenqing.setText("已申请");
        ToastUtils.show(info);
    }

    @Override
    public void onErrorResult(String msg) {

    }
}
