/*
 * Shows and saves a user's résumé basic-information form in one of two modes chosen by the
 * basicType intent extra: 0 shows only name, phone, ID card and current address, and any other
 * value shows the full form. initData copies a UserInfo from the intent into the views and into
 * code fields, which hold the values sent to the server while the text views hold the matching
 * display names. Coded choices are fetched with HttpApi.getInitCodeValueList and come back to the
 * handler as Messages, which open showPickerView; the chosen code_value lands in a field picked by
 * a picker id. The major and work unit come back from other screens through onActivityResult.
 * Saving checks the fields, turns a map of them into JSON, passes it through RSAUtil and MD5Util
 * and posts it with HttpApi, whose reply Messages drive the toasts and navigation in the handler.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.UserInfo;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.users.presenter.CheckCardIdPresenter;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeCountryCompListActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeActivity;
import lorderel.wangxin.com.lorderel.utils.CityChangeThreeData;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 基础信息
 */
@ContentView(R.layout.activity_resume_basic_info)
public class ResumeBasicInfoActivity extends OldActivity implements CheckCardIdPresenter.View{


    /**
     * Clear icon for the name field. Like the other iv_ icons for phone, card, email and address,
     * EditChangedListener shows it only while its field has text, and onClick empties that field
     * when it is tapped.
     */
    @ViewInject(R.id.iv_nickNameCancel)
    ImageView nickNameCancel;
    @ViewInject(R.id.iv_iphone)
    ImageView iv_iphone;
    @ViewInject(R.id.iv_cardId)
    ImageView iv_cardId;
    @ViewInject(R.id.iv_cardImg)
    ImageView iv_cardImg;
    @ViewInject(R.id.iv_zy)
    ImageView eduZy;
    @ViewInject(R.id.iv_schoolOut)
    ImageView ivSchoolOut;
    @ViewInject(R.id.iv_schoolName)
    ImageView ivSchoolName;
    @ViewInject(R.id.iv_email)
    ImageView iv_email;
    @ViewInject(R.id.iv_addressInfo)
    ImageView iv_addressInfo;
    /**
     * Hidden by basicCardVisibter in ID-card mode.
     */
    @ViewInject(R.id.iv_star)
    ImageView iv_star;
    @ViewInject(R.id.ll_eamil)
    LinearLayout ll_eamil;
    @ViewInject(R.id.viewout)
    View viewout;
    @ViewInject(R.id.ll_edu_out_school)
    LinearLayout ll_edu_out_school;
    @ViewInject(R.id.viewzy)
    View viewzy;
    @ViewInject(R.id.ll_edu_school_zy)
    LinearLayout ll_edu_school_zy;
    @ViewInject(R.id.viewname)
    View viewname;
    @ViewInject(R.id.ll_edu_schoolName)
    LinearLayout ll_edu_schoolName;
    @ViewInject(R.id.viewresume_household_type)
    View viewresume_household_type;
    @ViewInject(R.id.viewperson)
    View viewperson;
    @ViewInject(R.id.ll_resume_household_address)
    LinearLayout ll_resume_household_address;
    @ViewInject(R.id.ll_current_jnzk)
    LinearLayout ll_current_jnzk;
    @ViewInject(R.id.viewAddressInfo)
    View viewAddressInfo;
    @ViewInject(R.id.ll_resume_addressInfo)
    LinearLayout ll_resume_addressInfo;
    @ViewInject(R.id.view_resume_household_address)
    View view_resume_household_address;
    @ViewInject(R.id.ll_resume_household_type)
    LinearLayout ll_resume_household_type;
    //户口性质
    @ViewInject(R.id.tv_resume_household_type)
    TextView tv_resume_household_type;

    //户口所在地
    @ViewInject(R.id.tv_resume_household_address)
    TextView tv_resume_household_address;
    //目前所在地
    @ViewInject(R.id.tv_resume_address)
    TextView tv_resume_address;

    //起始工作年份
    @ViewInject(R.id.startJobYear)
    TextView startJobYear;
    @ViewInject(R.id.view_resume_countryComp)
    View view_resume_countryComp;
    @ViewInject(R.id.ll_resume_countryComp)
    LinearLayout ll_resume_countryComp;
    //现工作单位
    @ViewInject(R.id.tv_resume_countryComp)
    TextView tv_resume_countryComp;

    @ViewInject(R.id.et_nickName)
    EditText nickName;//姓名
    @ViewInject(R.id.et_iphone)
    EditText iphone;//手机
    @ViewInject(R.id.et_email)
    EditText et_email;//邮箱

    @ViewInject(R.id.viewEmail)
    View viewEmail;
    @ViewInject(R.id.ll_resume_healthy)
    LinearLayout ll_resume_healthy;
    @ViewInject(R.id.viewHealthy)
    View viewHealthy;
    @ViewInject(R.id.tv_resume_healthy)
    TextView tv_resume_healthy;
    @ViewInject(R.id.et_addressInfo)
    EditText et_addressInfo;
    @ViewInject(R.id.et_current_jnzk)
    EditText current_jnzk;
    @ViewInject(R.id.ll_resume_master)
    LinearLayout ll_resume_master;
    @ViewInject(R.id.viewMaster)
    View viewMaster;
    @ViewInject(R.id.viewMinZu)
    View viewMinZu;
    @ViewInject(R.id.ll_resume_minzu)
    LinearLayout ll_resume_minzu;
    @ViewInject(R.id.ll_resume_zz)
    LinearLayout ll_resume_zz;
    @ViewInject(R.id.ll_resume_personType)
    LinearLayout ll_resume_personType;
    @ViewInject(R.id.tv_resume_personType)
    TextView tv_resume_personType;
    @ViewInject(R.id.viewZZ)
    View viewZZ;

