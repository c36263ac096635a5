/*
 * Shows the signed-in user's resume as a set of sections, each hidden until its own server reply
 * fills it. initNet builds one encrypted body and one signature from the user id and base-info id,
 * stores them in data and sign, and sends five requests. Their replies arrive through handler,
 * where each message code goes to the method that parses that section with Gson and shows or hides
 * its layout and divider. Tapping a section opens its editor with the parsed data. On return,
 * onActivityResult re-requests just that section, and onResume reruns initNet so the whole page is
 * fetched again.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.ResumeEduExpListAdapter;
import lorderel.wangxin.com.lorderel.adapter.ResumeJobExpListAdapter;
import lorderel.wangxin.com.lorderel.adapter.ResumeYuYanExpListAdapter;
import lorderel.wangxin.com.lorderel.bean.EduExpBean;
import lorderel.wangxin.com.lorderel.bean.JobAdditionalBean;
import lorderel.wangxin.com.lorderel.bean.LookJobIntention;
import lorderel.wangxin.com.lorderel.bean.ResumeWorkListBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.bean.YuYanExpBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.WebActivity;
import lorderel.wangxin.com.lorderel.utils.DaiMaValue;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * <p>Description  : 简历首页.<p>
 */
@ContentView(R.layout.activity_resume_me)
public class ResumeAllActivity extends OldActivity {

    /*------- 控件 -------*/
    @ViewInject(R.id.tv_is_show)
    TextView tv_is_show;
    @ViewInject(R.id.tv_wzd)
    TextView tv_wzd;
    @ViewInject(R.id.tv_resumeName)
    TextView tv_resumeName;
    @ViewInject(R.id.iv_user_head)
    ImageView user_head;
    @ViewInject(R.id.ll_is_basic_info)
    LinearLayout ll_is_basic_info;
    @ViewInject(R.id.tv_r_name)
    TextView tv_r_name;
    @ViewInject(R.id.tv_r_sex)
    TextView tv_r_sex;
    @ViewInject(R.id.tv_r_age)
    TextView tv_r_age;
    @ViewInject(R.id.tv_r_address)
    TextView tv_r_address;
    @ViewInject(R.id.tv_r_email)
    TextView tv_r_email;
    @ViewInject(R.id.tv_r_jobexp)
    TextView tv_r_jobexp;
    @ViewInject(R.id.tv_r_iphone)
    TextView tv_r_iphone;

    @ViewInject(R.id.ll_resume_jobExp)
    LinearLayout ll_resume_jobExp;
    @ViewInject(R.id.jobListView)
    ListView jobListView;

    @ViewInject(R.id.ll_resume_jobIntention)
    LinearLayout ll_resume_jobIntention;
    @ViewInject(R.id.tv_r_psitionName)
    TextView tv_r_psitionName;
    @ViewInject(R.id.tv_r_adr)
    TextView tv_r_adr;
    @ViewInject(R.id.tv_r_money)
    TextView tv_r_money;

    @ViewInject(R.id.ll_resume_eduExp)
    LinearLayout ll_resume_eduExp;
    @ViewInject(R.id.eduListView)
    ListView eduListView;

    @ViewInject(R.id.ll_resume_projectExp)
    LinearLayout ll_resume_projectExp;
    @ViewInject(R.id.yuyanListView)
    ListView yuyanListView;

    @ViewInject(R.id.ll_resume_evaluate)
    LinearLayout ll_resume_evaluate;
    @ViewInject(R.id.resume_evaluate)
    TextView resume_evaluate;

    @ViewInject(R.id.ll_resume_additional)
    LinearLayout ll_resume_additional;

    /*------- 分割线 -------*/

    @ViewInject(R.id.viewid1)
    View viewid1;
    @ViewInject(R.id.viewid2)
    View viewid2;
    @ViewInject(R.id.viewid3)
    View viewid3;
    @ViewInject(R.id.viewid4)
    View viewid4;
    @ViewInject(R.id.viewid5)
    View viewid5;
    @ViewInject(R.id.viewid6)
    View viewid6;
    @ViewInject(R.id.viewid7)
    View viewid7;

    /*------- 数据 -------*/

    private JSONObject obj = null;
    /**
     * obj holds the last 119 reply, and basicInfo is its ce02 object; initBasicInfo reads ce02
     * through this.obj, so the handler must store obj before calling it.
     */
    private JSONObject basicInfo = null;
    /**
     * selfObj can be null when a 161 reply carries nothing, and then the summary section keeps its
     * last state; the three arrays are parsed into the bean lists below.
     */
    private JSONObject selfObj = null;
    private JSONArray jobObj = null;
    private JSONArray eduObj = null;
    private JSONArray languageObj = null;
    private UserInfo userInfo = null;

