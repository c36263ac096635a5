/*
 * Shows a profile tab that switches between a personal layout and a company layout depending on
 * the logged-in user type, loads the matching data and routes taps to other screens.
 * currentShowing and onResume both call initNet. For a personal user it sends a request whose
 * reply reaches the handler as message 113 and fills the name, phone and avatar. For a company
 * user it asks CompanyInfoPresenter, whose onLoadResult callback stores the bean and codeType.
 * Both click handlers first send logged-out users to login, and most company entries are blocked
 * through isStatus. userType is set only inside initNet, so initLayout matches nothing until
 * initNet has run once.
 */
package lorderel.wangxin.com.lorderel.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.ui.activity.MainActivity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.InterviewInvitationActivity;
import lorderel.wangxin.com.lorderel.ui.JobAppcationActivity;
import lorderel.wangxin.com.lorderel.ui.JobCollectionActivity;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.LookPositionActivity;
import lorderel.wangxin.com.lorderel.ui.OnlineRecruitmentActivity;
import lorderel.wangxin.com.lorderel.ui.PeopleInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.BoothQueryActivity;
import lorderel.wangxin.com.lorderel.ui.company.CollectionResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyFairInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyResotmInterViewActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanySearchResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.CompanyStyleActivity;
import lorderel.wangxin.com.lorderel.ui.company.MeCompanyInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.PositionAdmActivity;
import lorderel.wangxin.com.lorderel.ui.company.ReceivedResumeActivity;
import lorderel.wangxin.com.lorderel.ui.company.SettingActivity;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewListActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.resume.ResumeAllActivity;
import lorderel.wangxin.com.lorderel.ui.users.RemoteInterviewActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;
import lorderel.wangxin.com.lorderel.utils.DialogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 废弃的页面
 */
@Deprecated
@ContentView(R.layout.fragment_me)
public class MeFragment extends OldFragment implements CompanyInfoPresenter.View {
    /**
     * Request code for PeopleInfoActivity; onActivityResult rebinds the avatar when this code
     * comes back.
     */
    public static final int UPDATE_USERINFO_ACTIVITY = 1100;

    /**
     * Host activity, captured in onViewCreated or later in currentShowing; currentShowing treats
     * null as "view not ready yet".
     */
    private MainActivity act;

    @ViewInject(R.id.sl_company)
    ScrollView sl_company;
    @ViewInject(R.id.sl_me)
    ScrollView sl_me;
    @ViewInject(R.id.userHead)
    ImageView userHead;
    @ViewInject(R.id.companyHead)
    ImageView companyHead;
    @ViewInject(R.id.username)
    TextView username;
    @ViewInject(R.id.iphone)
    TextView iphone;
    @ViewInject(R.id.companyname)
    TextView companyname;
    @ViewInject(R.id.companycardId)
    TextView companycardId;

    /**
     * Copied from User on each initNet call; userType alone decides which layout initLayout shows.
     */
    private String userType, baseinfoid, userId, cityName;
    private CompanyInfoPresenter info = null;