    @ViewInject(R.id.tv_resume_master)
    TextView tv_resume_master;
    @ViewInject(R.id.tv_resume_minzu)//民族
    TextView tv_resume_minzu;
    @ViewInject(R.id.ll_edu_school_xl)
    LinearLayout ll_edu_school_xl;
    @ViewInject(R.id.viewedu_school_xl)
    View viewedu_school_xl;
    @ViewInject(R.id.tv_resume_zz)
    TextView tv_resume_zz;//政治面貌

    @ViewInject(R.id.tv_edu_school_xl)
    TextView tv_edu_school_xl;//学历


    @ViewInject(R.id.tv_edu_school_zy)
    TextView tv_edu_school_zy;//专业

    @ViewInject(R.id.et_schoolName)//学校名称
            EditText et_schoolName;
    @ViewInject(R.id.tv_schoolOut)//毕业时间
            TextView et_schoolOut;
    @ViewInject(R.id.et_resume_cardId)
    EditText cardId;

    protected String mCurrentZipCode;
    /**
     * True when the city picker fills the current address and false when it fills the household
     * address. onClick sets it just before each showPickerCityView call, so it holds whichever
     * picker was opened last.
     */
    protected boolean isDataLoaded = true;
    /**
     * Set by EditChangedListener from the education text in full-form mode only. When it is true,
     * savePersonBaseInfo also requires a major, a school name and a graduation date.
     */
    private boolean isSchoole = false;//是否是学生

    /**
     * A new presenter is built each time the card field loses focus with a valid number. Its
     * replies arrive through onLoadResult, onError and onErrorResult.
     */
    private CheckCardIdPresenter presenter;

    private InputMethodManager imm = null;

    /**
     * Request code handled in onActivityResult. Only the shown address text is updated for it, not
     * jobadrStr.
     */
    public static final int PROVINCE_CHANGE = 4;
    /**
     * Request code for the work-unit picker. onActivityResult compares against the literal 41, so
     * both must stay equal.
     */
    public static final int RESUME_BASIC_COUNTRYCOMP = 41;
    /**
     * Read from the intent in headBarShow. It decides both the layout and the save routine, and
     * EditChangedListener reads it on every keystroke.
     */
    private int basicType = 0;//基础类型（0为身份证信息录入）
    private UserInfo userInfo = null;

    /**
     * Filled from et_addressInfo only at save time and sent as aac026.
     */
    private String addressInfo = "";
    private String householdAddressInfo = "";

    /**
     * Despite its name, it holds the graduation date chosen in selectOutSchollDay as yyyyMMdd
     * text, for example "20200307". The year, month and day fields below hold the picker's current
     * date, with a 1-based month. The string persists, so reopening the dialog starts at the last
     * saved date.
     */
    private String birthday = null;

    //生日
    private int year;
    private int month;
    private int day;
    //民族
    private List<CodeNameAndCodeValueBean> minzu = null;

    //婚姻状况
    private List<CodeNameAndCodeValueBean> hunyin = null;

    //政治面貌
    private List<CodeNameAndCodeValueBean> zzmm = null;

    //人员类型
    private List<CodeNameAndCodeValueBean> rylx = null;
    //学历类型
    private List<CodeNameAndCodeValueBean> xl = null;
    //专业
    private List<CodeNameAndCodeValueBean> zy = null;

    //户口类型
    private List<CodeNameAndCodeValueBean> hjlx = null;
    //起始工作年份
    private List<CodeNameAndCodeValueBean> jobYears = null;
    //健康状况
    private List<CodeNameAndCodeValueBean> jk = null;
    //工作单位级别
    private List<CodeNameAndCodeValueBean> countryLevel = null;

    //工作单位国际化
    private List<CodeNameAndCodeValueBean> internation = null;

    //人员类型
    private List<CodeNameAndCodeValueBean> personType = null;

    //昵称
    private String nickname = null;
    //手机号
    private String userIphone = null;
    //身份证
    private String card = null;

    //起始工作年份
    private String jobyear = null;
    //电子邮箱
    private String email = null;
    //工作单位
    private String countryCompStr = "";
    //工作单位级别
    private String countryLevelStr = "";
    //工作单位国际化
    private String internationStr = "";
    //人员类型
    private String personTypeStr = "";
    /**
     * Display name of the work unit, passed to the list screen as the current choice.
     * countryCompStr holds its code, which is the value that is saved.
     */
    private String countryComp = "";
    //民族
    private String minzuStr = null;
    //婚姻状况
    private String hunyinStr = null;

    //政治面貌
    private String zzmmStr = null;

    private String jobadrStr = null;

    private String jkStr = null;
    //在职就业状况
    private String zyjnzk = null;

    /**
     * Code fields such as this one start as "" or null and are filled either by initData or by a
     * picker. savePersonBaseInfo rejects the empty ones that it requires.
     */
    private String xlStr ="";
    private String zyStr = "";
    private String hjlxStr = null;
    private String userId = null;
    private String baseinfoid = null;
    private String hjdzStr = null;
    /**
     * Display name of the major, handed to ResumeHangYeActivity together with the code in zyStr.
     */
    private String zhuanye = null;