    /**
     * These parsed beans are also handed to the editor screens as intent extras. Each stays null
     * until its reply arrives, so an editor opened early receives a null extra.
     */
    private LookJobIntention lookJobIntention=null;
    private List<JobAdditionalBean> additional=null;
    private List<EduExpBean> eduExpBean=null;
    private List<YuYanExpBean> yuExpBean=null;
    private List<ResumeWorkListBean> workList=null;

    /**
     * The summary text with "<br/>" removed; it is shown on this page and passed to the summary
     * editor.
     */
    private String selfDep=null;

    /**
     * These are copied from User on every initNet run; userId and baseinfoid are also reused to
     * build the preview URL.
     */
    private String userId=null;
    private String baseinfoid=null;
    private String userHead=null;
    /**
     * Holds the text DaiMaValue.isOpen returns for the ce02 acc302 value; it is shown after "简历"
     * and passed to the settings screen.
     */
    private String isLook=null;
    private String resume_preview_url=null;

    /*------- 加密数据 -------*/
    private String data=null;
    /**
     * data is the encrypted request body and sign the MD5 of the same JSON. Both are built in
     * initNet and reused unchanged by the refresh button and by onActivityResult; both stay null
     * if encryption throws on the first run.
     */
    private String sign=null;

    private JSONArray ec07=null;
    private Gson gson=new Gson();