    /**
     * Starts as an empty bean and is replaced by the presenter result in onLoadResult; the company
     * click cases read cd01 from it and pass it to DialogUtils and MeCompanyInfoActivity.
     */
    private MeCompanyInfoBean companyBean = new MeCompanyInfoBean();
    private UserInfo ui;
    /**
     * URL last bound to userHead, either from the loaded UserInfo or from User after
     * PeopleInfoActivity returns.
     */
    private String userImg = null;
    /**
     * Copy of cd01.eae052 from the last company load; it stays null until then, so isStatus
     * returns false before any load.
     */
    private String codeType = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        act = (MainActivity) getActivity();
    }

    /**
     * True until the first onResume, so currentShowing starts a network load only before onResume
     * has run; after that onResume does the reloading.
     */
    private boolean isFlag = true;

    private void initNet() {
        userType = User.get().usertype;
        userId = User.get().getUserid();
        baseinfoid = User.get().getBaseinfoid();

        // The constant is the receiver of equals, so a null userType matches neither branch and no
        // request is made.
        if (AppStatusManager.loginUserType.equals(userType)) {//登录状态是个人
            // Without a user id the personal request is skipped, and the layout keeps its earlier
            // content.
            if (!TextUtils.isEmpty(userId)) {
                Gson gson = new Gson();
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("userid", userId);
                maps.put("baseinfoid", baseinfoid);
                String json = gson.toJson(maps);
                try {
                    // The same JSON feeds both the RSAUtil header and the MD5Util data; if either
                    // one or the HTTP call throws, the trace is printed and no request goes out.
                    String key = RSAUtil.getNetHead(json);
                    String data = MD5Util.MD5Encode(json);
                    HttpApi.getPsonterInfo(getActivity(), data, key, handler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (AppStatusManager.loginCompanyType.equals(userType)) {
            // A new presenter is created on every call; its result comes back through onLoadResult
            // or onLoadError.
            info = new CompanyInfoPresenter(this);
            info.load(userId, baseinfoid);
        }

    }

    @Override
    public void currentShowing() {
        // On the first call with no activity, only the reference is captured; layout and loading
        // wait for the next call.
        if (null == act) {
            act = (MainActivity) getActivity();
        } else {
            initLayout();
            if (isFlag)
                initNet();
        }
    }

    // 用户界面
    private void initLayout() {
        // Uses userType as last set by initNet; for any other value both scroll views keep their
        // current visibility.
        if (AppStatusManager.loginUserType.equals(userType)) {// 登录状态是个人
            sl_me.setVisibility(View.VISIBLE);
            sl_company.setVisibility(View.GONE);
        } else if (AppStatusManager.loginCompanyType.equals(userType)) {
            sl_me.setVisibility(View.GONE);
            sl_company.setVisibility(View.VISIBLE);
        }
    }

    // 用户界面
    private void initLayout(UserInfo userInfo) {
        // The name comes from the stored User, not from the reply; the phone comes from aae005 in
        // the reply.
        username.setText(User.get().getRealName());

        iphone.setText(userInfo.aae005);

        // With no logo URL, the previous avatar stays shown and User is not updated.
        if (TextUtils.isEmpty(userInfo.logo_url)) {
            return;
        }

        userImg = userInfo.logo_url;
        // Saving the avatar into User lets onActivityResult rebind it later from
        // User.get().avatar.
        User.get().setAvatar(userInfo.logo_url).save();
        x.image().bind(userHead, userImg);

    }

    /**
     * Receives the reply started by HttpApi.getPsonterInfo; only what 113 is handled, and its obj
     * is cast to UserInfo and kept in ui.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 113) {
                ui = (UserInfo) msg.obj;
                initLayout(ui);
            }
        }
    };

    @Event({R.id.ll_job_collection, R.id.ll_job_appcation, R.id.ll_pay_record, R.id.ll_userList, R.id.ll_my_interview, R.id.ll_yuanResume, R.id.ll_alreadyTrain, R.id.ll_good_neighor})
    private void onCilck(View view) {
        Intent intent = new Intent();
        // Any entry tapped while logged out opens LoginActivity with isNotLoginOrIsOutLogin set to
        // 1 instead of the entry.
        if (!User.get().isLogined()) {
            intent.setClass(act, LoginActivity.class);
            intent.putExtra("isNotLoginOrIsOutLogin", 1);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {

            case R.id.ll_job_collection:// 职位收藏
                intent.setClass(getActivity(), JobCollectionActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_job_appcation:// 应聘记录
                intent.setClass(getActivity(), JobAppcationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pay_record:// 查看职位
                intent.setClass(getActivity(), LookPositionActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_userList:// 个人信息
                // Passes the last loaded UserInfo, which is null before the first reply. The
                // result request makes onActivityResult refresh the avatar.
                intent.putExtra("psonterInfo", ui);
                intent.setClass(getActivity(), PeopleInfoActivity.class);
                startActivityForResult(intent, UPDATE_USERINFO_ACTIVITY);
                break;
            case R.id.ll_my_interview:// 我的面试
                intent.setClass(getActivity(), InterviewInvitationActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yuanResume:// 远程面试
                intent.setClass(getActivity(), RemoteInterviewActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_alreadyTrain:// 公共招聘
                intent.setClass(getActivity(), OnlineRecruitmentActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_good_neighor: //好邻居
                intent.setClass(getActivity(), ResumeAllActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Click handler for the company layout. Only settings and company info skip the isStatus
     * check.
     */
    @Event({R.id.ll_company_1, R.id.ll_company_2, R.id.ll_company_3, R.id.ll_company_4, R.id.ll_companyList,
            R.id.ll_company_5, R.id.ll_company_6, R.id.ll_company_7, R.id.ll_company_8, R.id.ll_company_9, R.id.ll_company_set})
    private void onCompanyCilck(View view) {
        Intent intent = new Intent();
        if (!User.get().isLogined()) {
            intent.setClass(act, LoginActivity.class);
            intent.putExtra("isNotLoginOrIsOutLogin", 1);
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_company_set:// 设置
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.ll_company_7:// 约面列表
                // When isStatus shows its dialog and returns true, the tap does nothing else.
                if (isStatus()) {
                    return;
                }
                intent.setClass(getActivity(), YaoInterViewListActivity.class);
                // ecd001 comes from the last company load.
                intent.putExtra("ecd001", companyBean.cd01.ecd001);
                startActivity(intent);
                break;
            case R.id.ll_company_1:// 搜索简历
                if (isStatus()) {
                    return;
                }
                intent.setClass(getActivity(), CompanySearchResumeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_company_2:// 职位管理
                if (isStatus()) {
                    return;
                }
                intent.setClass(getActivity(), PositionAdmActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_company_3:// 收到简历
                if (isStatus()) {
                    return;
                }
                intent.setClass(getActivity(), ReceivedResumeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_company_4:// 社会招聘会信息
                if (isStatus()) {
                    return;
                }
                intent.setClass(getActivity(), CompanyFairInfoActivity.class);
                intent.putExtra("ecd001", companyBean.cd01.ecd001);
                startActivity(intent);
                break;
            case R.id.ll_company_5:// 收藏简历
                if (isStatus()) {
                    return;
                }
                intent.setClass(getActivity(), CollectionResumeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_company_6:// 招聘会展位
                if (isStatus()) {
                    return;
                }
                intent.setClass(getActivity(), BoothQueryActivity.class);
                intent.putExtra("ecd001", companyBean.cd01.ecd001);
                startActivity(intent);
                break;
            case R.id.ll_company_8:// 企业风采
                if (isStatus()) {
                    return;
                }
                intent.setClass(getActivity(), CompanyStyleActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_company_9: //远程面试
                if (isStatus()) {
                    return;
                }
                intent.setClass(getActivity(), CompanyResotmInterViewActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_companyList:// 企业信息
                intent.setClass(getActivity(), MeCompanyInfoActivity.class);
                // Hands over the whole bean together with type "0".
                intent.putExtra("bean", companyBean);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;

        }
    }


    /**
     * Returns true only when codeType equals CompanyStatus1, and shows the cancel dialog for
     * companyBean first; a null codeType gives false.
     */
    private boolean isStatus() {
        boolean falg = false;
        if (AppStatusManager.CompanyStatus1.equals(codeType)) {
            DialogUtils.cancelDialog(act, companyBean);
            falg = true;
        }
        return falg;
    }

    /**
     * Save results are not used by this screen.
     */
    @Override
    public void onSaveResult(String result) {

    }

    /**
     * Replaces companyBean and codeType, fills the name and aab003 fields, and records ecd001 in
     * the EPApi store under "ecd001". The logo is bound with headOptions only when a URL is
     * present.
     */
    @Override
    public void onLoadResult(MeCompanyInfoBean bean) {
        companyBean = bean;
        codeType = companyBean.cd01.eae052;
        this.companyname.setText(companyBean.cd01.aab004);
        companycardId.setText(companyBean.cd01.aab003);
        EPApi.getStore().set(true, "ecd001", companyBean.cd01.ecd001);
        String logo = companyBean.cd01.logo_url;
        if (!TextUtils.isEmpty(logo)) {
            x.image().bind(companyHead, logo, BitmapUtils.headOptions);
        }

    }

    /**
     * Errors are ignored, so the views keep whatever they showed before.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onLoadError(String msg) {

    }

    /**
     * Only requestCode is checked, so the avatar is rebound from User even when the activity
     * returns without a result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATE_USERINFO_ACTIVITY) {
            userImg = User.get().avatar;
            x.image().bind(userHead, userImg);
        }
    }

    /**
     * Reloads data on every resume, then clears isFlag so currentShowing stops starting loads of
     * its own.
     */
    @Override
    public void onResume() {
        super.onResume();
        initNet();
        isFlag = false;
    }
}