    /**
     * headBarShow must run first because it reads basicType and wires the title buttons before the
     * text listeners are attached.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    /**
     * Each watched view gets its own EditChangedListener, and every one of them refreshes all
     * icons, whichever field changed. tv_edu_school_xl is a TextView, so its listener fires when
     * the picker or initData sets its text. CityChangeThreeData loads its data here so the city
     * pickers can open later.
     */
    private void initView() {
        nickName.addTextChangedListener(new EditChangedListener());
        iphone.addTextChangedListener(new EditChangedListener());
        et_email.addTextChangedListener(new EditChangedListener());
        cardId.addTextChangedListener(new EditChangedListener());
        et_addressInfo.addTextChangedListener(new EditChangedListener());
        tv_edu_school_xl.addTextChangedListener(new EditChangedListener());
        CityChangeThreeData.getInstance().initJsonData(this);
    }

    /**
     * Pre-fills the form from the "userInfo" extra. Each field pairs a display name with a code,
     * and both are copied so that saving without touching a picker resends the existing code.
     * Without the extra the method returns before any copying, so the code fields stay empty and
     * the save checks fail until the pickers are used. Name and card are set non-focusable so they
     * cannot be edited here.
     */
    @Override
    public void initData() {
        super.initData();
        userId = User.get().getUserid();
        baseinfoid = User.get().getBaseinfoid();
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        if(userInfo == null){
            return;
        }
        nickName.setText(userInfo.aac003);
        nickName.setFocusable(false);
        iphone.setText(userInfo.aae005);
        if(!TextUtils.isEmpty(userInfo.aae005)){
            // Places the cursor after the pre-filled number instead of at its start.
            iphone.setSelection(userInfo.aae005.length());
        }
        cardId.setText(userInfo.aac002);
        cardId.setFocusable(false);
        startJobYear.setText(userInfo.eec103_name);
        jobyear = userInfo.eec103;
        et_email.setText(userInfo.aae015);
        tv_resume_address.setText(userInfo.eec358_name_all);

        jobadrStr = userInfo.eec358;
        tv_resume_minzu.setText(userInfo.aac005_name);
        minzuStr = userInfo.aac005;

        tv_resume_zz.setText(userInfo.aac024_name);
        zzmmStr = userInfo.aac024;
        tv_resume_master.setText(userInfo.aac017_name);
        hunyinStr = userInfo.aac017;
        tv_resume_personType.setText(userInfo.aac027_name);
        personTypeStr = userInfo.aac027;
        tv_edu_school_xl.setText(userInfo.aac011_name);
        xlStr = userInfo.aac011;
        tv_edu_school_zy.setText(userInfo.aac183_name);
        // A null code becomes "" rather than the text "null", so the later emptiness check still
        // works.
        zyStr = userInfo.aac183==null?"":""+userInfo.aac183;
        zhuanye = ""+userInfo.aac183_name;
        tv_resume_household_address.setText(userInfo.eec357_name_all);
        hjdzStr = userInfo.eec357;
        tv_resume_household_type.setText(userInfo.aac009_name);
        hjlxStr = userInfo.aac009;
        tv_resume_healthy.setText(userInfo.aac033_name);
        et_schoolName.setText(userInfo.eec026);
        et_schoolOut.setText(userInfo.eec027_str);
        jkStr = userInfo.aac033;
        et_addressInfo.setText(userInfo.aac026);
        current_jnzk.setText(userInfo.aac115);
        if(!TextUtils.isEmpty(userInfo.aac026)){
            et_addressInfo.setSelection(userInfo.aac026.length());
        }
        tv_resume_countryComp.setText(userInfo.aac016_name==null?"":userInfo.aac016_name);
        // The work-unit code, level and internationalisation code are stored as strings, and null
        // becomes "", in the same way as the major.
        countryCompStr = userInfo.aac016==null?"":""+userInfo.aac016;
        countryComp = userInfo.aac016_name;
        countryLevelStr = userInfo.aac015==null?"":""+userInfo.aac015;
        internationStr = userInfo.eec360==null?"":""+userInfo.eec360;
    }