    /**
     * These are the request codes for the editor screens; onActivityResult uses them to pick which
     * section to reload.
     */
    public static final int RESUME_BASIC_INFO=10; // 简历基础信息
    public static final int RESUME_JOB_EXP=11; // 简历工作信息
    public static final int RESUME_EDU_EXP=12; // 简历教育信息
    public static final int RESUME_JOB_WANTED=13; // 简历求职信息
    public static final int RESUME_SELF_EXP=14;     // 个人总结
    public static final int RESUME_YUYAN_EXP=15; // 语言信息
    public static final int RESUME_SETTING=16; // 简历设置
    public static final int RESUME_ADDITIONAL=17; // 附加信息
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: headBarShow and initView set up the title bar and hide every section
        // before initNet starts the requests whose replies reveal them.
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
        initNet();

    }

    /**
     * 网络请求
     */
    private void initNet(){
        // The ids and avatar are read again from User on each run, so a changed login is picked up
        // the next time the screen resumes.
        userId= User.get().getUserid();
        baseinfoid=User.get().getBaseinfoid();
        userHead= User.get().avatar;
        x.image().bind(user_head,userHead);
        // Example: userid U and baseinfoid B give JSON such as {"userid":"U","baseinfoid":"B"};
        // that one string is both encrypted into data and hashed into sign.
        Map map=new HashMap();
        map.put("userid",userId);
        map.put("baseinfoid",baseinfoid);
        String strJson=gson.toJson(map);
        try {

            data= RSAUtil.getNetHead(strJson);
            sign= MD5Util.MD5Encode(strJson);

            // The 119 reply hides this indicator, in initBasicInfo, and so does its 120 failure.
            // The other four replies never touch it.
            showProgress(true);
            // All five requests share the same sign and data. Each reply is handled by its own
            // handler case, and those cases touch separate sections, so the order of arrival does
            // not matter.
            HttpApi.getResumePersonInfo(this,sign,data,handler); // 个人简历
            HttpApi.getResumeSelfDesc(this, sign, data, handler); // 个人总结
            HttpApi.getResumeJobExpInfo(this, sign, data, handler); // 工作经历
            HttpApi.getResumeLanguageInfo(this, sign, data, handler); // 语言信息
            HttpApi.getResumeEduExpInfo(this, sign, data, handler); // 教育信息

        } catch (Exception e) {
            // If encryption fails, no request is sent and the progress indicator is never shown;
            // earlier data and sign values are left in place.
            e.printStackTrace();
        }
    }

    /**
     * 初始化view
     */
    private void initView(){
        // All seven dividers and all section layouts start hidden. Each is made visible only by
        // the parser for its section, so a section with no data leaves no empty header or stray
        // divider.
        viewid2.setVisibility(View.GONE);
        viewid1.setVisibility(View.GONE);
        viewid4.setVisibility(View.GONE);
        viewid3.setVisibility(View.GONE);
        viewid5.setVisibility(View.GONE);
        viewid6.setVisibility(View.GONE);
        viewid7.setVisibility(View.GONE);
        /*----------*/
        ll_resume_jobExp.setVisibility(View.GONE);
        ll_is_basic_info.setVisibility(View.GONE);
        ll_resume_eduExp.setVisibility(View.GONE);
        ll_resume_projectExp.setVisibility(View.GONE);
        ll_resume_jobIntention.setVisibility(View.GONE);
        ll_resume_evaluate.setVisibility(View.GONE);
        /*----------*/

        ll_resume_additional.setVisibility(View.GONE);
    }

    /*------- headBar -------*/

    private void headBarShow(){
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.resume_title));

        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }


    /**
     * The no-argument Handler binds to the thread creating the activity, the main thread, so the
     * parsers can change views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 119:
                    // A JSONException from a missing ce01 or ce02 is caught here, after
                    // initBasicInfo has already hidden the progress indicator, and the basic
                    // sections stay as they were.
                    obj = (JSONObject) msg.obj;
                    try {
                        initBasicInfo(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 120: // 个人简历
                    showProgress(false);
                    if (msg.obj != null) {
                        ToastUtils.show(msg.obj.toString());
                    }
                    break;
                case 187:
                case 188:
                    // toast
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 161: // 个人总结
                    selfObj = (JSONObject) msg.obj;
                    // A null reply leaves the summary section, its divider and selfDep as they
                    // were. For example, "一<br/>二" is shown as "一二".
                    if (selfObj!=null){
                        ll_resume_evaluate.setVisibility(View.VISIBLE);
                        viewid6.setVisibility(View.VISIBLE);
                        selfDep=selfObj.optString("acc486_name","").replace("<br/>","");
                        resume_evaluate.setText(selfDep);
                    }
                    break;

                case 123: // 工作经历
                    jobObj = (JSONArray) msg.obj;
                    // 处理工作经历
                    initJobExp();
                    break;

                case 201: // 语言信息
                    languageObj = (JSONArray) msg.obj;
                    initYuYanExp();
                    break;

                case 121: // 教育信息
                    eduObj = (JSONArray) msg.obj;
                    initEduExp();

                    break;

            }
        }
    };


    /**
     * 处理简历基础信息
     */
    private void initBasicInfo(JSONObject obj) throws JSONException {
        showProgress(false);
        // Debug log of the ce01 JSON length only.
        Log.e("http000-", "ce01 length: " + obj.getJSONObject("ce01").toString().length());
        // Gson maps ce01 to UserInfo by field name. getJSONObject throws if ce01 or ce02 is
        // absent, which ends this method before any text is set.
        userInfo=gson.fromJson(obj.getJSONObject("ce01").toString(),UserInfo.class);
        basicInfo=this.obj.getJSONObject("ce02");
        // 简历打开或隐藏
         isLook= DaiMaValue.getInstance().isOpen(basicInfo.getString("acc302"));

        tv_resumeName.setText(userInfo.aac003+"的简历");
        // ecc080 is shown with a percent sign, so 80 becomes "80%".
        tv_wzd.setText(basicInfo.getString("ecc080")+"%");
        tv_is_show.setText("简历"+isLook);
        // 网页预览
        resume_preview_url=basicInfo.getString("resume_preview_url");
        // 显示个人信息
        if (userInfo!=null){
            ll_is_basic_info.setVisibility(View.VISIBLE);
            viewid1.setVisibility(View.VISIBLE);
            tv_r_name.setText(userInfo.aac003);
            tv_r_sex.setText(userInfo.aac004_name);
            tv_r_age.setText(userInfo.age+"岁");
            tv_r_address.setText(userInfo.eec358_name);
            tv_r_email.setText(userInfo.aae005);
            tv_r_jobexp.setText(userInfo.eec103_name);
            tv_r_iphone.setText(userInfo.aac011_name);
        }

        // 处理附加信息
        ec07=obj.optJSONArray("ce07");
        // ce07 and ce21 are optional. When either is absent, additional or lookJobIntention keeps
        // its value from an earlier reply instead of being cleared, and the job-intention section
        // is redrawn from whatever lookJobIntention holds.
        if (ec07!=null){
            additional=gson.fromJson(ec07.toString(),new TypeToken<List<JobAdditionalBean>>(){}.getType());
        }

        // 处理求职信息
        JSONObject ce21=obj.optJSONObject("ce21");

        if (ce21!=null){
            lookJobIntention=gson.fromJson(ce21.toString(), LookJobIntention.class);
        }

        initQiuZhiExp(lookJobIntention);

    }

    /**
     * 处理工作经历
     */
    private void initJobExp(){

        // TypeToken keeps the generic List type so Gson builds ResumeWorkListBean elements rather
        // than untyped maps.
        Type listType = new TypeToken<List<ResumeWorkListBean>>(){}.getType();
        workList=gson.fromJson(jobObj.toString(),listType);
        // Gson turns "[]" into an empty list, so an empty reply hides the section and its divider.
        if (workList!=null && workList.size()!=0){
            ll_resume_jobExp.setVisibility(View.VISIBLE);
            viewid2.setVisibility(View.VISIBLE);
            // The height is fixed after the adapter is set, because the sizing method reads its
            // rows from that adapter.
            jobListView.setAdapter(new ResumeJobExpListAdapter(workList,this,null,0));
            setListViewHeightBasedOnChildren(jobListView);

        }else {
            ll_resume_jobExp.setVisibility(View.GONE);
            viewid2.setVisibility(View.GONE);
        }

    }


    /**
     * 处理教育信息
     */
    private void initEduExp(){
        // Same parse-and-toggle pattern as initJobExp, using eduObj, divider viewid3 and the
        // education adapter.
        Type listType = new TypeToken<List<EduExpBean>>(){}.getType();
        eduExpBean=gson.fromJson(eduObj.toString(),listType);
        if (eduExpBean!=null && eduExpBean.size()!=0){
            ll_resume_eduExp.setVisibility(View.VISIBLE);
            viewid3.setVisibility(View.VISIBLE);
            eduListView.setAdapter(new ResumeEduExpListAdapter(eduExpBean,this,null,0));
            setListViewHeightBasedOnChildren(eduListView);
        }else {
            ll_resume_eduExp.setVisibility(View.GONE);
            viewid3.setVisibility(View.GONE);
        }
    }

    /**
     * 处理语言信息
     */
    private void initYuYanExp(){
        // Same pattern for the language list, which is shown in the ll_resume_projectExp layout
        // with divider viewid5.
        Type listType = new TypeToken<List<YuYanExpBean>>(){}.getType();
        yuExpBean=gson.fromJson(languageObj.toString(),listType);
        if (yuExpBean!=null && yuExpBean.size()!=0){
            ll_resume_projectExp.setVisibility(View.VISIBLE);
            viewid5.setVisibility(View.VISIBLE);
            yuyanListView.setAdapter(new ResumeYuYanExpListAdapter(yuExpBean,this,null,0,null));
            setListViewHeightBasedOnChildren(yuyanListView);
        }else {
            ll_resume_projectExp.setVisibility(View.GONE);
            viewid5.setVisibility(View.GONE);
        }
    }


    /**
     * 处理求职期望
     */
    private void initQiuZhiExp(LookJobIntention bean){
         // Until some ce21 object has been received, the job-intention section stays hidden.
         if (bean==null){
             return;
         }
        ll_resume_jobIntention.setVisibility(View.VISIBLE);
        viewid4.setVisibility(View.VISIBLE);
        tv_r_psitionName.setText(bean.acc343_name); // 职位名称
        tv_r_adr.setText(bean.ecc060_name_all); // 工作地区
        tv_r_money.setText(bean.acb21i_name); // 目标薪资

    }


    @Event({R.id.te_resume_setting,
            R.id.ll_resume_basic_info,
            R.id.ll_resume_job_exp,
            R.id.ll_resume_edu_exp,
            R.id.ll_yulan,
            R.id.ll_resume_job_intention,
            R.id.ll_resume_project_exp,
            R.id.ll_resume_refresh,
            R.id.ll_resume_myself_evaluate,
            R.id.ll_fujiaGo})
    private void onClick(View view){
        // One Intent serves every branch; only the matching case sets its target class and extras.
        Intent intent=new Intent();
        switch (view.getId()) {
            // Editors are started for a result so that, on return, onActivityResult reloads the
            // section that editor changes.
            case R.id.te_resume_setting:

                intent.setClass(this,ResumeSettingActivity.class);
                intent.putExtra("isLook",isLook);
                startActivityForResult(intent,RESUME_SETTING);

                break;
            case R.id.ll_resume_basic_info: // 个人信息修改
                intent.setClass(this,ResumeBasicInfoActivity.class);
                intent.putExtra("basicType",1);
                intent.putExtra("userInfo",userInfo);
                startActivityForResult(intent,RESUME_BASIC_INFO);
                break;


            case R.id.ll_resume_job_exp: // 工作经历
                intent.setClass(this,ResumeJobExpActivity.class);
                // Gson builds these lists as ArrayList, which is Serializable, so the cast lets
                // them travel as intent extras; a list not yet loaded is sent as null.
                intent.putExtra("workList", (Serializable) workList);
                startActivityForResult(intent,RESUME_JOB_EXP);
                break;

            case R.id.ll_resume_edu_exp: // 教育经历
                intent.setClass(this,ResumeEduExpActivity.class);
                intent.putExtra("eduExpBean", (Serializable) eduExpBean);
                startActivityForResult(intent,RESUME_EDU_EXP);
                break;

            case R.id.ll_resume_job_intention: // 求职意向
                intent.setClass(this,ResumeJobWantedActivity.class);
                intent.putExtra("lookJobIntention",lookJobIntention);
                startActivityForResult(intent,RESUME_JOB_WANTED);
                break;
            case R.id.ll_resume_project_exp: // 语言信息
                intent.setClass(this,ResumeProjectExpActivity.class);
                intent.putExtra("yuExpBean", (Serializable) yuExpBean);
                startActivityForResult(intent,RESUME_YUYAN_EXP);
                break;
            case R.id.ll_resume_refresh:
                // Reuses the stored sign and data; if initNet has not built them yet, they are
                // sent as null.
                HttpApi.getResumeRefresh(this,sign,data,handler);
                break;
            case R.id.ll_resume_myself_evaluate: // 个人总结
                intent.setClass(this,ResumeSelfDescActivity.class);
                intent.putExtra("selfDep",selfDep);
                startActivityForResult(intent,RESUME_SELF_EXP);

                break;
            case R.id.ll_yulan: // 预览
                // Preview needs both the parsed basic info and the URL read from ce02, so until a
                // 119 reply arrives the tap does nothing. Example: URL P becomes
                // P?userid=U&baseinfoid=B, and aae015 is sent as "email".
                if (userInfo==null || resume_preview_url==null){
                    break;
                }
                intent.setClass(this,WebActivity.class);
                intent.putExtra("url",resume_preview_url+"?userid="+userId+"&baseinfoid="+baseinfoid);
                intent.putExtra("email",userInfo.aae015);
                startActivity(intent);

                break;
            case R.id.ll_fujiaGo:
                intent.setClass(this,UploadCertificateActivity.class);
                intent.putExtra("listImg", (Serializable)additional);
                // The attachment screen uses RESUME_BASIC_INFO, so returning from it refetches the
                // person info, whose reply carries the ce07 attachment list.
                startActivityForResult(intent,RESUME_BASIC_INFO);
                break;


            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result code, including a cancelled editor. Settings, job-intention and
        // basic-info returns all refetch person info, because ce02, ce21 and ce07 arrive in that
        // reply. this.data is needed because the parameter named data shadows the field, and
        // onResume then follows with a full initNet.
        if (requestCode==RESUME_SELF_EXP){

            HttpApi.getResumeSelfDesc(this, sign, this.data, handler);
        }else if (requestCode==RESUME_BASIC_INFO){
            HttpApi.getResumePersonInfo(this,sign,this.data,handler);

        }else if (requestCode==RESUME_JOB_EXP){
            HttpApi.getResumeJobExpInfo(this, sign, this.data, handler);
        }else if (requestCode==RESUME_EDU_EXP){
            HttpApi.getResumeEduExpInfo(this, sign, this.data, handler);
        }else if (requestCode==RESUME_SETTING){
            HttpApi.getResumePersonInfo(this,sign,this.data,handler);
        }else if (requestCode==RESUME_JOB_WANTED){
            HttpApi.getResumePersonInfo(this,sign,this.data,handler);
        }else if (requestCode==RESUME_ADDITIONAL){
            HttpApi.getResumePersonInfo(this,sign,this.data,handler);
        }else if (requestCode==RESUME_YUYAN_EXP){
            HttpApi.getResumeLanguageInfo(this, sign, this.data, handler);

        }
    }

    /**
     * 动态设置listview高度
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Measures every row at its natural size, sums the heights plus the dividers between rows,
        // and fixes the ListView height to that total so every row is laid out. Example: three 120
        // px rows with a 2 px divider give 360 + 2 × 2 = 364 px. Callers here only call it after
        // setting a non-empty adapter.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A null convertView makes the adapter build a fresh row view for each position;
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first launch and again every time the screen returns to the
        // front, so all sections are requested afresh each time.
        initNet();
    }
}