    /**
     * Refreshes the clear icons and the education state after each edit. It uses only
     * beforeTextChanged's sibling onTextChanged and reads the current text of all watched views,
     * not the changed text s.
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Despite the "IsEmpty" names, each flag is true when its field has at least one
            // character.
            boolean nikenameIsEmpty = nickName.getText().length() > 0 ? true:false;
            boolean iphoneIsEmpty = iphone.getText().length() > 0 ? true:false;
            boolean emailIsEmpty = et_email.getText().length() > 0 ? true:false;
            boolean cardIsEmpty = cardId.getText().length() > 0 ? true:false;
            boolean addressIsEmpty = et_addressInfo.getText().length() > 0 ? true :false;
            // True for education names of five or more characters. Together with the exact "大学本科"
            // check, this decides whether the major, school and graduation rows are required.
            boolean tv_edu_school_xl_empty = tv_edu_school_xl.getText().length() >= 5 ? true:false;

            String xl = tv_edu_school_xl.getText().toString();
            // ID-card mode covers name, phone, card and email icons. The full form covers phone,
            // address and email icons and also recomputes isSchoole.
            if(basicType == 0){
                if(nikenameIsEmpty){
                    nickNameCancel.setVisibility(View.VISIBLE);
                }else{
                    nickNameCancel.setVisibility(View.INVISIBLE);
                }
                if(iphoneIsEmpty){
                    iv_iphone.setVisibility(View.VISIBLE);
                }else{
                    iv_iphone.setVisibility(View.INVISIBLE);
                }
                if(cardIsEmpty){
                    iv_cardId.setVisibility(View.VISIBLE);
                }else{
                    iv_cardId.setVisibility(View.INVISIBLE);
                }
                if(emailIsEmpty){
                    iv_email.setVisibility(View.VISIBLE);
                }else{
                    iv_email.setVisibility(View.INVISIBLE);
                }

            }else {

                if(iphoneIsEmpty){
                    iv_iphone.setVisibility(View.VISIBLE);
                }else{
                    iv_iphone.setVisibility(View.INVISIBLE);
                }
                if(addressIsEmpty){
                    iv_addressInfo.setVisibility(View.VISIBLE);
                }else {
                    iv_addressInfo.setVisibility(View.INVISIBLE);
                }
                if(emailIsEmpty){
                    iv_email.setVisibility(View.VISIBLE);
                }else{
                    iv_email.setVisibility(View.INVISIBLE);
                }
                // Example: picking an education whose name has 5 characters shows the three
                // required-row icons and sets isSchoole, so savePersonBaseInfo then also demands
                // zyStr, a school name and a graduation date.
                if(tv_edu_school_xl_empty || xl.equals("大学本科")){
                    eduZy.setVisibility(View.VISIBLE);
                    ivSchoolName.setVisibility(View.VISIBLE);
                    ivSchoolOut.setVisibility(View.VISIBLE);
                    isSchoole = true;
                }else{
                    eduZy.setVisibility(View.INVISIBLE);
                    ivSchoolName.setVisibility(View.INVISIBLE);
                    ivSchoolOut.setVisibility(View.INVISIBLE);
                    isSchoole = false;
                }
            }

        }
        @Override
        public void afterTextChanged(Editable s) {


        }
    }


    /*
* 毕业时间
* */
    private void selectOutSchollDay(final TextView textRes){
        // Builds a fresh dialog on every call from dialog_select_birthday, titled as a graduation
        // date. Only OK and the cancel button close it with a result written to textRes.
        final Dialog timeDialog = new Dialog(this);
        View view = View.inflate(this, R.layout.dialog_select_birthday,null);
        DatePicker timePicker = (DatePicker) view.findViewById(R.id.tp_time);
        TextView textOK = (TextView)view.findViewById(R.id.tv_ok);
        TextView textCancle = (TextView)view.findViewById(R.id.tv_cancle);
        TextView dialogTitle = (TextView)view.findViewById(R.id.title);

        dialogTitle.setText("毕业日期");
        textCancle.setText(getString(R.string.newnow));
        // The cancel button is relabelled with R.string.newnow, and tapping it writes that same
        // string as the result instead of a date.
        textCancle.setOnClickListener(view1 -> {
            textRes.setText(getString(R.string.newnow));
            timeDialog.dismiss();
        });
        textOK.setOnClickListener(view12 -> {
            timeDialog.dismiss();
            // Pads month and day to two digits. Example: year 2020, month 3 and day 7 give
            // "20200307", which the next line shows as "2020-03-07". The length check keeps out
            // years that do not have four digits.
            birthday = "" +  year + (month >= 10 ? month : "0" + month) + (day >= 10 ? day : "0" + day);
            if (!TextUtils.isEmpty(birthday) && birthday.length() == 8) {
                textRes.setText((birthday.substring(0, 4) + "-" + birthday.substring(4, 6) + "-" + birthday.substring(6, 8)));
            }
        });
        timeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeDialog.setContentView(view);
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DATE);
        // A saved 8-character date reopens the picker at that date. Its month goes back to 0-based
        // for DatePicker, so "20200307" opens at year 2020, month index 2, day 7.
        if (birthday != null && birthday.length() == 8) {
            mYear = Integer.parseInt(birthday.substring(0, 4));
            mMonth = Integer.parseInt(birthday.substring(4, 6)) - 1;
            mDay = Integer.parseInt(birthday.substring(6, 8));
        } else {
            // With no saved date, today is stored in the same yyyyMMdd form, so later openings
            // also start from a stored date.
            birthday = "" + mYear + (mMonth + 1 >= 10 ? mMonth + 1 : "0" + (mMonth + 1)) + (mDay >= 10 ? mDay : "0" + mDay);
        }
        // Calendar.MONTH counts from 0, while the year/month/day fields hold a 1-based month for
        // the text built on OK. Pressing OK without touching the picker saves the date it opens at.
        year = mYear;
        month = mMonth + 1;
        day = mDay;
        timePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int y, int m, int d) {
                year = y;
                month = m + 1;
                day = d;
            }
        });
        timePicker.setCalendarViewShown(false);
        timeDialog.show();

    }




    /*
    * 基础信息辅助
    * */
    private void headBarShow(){
        // Sets up the title bar for the mode taken from the "basicType" extra, which defaults to
        // 0.
        basicType = getIntent().getIntExtra("basicType",0);
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setText("返回");

        // In ID-card mode the form is trimmed, the card is checked when its field loses focus, and
        // Save calls savePersonCard. Every other mode saves through savePersonBaseInfo.
        if(basicType == 0){
            titleCentertv.setText(getString(R.string.resume_person_card));
            basicCardVisibter();
            cardVerification();
            titleRighttv.setOnClickListener(view->{
                savePersonCard();
            });
            // In ID-card mode, Back opens LoginActivity with isNotLoginOrIsOutLogin set to 2 and
            // then leaves this screen.
            titleLefttv.setOnClickListener(view ->{
                Intent in = new Intent();
                in.setClass(this,LoginActivity.class);
                in.putExtra("isNotLoginOrIsOutLogin",2);
                startActivity(in);
                onBackPressed();
            });
        }else{
            titleCentertv.setText(getString(R.string.resume_basic_title));
            titleLefttv.setOnClickListener(view->{
                onBackPressed();
            });
            titleRighttv.setOnClickListener(view->{
                savePersonBaseInfo();
            });
        }

        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");
        titleRightivCommunity.setVisibility(View.GONE);
    }

    private void cardVerification(){
        // Runs only when focus leaves the card field. If the local format check fails, a toast is
        // shown and no server check is made.
        cardId.setOnFocusChangeListener((view,hasFocus)->{
            if(!hasFocus){
                if(!checkCard()){
                    return;
                }
                String cid = cardId.getText().toString();
                presenter = new CheckCardIdPresenter(this);
                // The presenter is given the trimmed number that checkCard has just validated.
                presenter.load(cid);

            }
        });
    }

    /**
     * A successful server card check needs no action here.
     */
    @Override
    public void onLoadResult(String sucMsg) {

    }

    /**
     * Shows the presenter's error without clearing the card, unlike onErrorResult.
     */
    @Override
    public void onError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }



    /**
     * Hides every row that ID-card mode does not use, together with its divider view. It shows the
     * card image icon and hides the star icon.
     */
    private void basicCardVisibter(){
        ll_eamil.setVisibility(View.GONE);
        iv_star.setVisibility(View.INVISIBLE);
        viewEmail.setVisibility(View.GONE);
        iv_cardImg.setVisibility(View.VISIBLE);
        ll_resume_master.setVisibility(View.GONE);
        viewMaster.setVisibility(View.GONE);
        ll_resume_minzu.setVisibility(View.GONE);
        viewMinZu.setVisibility(View.GONE);
        viewHealthy.setVisibility(View.GONE);
        ll_resume_zz.setVisibility(View.GONE);
        viewZZ.setVisibility(View.GONE);
        ll_edu_school_xl.setVisibility(View.GONE);
        viewedu_school_xl.setVisibility(View.GONE);
        ll_edu_school_zy.setVisibility(View.GONE);
        viewzy.setVisibility(View.GONE);
        ll_resume_healthy.setVisibility(View.GONE);
        ll_resume_household_type.setVisibility(View.GONE);
        viewresume_household_type.setVisibility(View.GONE);
        ll_resume_household_address.setVisibility(View.GONE);
        view_resume_household_address.setVisibility(View.GONE);
        viewAddressInfo.setVisibility(View.GONE);
        view_resume_countryComp.setVisibility(View.GONE);
        ll_resume_addressInfo.setVisibility(View.GONE);
        ll_resume_countryComp.setVisibility(View.GONE);
        ll_resume_personType.setVisibility(View.GONE);
        ll_edu_schoolName.setVisibility(View.GONE);
        ll_edu_out_school.setVisibility(View.GONE);
        ll_current_jnzk.setVisibility(View.GONE);
        viewperson.setVisibility(View.GONE);
        viewname.setVisibility(View.GONE);
        viewout.setVisibility(View.GONE);

    }

    /**
     * xUtils routes clicks from all listed view ids here. The rows that need codes ask the server
     * for a list, the major and work-unit rows open other screens, and the icon ids clear their
     * field.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Event(value = {R.id.ll_resume_myaddress,
            R.id.ll_resume_master,R.id.ll_resume_minzu,
            R.id.ll_resume_zz,
            R.id.ll_edu_school_xl,
            R.id.ll_startJobYear,
            R.id.iv_addressInfo,
            R.id.ll_resume_household_type,
            R.id.ll_resume_household_address,
            R.id.ll_resume_personType,
            R.id.ll_resume_healthy,
            R.id.iv_nickNameCancel,
            R.id.iv_iphone,
            R.id.iv_cardId,
            R.id.iv_email,
            R.id.ll_edu_school_zy,R.id.ll_resume_countryComp,
            R.id.ll_edu_out_school
    })
    private void  onClick(View view){
        Intent in = new Intent();
        // The input manager is fetched on each click and used to hide the keyboard before a picker
        // covers the screen. Some branches, such as the political-status one, do not hide it.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        switch (view.getId()){
            case R.id.ll_resume_myaddress:
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                // Tells the city picker that the current address is being chosen. The household
                // branch below passes false.
                isDataLoaded = true;
                CityChangeThreeData.getInstance().showPickerCityView(this,tv_resume_address,isDataLoaded);

                break;
            case R.id.ll_resume_countryComp://目前所在的公司
                in.setClass(this,ResumeCountryCompListActivity.class);
                in.putExtra("countryComp",countryComp);
                // The result comes back in onActivityResult under 41 with the company's name and
                // code.
                startActivityForResult(in,RESUME_BASIC_COUNTRYCOMP);
                break;
            case R.id.ll_resume_master://婚姻状况
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                // Each code-type request passes the handler, and the list arrives there as a
                // Message whose case opens the matching picker.
                HttpApi.getInitCodeValueList(this,"AAC017",handler);
                break;
            case R.id.ll_resume_minzu://民族
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                HttpApi.getInitCodeValueList(this,"AAC005",handler);
                break;
            case R.id.ll_resume_personType:
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                HttpApi.getInitCodeValueList(this,"AAC027",handler);
                break;
            case R.id.ll_resume_zz:
                //政治面貌
                HttpApi.getInitCodeValueList(this,"AAC024",handler);
                break;
            case R.id.ll_resume_household_type:
                //户口性质
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                HttpApi.getInitCodeValueList(this,"AAC009",handler);
                break;

            case R.id.ll_resume_healthy:
                //健康状况
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                HttpApi.getInitCodeValueList(this,"AAC033",handler);
                break;
            case R.id.ll_resume_household_address://户口所在地
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                // False marks the household address. savePersonBaseInfo then prefers
                // CityChangeThreeData.hjCity over the code loaded by initData.
                isDataLoaded = false;
                CityChangeThreeData.getInstance().showPickerCityView(this,tv_resume_household_address,isDataLoaded);
                break;
            case R.id.ll_edu_school_xl:
                //学历类型
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                HttpApi.getInitCodeValueList(this,"AAC011",handler);
                break;
            case R.id.ll_edu_school_zy:
                //专业大类
                in.setClass(this,ResumeHangYeActivity.class);
                in.putExtra("hyStr",zyStr);
                in.putExtra("hangye",zhuanye);
                in.putExtra("code_type","AAC183");
                // Request 31 is read back in onActivityResult. The current code and name go out so
                // the picker screen can show the present choice.
                startActivityForResult(in,31);
                break;
            case R.id.ll_edu_out_school://毕业时间
                // Writes the chosen date, or the "now" text, into the graduation field.
                // savePersonBaseInfo reads that text directly.
                selectOutSchollDay(et_schoolOut);
                break;

            case R.id.ll_startJobYear:
                //起始工作年份
                imm.hideSoftInputFromWindow(view.getWindowToken(),0);
                HttpApi.getInitCodeValueList(this,"EEC103",handler);
                break;
            case R.id.iv_nickNameCancel:
                //昵称数据清空
                nickName.setText("");
                break;
            case R.id.iv_iphone:
                //手机号码清空
                iphone.setText("");
                break;
            case R.id.iv_cardId:
                //身份证清空
                cardId.setText("");
                break;
            case R.id.iv_addressInfo:
                et_addressInfo.setText("");
                break;
            case R.id.iv_email:
                //邮箱清空
                et_email.setText("");
                break;

        }

    }



    /*
        展示单选选择器
     */
    private void showPickerView(List<CodeNameAndCodeValueBean> list, TextView textView, final int pickerId){

        // Single-column picker over list. The outside-cancel setting is false, so a tap outside
        // does not close it. Only the confirm listener changes state.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String text = list.get(options1).code_name;
                String code_value = list.get(options1).code_value;
                textView.setText(text);
                switch (pickerId){
                    case 0:
                        minzuStr = code_value;
                        break;
                    case 1:
                        hunyinStr = code_value;
                        break;
                    case 2:
                        zzmmStr = code_value;
                        break;

                    case 4://学历
                        xlStr = code_value;
                        break;
                    case 5://就业专业
                        zyStr = code_value;
                        break;
                    case 6:
                        hjlxStr = code_value;
                        break;
                    case 7:
                        jobyear = code_value;
                        break;

                    case 8:
                        //健康状况
                        jkStr = code_value;
                        break;
                    case 9:
                        //工作单位级别
                        countryLevelStr = code_value;
                        break;
                    case 10:
                        //工作单位国际化
                        internationStr = code_value;
                        break;
                    case 11:
                        personTypeStr = code_value;
                        break;
                }

            }
        }).setTitleText("")
                .setDividerColor(getResources().getColor(R.color.halftrans))
                .setTextColorCenter(getResources().getColor(R.color.halftrans)).setCancelColor(getResources().getColor(R.color.blue_shen))
                .setSubmitColor(getResources().getColor(R.color.blue_shen))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // The list passed here must be the same one the listener indexes, otherwise the chosen
        // position would point to another item.
        pvOptions.setPicker(list);
        pvOptions.show();
    }


    /*
    * 修改基础信息
    *
    * */
    private void savePersonBaseInfo(){
        // Full-form save. Text-only fields are read from the views, coded fields come from the
        // code fields, and the checks run in order, each stopping at its first failure with a
        // toast.
        String schoolName = et_schoolName.getText().toString();
        String out_school = et_schoolOut.getText().toString();
        String current_jnzkStr = current_jnzk.getText().toString();

        // checkPhoneNumber and checkEmail also store the trimmed phone and email into userIphone
        // and email, which the map below sends.
        if(!checkPhoneNumber()){
            return;
        }
        if(!checkEmail()){
            return;
        }
        //目前所在地点
        if(!TextUtils.isEmpty(CityChangeThreeData.cityStr)){
            // A city picked in this session through CityChangeThreeData wins over the code loaded
            // by initData. If neither exists the save stops.
            jobadrStr = CityChangeThreeData.cityStr;
        }else if(TextUtils.isEmpty(jobadrStr)){
            ToastUtils.show(getString(R.string.address_cannot_null));
            return;
        }



        if(TextUtils.isEmpty(personTypeStr)){
            ToastUtils.show(getString(R.string.rylx_cannot_null));
            return;
        }

        if(TextUtils.isEmpty(minzuStr)){
            ToastUtils.show(getString(R.string.minzu_cannot_null));
            return;
        }
        if(TextUtils.isEmpty(zzmmStr)){
            ToastUtils.show(getString(R.string.zzmm_cannot_null));
            return;
        }
        if(TextUtils.isEmpty(hunyinStr)) {
            ToastUtils.show(getString(R.string.hyzk_cannot_null));
            return;
        }

        if(TextUtils.isEmpty(xlStr)){
            ToastUtils.show(getString(R.string.xl_cannot_null));
            return;
        }


        if(TextUtils.isEmpty(jobyear)){
            ToastUtils.show(getString(R.string.jobYears_cannot_null));
            return;
        }
        if(TextUtils.isEmpty(hjlxStr)){
            ToastUtils.show(getString(R.string.hjlx_cannot_null));
            return;
        }
        if(!TextUtils.isEmpty(CityChangeThreeData.hjCity)){
            // Same rule for the household address: hjCity from the picker wins, and otherwise the
            // loaded hjdzStr must be present.
            hjdzStr = CityChangeThreeData.hjCity;
        }else if(TextUtils.isEmpty(hjdzStr)){
            ToastUtils.show(getString(R.string.hjdz_cannot_null));
            return;
        }
        if(TextUtils.isEmpty(jkStr)){
            ToastUtils.show(getString(R.string.jk_cannot_null));
            return;
        }
        if(TextUtils.isEmpty(userIphone)){
            ToastUtils.show(getString(R.string.userphone_cannot_null));
            return;
        }

        // These rows are required only when the education text has marked the user as a student.
        if(isSchoole){
            if(TextUtils.isEmpty(zyStr)){
                ToastUtils.show(getString(R.string.edu_school_zy_hint));
                return;
            }
            if(TextUtils.isEmpty(schoolName)){
                ToastUtils.show(getString(R.string.edu_school_name_hint));
                return;
            }
            if(TextUtils.isEmpty(out_school)){
                ToastUtils.show(getString(R.string.edu_school_out_hint));
                return;
            }
        }

        // The contact address is optional and is sent as typed, so it may be empty.
        addressInfo = et_addressInfo.getText().toString();

        // Every key is put even when its value is empty or null. The serialized map therefore
        // carries the loaded codes for fields the user did not change.
        Map<String,String> saveMap = new HashMap<>();
        saveMap.put("userid",userId);
        saveMap.put("baseinfoid",baseinfoid);

        //民族
        saveMap.put("aac005", minzuStr);
        //政治面貌
        saveMap.put("aac024", zzmmStr);
        //人员类型
        saveMap.put("aac027",personTypeStr);
        //婚姻状况
        saveMap.put("aac017",hunyinStr);
        //学历类型
        saveMap.put("aac011",xlStr);
        //专业
        saveMap.put("aac183",zyStr);

        //起始工作年份
        saveMap.put("eec103",jobyear);
        //户口性质
        saveMap.put("aac009",hjlxStr);
        //户口所在地
        saveMap.put("eec357", hjdzStr);
        //目前所在地
        saveMap.put("eec358", jobadrStr);
        saveMap.put("aae005", userIphone);
        saveMap.put("aae015", email);

        //健康状况
        saveMap.put("aac033",jkStr);
        //联系地址
        saveMap.put("aac026",addressInfo);
        //工作单位
        saveMap.put("aac016",countryCompStr);
        //工作单位级别
        saveMap.put("aac015",countryLevelStr);
        //工作单位国家化
        saveMap.put("eec360",internationStr);
        saveMap.put("eec026",schoolName);
        saveMap.put("eec027_str",out_school);
        saveMap.put("aac115",current_jnzkStr);

        // The JSON is passed to RSAUtil.getNetHead and to MD5Util.MD5Encode, and both results go
        // to HttpApi. If either call throws, only the stack trace is printed and no request or
        // progress indicator starts.
        String srcData = HttpApi.gson.toJson(saveMap);
        String aesKey = null;
        String netData = null;
        try {
            aesKey = RSAUtil.getNetHead(srcData);
            netData = MD5Util.MD5Encode(srcData);

            showProgress(true);
            HttpApi.getSavePersonBaseInfo(this,netData,aesKey,handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Save button stays disabled until the handler gets 159 or 160, which blocks repeat
        // taps while the request runs.
        titleRighttv.setEnabled(false);
    }




    /**
     * ID-card mode save. It checks the address text, the name, the phone and the card in that
     * order; each check shows its own toast, and a check that fails stops the save.
     */
    private void savePersonCard(){

        String current = tv_resume_address.getText().toString();
        if(TextUtils.isEmpty(current)){
            ToastUtils.show(getString(R.string.address_cannot_null));
            return;
        }
        if(!checkNickName()){
            return;
        }
        if(!checkPhoneNumber()){
            return;
        }
        if(!checkCard()){
            return;
        }
        // Without a user id from User.get() the method returns without any toast.
        if(TextUtils.isEmpty(userId)){
            return;
        }
        Map<String,String> saveMap = new HashMap<>();
        saveMap.put("userid",userId);
        saveMap.put("aac003",nickname);
        saveMap.put("aae005", userIphone);
        saveMap.put("eec103",jobyear);
        // The address sent is the picker's cityStr, not the text that was checked above.
        saveMap.put("eec358", CityChangeThreeData.cityStr);
        saveMap.put("aac002",card);

        String srcData = HttpApi.gson.toJson(saveMap);
        String aesKey = null;
        String netData = null;
        try {
            aesKey = RSAUtil.getNetHead(srcData);
            netData = MD5Util.MD5Encode(srcData);
            HttpApi.createPersonCard(this,netData,aesKey,handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Stores the trimmed name in nickname for savePersonCard. A name of only spaces counts as
     * empty.
     */
    private boolean checkNickName(){
        nickname = nickName.getText().toString().trim();
        if(TextUtils.isEmpty(nickname)){
            ToastUtils.show(getString(R.string.username_cannot_null));
            return false;
        }
        return true;
    }
    private boolean checkEmail(){
        email = et_email.getText().toString().trim();
        if(!TextUtils.isEmpty(email)){
            if(!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")){
                ToastUtils.show(getString(R.string.email_format_null));
                return false;
            }
        }
        return true;
    }
    /**
     * Stores the trimmed number in card. The pattern accepts 15 digits, or 17 digits followed by a
     * digit or an upper-case X. "12345678901234567X" passes, while the same value with a
     * lower-case x fails.
     */
    private boolean checkCard(){
        card = cardId.getText().toString().trim();
        if(TextUtils.isEmpty(card)){
            ToastUtils.show(getString(R.string.card_cannot_null));
            return false;
        }else {

            Pattern p =Pattern.compile("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");

            if(!p.matcher(card).matches()){
                ToastUtils.show(getString(R.string.card_format_null));
                return false;
            }
        }
        return true;
    }
    /*
    *检查输入的手机号是否有误
    * */
    private boolean checkPhoneNumber(){
        // Stores the trimmed number in userIphone. The pattern needs exactly 11 digits starting
        // with 1, so "12345678901" passes and "02345678901" or a 10-digit number fails.
        userIphone = iphone.getText().toString().trim();
        if(TextUtils.isEmpty(userIphone)){
            ToastUtils.show(getString(R.string.userphone_cannot_null));
            return false;
        }
        if(!Pattern.compile("^1[0-9]{10}$").matcher(userIphone).matches()){
            ToastUtils.show(getString(R.string.userphone_format_error));
            return false;
        }
        return true;
    }

//    ================================Handle Message Start================================

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        // Runs on the main thread that created it. msg.what tells list replies from save replies;
        // list replies cast msg.obj to a code list, keep it in its field and open the picker with
        // the id that showPickerView maps to a code field.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 10:
                    ToastUtils.show(msg.obj.toString());
                    break;
                //民族
                case 143:

                    // Each list case keeps the list in a field, but the picker is always given the
                    // list just received, so a new request shows fresh data.
                    minzu = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(minzu,tv_resume_minzu,0);
                    break;
                //婚育状况
                case 145:
                    hunyin = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(hunyin,tv_resume_master,1);
                    break;
                //政治面貌
                case 147:
                    zzmm = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(zzmm,tv_resume_zz,2);
                    break;
                //人员类型
                case 149:
                    personType = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(personType,tv_resume_personType,11);
                    break;

                case 151:
                    //学历类型
                    xl = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(xl,tv_edu_school_xl,4);
                    break;
                case 153:
                    //专业
                    zy = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(zy,tv_edu_school_zy,5);
                    break;
                case 155:
                    //户口类型
                    hjlx = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(hjlx,tv_resume_household_type,6);
                    break;
                case 157:
                    jobYears = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(jobYears,startJobYear,7);
                    break;
                case 159:
                    // Base-info save finished: the button is re-enabled, the progress is hidden,
                    // result code 10 is returned to the caller and the screen closes.
                    titleRighttv.setEnabled(true);
                    showProgress(false);
                    ToastUtils.show(msg.obj.toString());
                    Intent intent = new Intent();
                    setResult(10,intent);
                    onBackPressed();
                    break;

                case 160:
                    // Base-info save did not complete: the button and progress are reset, and the
                    // user stays on the form with the values still entered.
                    titleRighttv.setEnabled(true);
                    showProgress(false);
                    ToastUtils.show(msg.obj.toString());
                    break;

                case 199:
                    ToastUtils.show("上传成功");
                    break;
                case 200:
                    ToastUtils.show(msg.obj.toString());
                    break;
                // All of these codes lead to the same end: MainActivity is started and every other
                // activity is closed. The screens behind this one, including the caller, do not
                // come back.
                case 111:
                case 218:
                case 220:
                case 144:
                case 146:
                case 148:
                case 152:
                case 154:
                case 156:
                case 158:
                    //保存成功
                    ToastUtils.show("保存成功");
                    startActivity(new Intent(ResumeBasicInfoActivity.this,MainActivity.class));
                    ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                    break;
                case 112:
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 195:
                    //健康状况
                    jk = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(jk,tv_resume_healthy,8);
                    break;

            }

        }
    };
//    ================================Handle Message End================================
    @Override
    public void onErrorResult(String errorMsg) {
        // The presenter reported a bad card, so the field is emptied. EditChangedListener then
        // hides its clear icon.
        ToastUtils.show(errorMsg);
        cardId.setText("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String code_value ;
        String code_name ;
        // Request 4 shows the returned city name only. The saved address still comes from
        // jobadrStr or CityChangeThreeData.
        if(requestCode == PROVINCE_CHANGE){
            if(data == null)
                return;
            String cityName = data.getStringExtra("cityname");
            tv_resume_address.setText(cityName);

        }else if(requestCode == 31){

            if(data == null){
                code_name = EPApi.getStore().get(String.class,"zy_name");
                code_value = EPApi.getStore().get(String.class,"zy_value");
            }else {
                code_name = data.getStringExtra("code_name");
                code_value = data.getStringExtra("code_value");
            }
            // Leaving the picker without a choice brings no data, and only the unreachable
            // ResumeMajorChildActivity stores those keys: the major stays as it was.
            if(code_name == null){
                return;
            }
            // The first character of both the name and the code is dropped before they are stored.
            // For example a returned name of ",abc" would be shown as "abc".
            zhuanye =code_name.substring(1);
            zyStr = code_value.substring(1);
            tv_edu_school_zy.setText(zhuanye);
        }else if(requestCode == 41){
            //返回的是公司的名称和和id

            if(data == null)
                return ;
            // Keeps the name for display and for the next list call, and the code as the value to
            // save. Both are replaced even if the extras are missing.
            countryComp = data.getStringExtra("code_name");
            countryCompStr = data.getStringExtra("code_value");
            tv_resume_countryComp.setText(countryComp);
        }
    }


}
