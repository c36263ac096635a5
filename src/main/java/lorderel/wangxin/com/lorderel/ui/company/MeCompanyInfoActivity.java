/*
 * Shows and edits a company profile, saving it and uploading a logo or business-licence image.
 * initView fills the form from a MeCompanyInfoBean passed in the intent. Coded fields keep display
 * names in their views and codes in string fields. Those codes come from pickers fed three ways:
 * an HttpApi handler message, ChildrenByParentIdPresenter callbacks and an industry-chooser
 * activity. saveInfo validates them and passes everything to CompanyInfoPresenter. Images pass
 * through a permission check, a popup, gallery or camera, then crop; the isImg flag, set at the
 * first tap, decides at the end which view and upload call get the result.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider4Util;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.norronix.dfjy.ui.activity.MainActivity;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.regex.Pattern;

import me.drakeet.multitype.Items;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.CurrentCity;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ChildrenByParentIdPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyInfoPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.UpdtateCompanyInfoHeadPresenter;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeAllActivity;
import lorderel.wangxin.com.lorderel.utils.A2bigA;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;
import lorderel.wangxin.com.lorderel.utils.CityChangeThreeData;
import lorderel.wangxin.com.lorderel.utils.UpdataImg;

/**
 * The three presenters are built at field initialisation with this activity as their view, so
 * their results come back through the onLoadResult, onLoadResultImage and onSaveResult overrides
 * below.
 */
@ContentView(R.layout.activity_mecompany_info)
public class MeCompanyInfoActivity extends OldActivity implements
		CompanyInfoPresenter.View, UpdtateCompanyInfoHeadPresenter.View,
		ChildrenByParentIdPresenter.View {

	@ViewInject(R.id.et_company_name)
	EditText et_company_name;
	@ViewInject(R.id.et_company_abbreviation)
	TextView et_company_abbreviation;
	@ViewInject(R.id.et_company_introduction)
	EditText et_company_introduction;
	@ViewInject(R.id.et_company_range)
	EditText et_company_range;
	@ViewInject(R.id.et_company_rig_salary)
	EditText et_company_rig_salary;
	@ViewInject(R.id.et_company_username)
	EditText et_company_username;
	@ViewInject(R.id.et_company_iphone)
	EditText et_company_iphone;
	@ViewInject(R.id.et_company_mobile)
	EditText et_company_mobile;
	@ViewInject(R.id.et_company_email)
	EditText company_email;
	@ViewInject(R.id.et_comapany_faren_username)
	EditText comapany_faren_username;
	@ViewInject(R.id.et_company_faren_iphone)
	EditText company_faren_iphone;
	@ViewInject(R.id.et_company_faren_cardid)
	EditText company_faren_cardid;
	@ViewInject(R.id.et_compay_traffic)
	EditText company_traffic;
	@ViewInject(R.id.et_company_address)
	EditText company_address;
	@ViewInject(R.id.iv_company_head)
	ImageView iv_company_head;
	@ViewInject(R.id.et_company_daima)
	EditText et_company_daima;
	@ViewInject(R.id.et_company_hangye)
	TextView company_hangye;// 所属行业
	@ViewInject(R.id.et_company_person_num)
	TextView company_person_num;// 企业在职人数
	@ViewInject(R.id.et_company_jingji_type)
	TextView company_jingji_type;// 经济类型
	@ViewInject(R.id.et_company_cyfz)
	TextView company_cyfz;// 产业分组
	@ViewInject(R.id.et_company_ssxzq)
	TextView et_company_ssxzq;//所在行政区划

	@ViewInject(R.id.iv_zm)
	ImageView iv_zm;//营业执照
	@ViewInject(R.id.ll_show)
	LinearLayout ll_show;
	@ViewInject(R.id.tv_company_introduction_num)
	TextView tv_company_introduction_num;// 公司简介字数
	@ViewInject(R.id.tv_company_range_num)
	TextView tv_company_range_num;// 公司规模字数
	@ViewInject(R.id.tv_compay_traffic_num)
	TextView tv_compay_traffic_num;// 交通字数

	
	/**
	 * True means the next cropped image is the company logo, shown in iv_company_head and sent
	 * with updPhoto.load. False means the licence, shown in iv_zm and sent with loadYXZZ. onClick
	 * sets it before the permission check because the chain reads it only when the crop result
	 * returns.
	 */
	boolean isImg=true;
	
	/**
	 * These fields hold code values, not display names. The bean seeds them, picker selections
	 * overwrite them, and saveInfo refuses to save while any is empty.
	 */
	private String cyStr;
	private String jjStr;
	private String hyStr;
	private String numStr;
	/**
	 * Starts as the bean's region code. saveInfo replaces it with CityChangeThreeData.cityStr
	 * whenever that static value is non-empty.
	 */
	private String jobadrStr;
	
	private String hySt;
	private InputMethodManager imm = null;
	private MeCompanyInfoBean mip = null;
	/**
	 * When this is "1", the name and code fields can be typed in, and a successful save also
	 * starts MainActivity.
	 */
	private String type;
	private String imageUrl;
	/**
	 * Sent with the save call and with both image uploads.
	 */
	private String baseinfoid;

	private UpdtateCompanyInfoHeadPresenter updPhoto = new UpdtateCompanyInfoHeadPresenter(
			this);
	private ChildrenByParentIdPresenter childrenPresenter = new ChildrenByParentIdPresenter(
			this);
	private CompanyInfoPresenter infoSave = new CompanyInfoPresenter(this);

	/**
	 * Filled from the message-183 reply and handed straight to the picker.
	 */
	private List<CodeNameAndCodeValueBean> companyTypeList = null;
	/**
	 * Built by string concatenation from CurrentCity in initView. save receives them in
	 * longitude-then-latitude order.
	 */
	private String gps_lat;
	private String gps_lon;
	@Override

	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// initView runs before initLayout, so the text watchers are attached only after the
		// prefill. The setText calls in initView therefore fire no watcher, which is why initView
		// sets the counters itself.
		super.onCreate(savedInstanceState);
		headBarShow(); // 显示头部
		initView(); // 初始化
		initLayout();
	}

	/**
	 * Each of the three fields gets its own watcher, but every watcher recomputes all three
	 * counters. The province/city/county data is loaded into the singleton here, before the region
	 * picker in onClick can use it.
	 */
	private void initLayout() {
		et_company_introduction.addTextChangedListener(new EditChangedListener());
		et_company_range.addTextChangedListener(new EditChangedListener());
		company_traffic.addTextChangedListener(new EditChangedListener());
		// 初始化省市县
		CityChangeThreeData.getInstance().initJsonData(this);
	}

	/**
	 * The title-bar views are inherited from OldActivity. Only the right-hand "保存" button starts
	 * saveInfo.
	 */
	private void headBarShow() {
		titleLeftivUser.setVisibility(View.GONE);
		titleLefttv.setOnClickListener(v -> onBackPressed());
		titleLefttv.setText("返回");
		titleCentertv.setText(getString(R.string.compay_info));
		titleRighttv.setVisibility(View.VISIBLE);
		titleRighttv.setText("保存");
		titleRighttv.setOnClickListener(v -> {
			 saveInfo();
		});
		titleRightivCommunity.setVisibility(View.GONE);
	}

	/**
	 * Reads location, user and intent extras before touching the bean. Without a bean, every field
	 * stays empty and every code string stays null until the user picks one.
	 */
	private void initView() {
		CurrentCity city = CurrentCity.get();
		gps_lat = "" + city.latitude;
		gps_lon = "" + city.longitude;

		baseinfoid = User.get().getBaseinfoid();
		mip = (MeCompanyInfoBean) getIntent().getSerializableExtra("bean");
		type = this.getIntent().getStringExtra("type");
		// type 为 1 时企业名称和代码可以修改
		if ("1".equals(type)) {
			et_company_name.setFocusable(true);
			et_company_daima.setFocusable(true);
		} else {
			// A non-focusable EditText still shows its text but cannot take keyboard input.
			et_company_name.setFocusable(false);
			et_company_daima.setFocusable(false);
		}

		// 小写转大写
		et_company_daima.setTransformationMethod(new A2bigA());
		company_faren_cardid.setTransformationMethod(new A2bigA());

		// A null bean leaves the whole form blank.
		if (mip != null) {
			et_company_name.setText(mip.cd01.aab004);
			et_company_abbreviation.setText(mip.cd01.aab019_name);// 企业类型
			et_company_introduction.setText(mip.cd01.ecc106);
			et_company_range.setText(mip.cd01.edc325);
			et_company_rig_salary.setText(mip.cd01.acb329_str);
			et_company_username.setText(mip.cd01.aae004);
			et_company_iphone.setText(mip.cd01.aae005);
			et_company_mobile.setText(mip.cd01.aae007);
			company_email.setText(mip.cd01.aae159);
			comapany_faren_username.setText(mip.cd01.aae045);
			company_faren_cardid.setText(mip.cd01.aae046);
			company_faren_iphone.setText(mip.cd01.eac153);
			company_address.setText(mip.cd01.aae006);
			company_traffic.setText(mip.cd01.aae013);
			et_company_daima.setText(mip.cd01.aab003);// 18为统一社会信用代码
			company_hangye.setText(mip.cd01.eab025_name);// 所属行业
			company_person_num.setText(mip.cd01.aab024_name);// 企业在职人数
			company_jingji_type.setText(mip.cd01.aab020_name);// 经济类型
			company_cyfz.setText(mip.cd01.eab023_name);// 产业分组

			et_company_ssxzq.setText(mip.cd01.aab301_name_all);

			// Codes go into the string fields that saveInfo sends. The matching names only reach
			// the views above, so showing a name never changes what is saved.
			companyTypeStr = mip.cd01.aab019;
			numStr = mip.cd01.aab024;
			jjStr  = mip.cd01.aab020;
			cyStr  = mip.cd01.eab023;
			hyStr  = mip.cd01.eab025;
			jobadrStr = mip.cd01.aab301;
			
			hangye = mip.cd01.eab025_name;
			// Industry is held twice: plain (hangye, hyStr) for display and saving, and
			// comma-prefixed (hangyeStr, hyallStr) to seed ResumeHangYeAllActivity. Both forms
			// must stay in step. No industry yet seeds nothing.
			hyStr = mip.cd01.eab025;
			hyallStr = TextUtils.isEmpty(mip.cd01.eab025) ? null : "," + mip.cd01.eab025;
			hangye = mip.cd01.eab025_name;
			hangyeStr = TextUtils.isEmpty(mip.cd01.eab025_name) ? null : "," + mip.cd01.eab025_name;
			// The counter caps at the limit: a 120-character text shows "120/500" and a
			// 600-character one shows "500/500". The cursor is then moved to the end of the text.
			if (mip.cd01.ecc106 != null) {
				int len = mip.cd01.ecc106.length();
				if (len < 500) {
					tv_company_introduction_num.setText(len + "/500");
				} else {
					tv_company_introduction_num.setText("500/500");
				}
				et_company_introduction.setSelection(et_company_introduction
						.getText().toString().length());
			}
			if (mip.cd01.edc325 != null) {
				int len = mip.cd01.edc325.length();
				if (len < 500) {
					tv_company_range_num.setText(len + "/500");
				} else {
					tv_company_range_num.setText("500/500");
				}
				et_company_range.setSelection(et_company_range.getText()
						.toString().length());
			}
			if (mip.cd01.aae013 != null) {
				int len = mip.cd01.aae013.length();
				if (len < 200) {
					tv_compay_traffic_num.setText(len + "/200");
				} else {
					tv_compay_traffic_num.setText("200/200");
				}
				company_traffic.setSelection(company_traffic.getText()
						.toString().length());
			}

			String logo_url = mip.cd01.logo_url;
			// With an empty logo URL the layout's own image stays in place.
			if (!TextUtils.isEmpty(mip.cd01.logo_url)) {
				x.image().bind(iv_company_head, logo_url,
						BitmapUtils.companyHeadOptions);
			}

			String  business_url = mip.cd01.business_url;
			// A stored licence swaps the placeholder layout ll_show for iv_zm showing the image.
			if (!TextUtils.isEmpty(mip.cd01.business_url)) {
				iv_zm.setVisibility(View.VISIBLE);
				ll_show.setVisibility(View.GONE);
				Picasso.with(this).load(business_url).into(iv_zm);
			}

		}
	}

	/**
	 * Trims the input and keeps it in companyIphone, which saveInfo later sends. The pattern needs
	 * exactly 11 digits starting with 1. "13800000000" passes; a 10-digit number, or one starting
	 * with 2, fails.
	 */
	private boolean checkPhoneNumber() {
		companyIphone = et_company_iphone.getText().toString().trim();
		if (TextUtils.isEmpty(companyIphone)) {
			ToastUtils.show(getString(R.string.position_iphone_hint));
			return false;
		} else if (!(Pattern.compile("^1[0-9]{10}$").matcher(companyIphone)
				.matches())) {
			ToastUtils.show(getString(R.string.userphone_format_error));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same rule as checkPhoneNumber, applied to the legal representative's phone and kept in
	 * companyFarenIphone.
	 */
	private boolean checkFaPhoneNumber() {
		companyFarenIphone = company_faren_iphone.getText().toString().trim();
		if (TextUtils.isEmpty(companyFarenIphone)) {
			ToastUtils.show(getString(R.string.company_faren_iphone_hint));
			return false;
		} else if (!TextUtils.isEmpty(companyFarenIphone)
				&& !(Pattern.compile("^1[0-9]{10}$")
						.matcher(companyFarenIphone).matches())) {
			ToastUtils.show(getString(R.string.userphone_format_error));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Only checks that the field is non-empty; any format is accepted. Keeps the trimmed value in
	 * companyMobile.
	 */
	private boolean checkMoblieNumber() {
		companyMobile = et_company_mobile.getText().toString().trim();
		if (TextUtils.isEmpty(companyMobile)) {
			ToastUtils.show(getString(R.string.company_mobile_hint));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The email is optional: an empty field passes and is saved as empty. A non-empty value needs
	 * '@' and a domain ending in a dot plus at least two letters, so a string without '@' fails.
	 */
	private boolean checkEmail() {
		companyEmail = company_email.getText().toString().trim();
		if (!TextUtils.isEmpty(companyEmail)
				&& !companyEmail
						.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
			ToastUtils.show(getString(R.string.resume_email_hint));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Unlike the other checks, this one does not trim. It accepts 15 digits, 18 digits, or 17
	 * digits followed by X, x, Y or y. A TransformationMethod changes only what is displayed, not
	 * what getText returns, so the pattern must accept lowercase x.
	 */
	private boolean isIDCard() {
		companyFarencardid = company_faren_cardid.getText().toString();
		if (TextUtils.isEmpty(companyFarencardid)) {
			ToastUtils.show(getString(R.string.company_faren_cardid_hint));
			return false;
		} else if (!TextUtils.isEmpty(companyFarencardid)
				&& !(Pattern
						.compile("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)")
						.matcher(companyFarencardid).matches())) {
			ToastUtils.show(getString(R.string.card_format_null));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * These are filled during saveInfo, partly as a side effect of the check methods, and are read
	 * only by the save call.
	 */
	private String companyName;
	private String companyIntroduction;
	private String companyRange;
	private String companySalary;
	private String companyUsername;
	private String companyIphone;
	private String companyMobile;
	private String companyEmail;
	private String comapanyFarenusername;
	private String companyFarenIphone;
	private String companyFarencardid;
	private String companyAddress;
	private String company_daima;

	private String companyTypeStr;

	private String companyTraffic;

	/**
	 * The format checks run first and each stores its trimmed value. Then the remaining fields are
	 * read raw, and the required fields and picked codes are checked. The first failure shows one
	 * toast and returns, so a tap reports a single problem. Introduction, range, salary and
	 * traffic may be empty.
	 */
	private void saveInfo() {
		if (!checkPhoneNumber()) {
			return;
		}
		if (!checkMoblieNumber()) {
			return;
		}
		if (!checkEmail()) {
			return;
		}
		if (!isIDCard())
			return;
		if (!checkFaPhoneNumber()) {
			return;
		}

		// These reads are not trimmed, so a name made only of spaces passes the empty check.
		companyName = et_company_name.getText().toString();
		companyIntroduction = et_company_introduction.getText().toString();
		companyRange = et_company_range.getText().toString();
		companySalary = et_company_rig_salary.getText().toString();
		companyUsername = et_company_username.getText().toString();
		comapanyFarenusername = comapany_faren_username.getText().toString();
		companyAddress = company_address.getText().toString();
		companyTraffic = company_traffic.getText().toString();
		company_daima = et_company_daima.getText().toString();

		if (TextUtils.isEmpty(companyName)) {
			ToastUtils.show(getString(R.string.company_name_hint));
			return;
		}
		if (TextUtils.isEmpty(company_daima)) {
			ToastUtils.show(getString(R.string.company_daima_hint));
			return;
		}
		if (TextUtils.isEmpty(comapanyFarenusername)) {
			ToastUtils.show(getString(R.string.comapany_faren_username_hint));
			return;
		}
		
		if(TextUtils.isEmpty(hyStr)){
			ToastUtils.show("行业不能为空");
			return;
		}
		if(TextUtils.isEmpty(numStr)){
			ToastUtils.show("企业在职人数不能为空");
			return;
		}
		if(TextUtils.isEmpty(jjStr)){
			ToastUtils.show("经济类型不能为空");
			return;
		}
		
		
		if(TextUtils.isEmpty(cyStr)){
			ToastUtils.show("产业分组不能为空");
			return;
		}
		if (TextUtils.isEmpty(companyTypeStr)) {
			ToastUtils.show(getString(R.string.company_introduction_hint1));
			return;
		}
		if (TextUtils.isEmpty(companyUsername)) {
			ToastUtils.show(getString(R.string.company_range_hint1));
			return;
		}
		if (TextUtils.isEmpty(companyAddress)) {
			ToastUtils.show(getString(R.string.company_address_hint));
			return;
		}
		
		// Until cityStr holds a value, the bean's region code from initView is the one saved.
		if(!TextUtils.isEmpty(CityChangeThreeData.cityStr)){
			jobadrStr = CityChangeThreeData.cityStr;
		}

		// Arguments are positional and must follow the order of CompanyInfoPresenter.save. Note
		// that longitude goes before latitude.
		infoSave.save(baseinfoid, companyName, companyTypeStr,
				companyIntroduction, companyRange, companySalary,
				companyUsername, companyIphone, companyMobile, companyEmail,
				comapanyFarenusername, companyFarencardid, companyFarenIphone,
				companyAddress, companyTraffic, gps_lon, gps_lat, company_daima,
				numStr, jjStr, cyStr, hyStr, jobadrStr

		);
	}

	/**
	 * Bound to these view IDs through the annotation. Each branch hides the keyboard first.
	 * Company type is fetched through HttpApi and returns as handler message 183. Headcount,
	 * economic type and industry group return through onLoadResult with their code-type string.
	 * Industry uses an activity with request 21. Both image targets go through the permission
	 * check.
	 */
	@Event({ R.id.et_company_abbreviation, R.id.et_company_hangye,
			R.id.et_company_person_num, R.id.et_company_jingji_type,
			R.id.et_company_cyfz, R.id.ll_change_img,
		R.id.iv_zm,R.id.et_company_ssxzq,R.id.ll_show })
	private void onClick(View v) {
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		switch (v.getId()) {
		case R.id.et_company_ssxzq:
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			CityChangeThreeData.getInstance().showPickerCityView(
					MeCompanyInfoActivity.this, et_company_ssxzq, true);
			break;
		case R.id.et_company_abbreviation:
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// The reply arrives in handler as message 183, not through a presenter callback.
			HttpApi.getInitCodeValueList(this, "AAB019", handler);
			break;
		case R.id.et_company_hangye:
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			Intent intent = new Intent();
			intent.setClass(this, ResumeHangYeAllActivity.class);
			// Passes the comma-prefixed previous choice. The reply returns to onActivityResult
			// under request 21.
			intent.putExtra("hyStr", hyallStr);
			intent.putExtra("hangye", hangyeStr);
			intent.putExtra("code_type", "AAB022");
			startActivityForResult(intent, 21);
			break;
		case R.id.et_company_person_num:
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// The same code-type string comes back in onLoadResult(List, String), which uses it to
			// pick the target view and index.
			childrenPresenter.loadShow("AAB024");
			break;
		case R.id.et_company_jingji_type:
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			childrenPresenter.loadShow("AAB020");
			break;
		case R.id.et_company_cyfz:
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			childrenPresenter.loadShow("EAB023");
			break;
			
		case R.id.ll_change_img:
			// The logo entry sets true and the two licence entries set false, always before
			// mayRequestContacts.
			isImg = true;
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			mayRequestContacts();
				break;
				
		case R.id.ll_show:
			isImg = false;
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			mayRequestContacts();
			break;
		case R.id.iv_zm:
			isImg = false;
			// 关闭键盘
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			mayRequestContacts();
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 183 为企业类型代码列表的返回
			if (msg.what == 183) {
				companyTypeList = (List<CodeNameAndCodeValueBean>) msg.obj;
				showPickerView(companyTypeList, et_company_abbreviation, 0);
			}
		};
	};

	// 展示对应类型的对话框
	private void showPickerView(final List<CodeNameAndCodeValueBean> list,
			final TextView v, final int index) {
		// 条件选择器
		OptionsPickerView pvOptions = new OptionsPickerBuilder(this,
				(options1, option2, options3, v1) -> {
					// 返回的分别是三个级别的选中位置
					String code_name = list.get(options1).code_name;
					String code_value = list.get(options1).code_value;
					v.setText(code_name);
					switch (index) {
					case 0: {
						companyTypeStr = code_value;
						break;
					}
					case 1:// 企业在职人数
						numStr  = code_value;
						break;
					case 2:// 经济类型
						jjStr =  code_value;
						break;
					case 3:// 产业分组
						cyStr  = code_value;
						break;
					case 4:// 行业
						hyStr  = code_value;
						break;
					}
				}).setTitleText("").setDividerColor(getResources().getColor(R.color.halftrans))
				.setTextColorCenter(getResources().getColor(R.color.halftrans)) // 设置选中项文字颜色
				.setCancelColor(getResources().getColor(R.color.blue_shen))
				.setSubmitColor(getResources().getColor(R.color.blue_shen))
				.setContentTextSize(20).setOutSideCancelable(false).build();
		pvOptions.setPicker(list);
		pvOptions.show();
	}

	/**
	 * Called only once permission is granted, from mayRequestContacts or
	 * onRequestPermissionsResult. It builds a new popup on each call and dims the window to 0.5
	 * until popupDismissListener restores it. The gallery entry returns under
	 * PHOTO_REQUEST_GALLERY and the camera entry under PHOTO_REQUEST_CAREMA.
	 */
	protected void initPopupWindow() {
		// 加载popupWindow的布局文件
		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_userhead_change, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置动画
		popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
		ColorDrawable dw = new ColorDrawable(Color.WHITE);
		popupWindow.setBackgroundDrawable(dw);
		View rootview = getLayoutInflater().inflate(
				R.layout.activity_resume_basic_info, null);
		popupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);
		popupWindow.setOnDismissListener(new popupDismissListener());
		contentView.setOnTouchListener((v, event) -> false);
		TextView cancelTv, xiangpianTv, photoTv;
		cancelTv = (TextView) contentView.findViewById(R.id.te_cancel);
		xiangpianTv = (TextView) contentView.findViewById(R.id.te_xiangpian);
		photoTv = (TextView) contentView.findViewById(R.id.te_photo);

		cancelTv.setOnClickListener(v -> popupWindow.dismiss());
		xiangpianTv.setOnClickListener(v -> {
			// 打开图库，并进行裁剪
			Intent intent1 = new Intent("android.intent.action.PICK");
			intent1.setType("image/*"); // 开启Pictures画面Type设定为image
			startActivityForResult(intent1, PHOTO_REQUEST_GALLERY);
			popupWindow.dismiss();
		});
		photoTv.setOnClickListener(v -> {
			// If storage is not mounted, or no app handles the capture intent, the popup just
			// closes and nothing is started.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// 创建文件接收图片
				tempFile = new File(Environment.getExternalStorageDirectory(),
						PHOTO_FILE_NAME);
				// 调用系统相机
				Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (intent1.resolveActivity(getPackageManager()) != null) {
					// 不同版本的系统使用不同的api
					if (Build.VERSION.SDK_INT < 24) {
						intent1.putExtra(MediaStore.EXTRA_OUTPUT,
								FileProvider4Util.getUriForFile(tempFile));
						startActivityForResult(intent1, PHOTO_REQUEST_CAREMA);
					} else {
						ContentValues contentValues = new ContentValues(1);
						contentValues.put(MediaStore.Images.Media.DATA,
								tempFile.getAbsolutePath());
						Uri uri = getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								contentValues);
						intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						startActivityForResult(intent1, PHOTO_REQUEST_CAREMA);
					}
				}
			}
			popupWindow.dismiss();
		});
	}

	/**
	 * 弹窗关闭监听事件
	 */
	class popupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * Applies alpha to the whole activity window: 0.5 dims it behind the popup and 1 restores it.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	@Override
	public void onLoadResultImage(String msg1) {
		imageUrl = msg1;
		
		if(isImg!=true){
			iv_zm.setVisibility(View.VISIBLE);
			ll_show.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadResult(String result, String msg) {
		ToastUtils.show(msg);
	}

	@Override
	public void onLoadResult(List<CodeNameAndCodeValueBean> list, String codeType) {
		if ("AAB024".equals(codeType)) {
			showPickerView(list, company_person_num, 1);
		}
		if ("AAB020".equals(codeType)) {
			showPickerView(list, company_jingji_type, 2);
		}
		if ("EAB023".equals(codeType)) {
			showPickerView(list, company_cyfz, 3);
		}
		if ("AAB022".equals(codeType)) {
			showPickerView(list, company_hangye, 4);
		}
	}

	@Override
	public void onLoadError(String msg) {

	}

	@Override
	public void onError(String msg) {

	}

	@Override
	public void onLoadResult(MeCompanyInfoBean bean) {

	}

	@Override
	public void onSaveResult(String msg) {
		ToastUtils.show(msg);
		if ("1".equals(type)) {
			Intent intent = new Intent();
			intent.setClass(MeCompanyInfoActivity.this, MainActivity.class);
			startActivity(intent);
		}
		ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
	}

	/* 选择图库得到图片文件头像新 */
	public static final int PHOTO_REQUEST_GALLERY = 2;
	/* 图片文件头像 相关属性 */
	public static final int PHOTO_REQUEST_CAREMA = 1;
	/**
	 * The request codes 1, 2, 3 and 21 route onActivityResult and must stay distinct.
	 */
	public static final int PHOTO_REQUEST_CUT = 3;
	/**
	 * Fixed name in the external storage root, so each capture overwrites the previous one.
	 */
	public static final String PHOTO_FILE_NAME = "company_photo.png";
	private File tempFile;// 文件
	private PopupWindow popupWindow;
	/**
	 * Set by crop and read when the crop result returns, so a crop must always go through crop().
	 */
	private Uri uritempFile;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				// 启动系统的图片裁剪功能
				crop(uri);
			}
		} else if (requestCode == PHOTO_REQUEST_CAREMA) {// 同上
			if (resultCode != RESULT_OK || tempFile == null) {
				return;
			}
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				crop(FileProvider4Util.getUriForFile(tempFile));
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！",
						Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 21) {// 21为所属行业选择
			if(data ==null){
				return;
			}
			// The chooser returns comma-prefixed lists. substring(1) drops the first comma, so
			// ",A,B" gives "A,B" for display and saving, while the prefixed form is kept to seed
			// the next chooser call.
			String codeName = data.getStringExtra("code_name");
			String codeValue = data.getStringExtra("code_value");
			if (!TextUtils.isEmpty(codeName)) {
				hangye = codeName.substring(1);
				hangyeStr = codeName;
			} else {
				hangye = null;
				hangyeStr = null;
			}
			if (!TextUtils.isEmpty(codeName)) {
				hyStr = codeValue.substring(1);
				hyallStr = codeValue;
			} else {
				hyStr = null;
				hyallStr = null;
			}
			company_hangye.setText(hangye);
		}else if (requestCode == PHOTO_REQUEST_CUT) {
			if (resultCode != RESULT_OK) {
				return;
			}
			// The stream is closed by try-with-resources. Any IOException, including
			// FileNotFoundException, is only printed, so the user sees no image and no message.
			try (InputStream in = getContentResolver()
					.openInputStream(uritempFile)) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// 将图片质量进行压缩
				File bitmapFile = BitmapUtils.compressImage(bitmap);
				// 将图片显示到imageview上
				if(isImg){
					x.image().bind(iv_company_head, bitmapFile.getPath(),
							BitmapUtils.companyHeadOptions);
					updPhoto.load(bitmapFile, baseinfoid);// 上传图片
				}else{
					x.image().bind(iv_zm, bitmapFile.getPath());
					updPhoto.loadYXZZ(bitmapFile, baseinfoid);// 上传图片
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	private String hyallStr;
	private String hangye = null;
	private String hangyeStr = null;

	/**
	 * Asks the crop activity for a 1:1, 300x300 PNG written to small.jpg through uritempFile. The
	 * result comes back under PHOTO_REQUEST_CUT.
	 */
	private void crop(Uri uri) {
		// 裁剪图片动作
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true);
		// 创建文件接收图片
		uritempFile = FileProvider4Util.getUriForFile(new File(Environment
				.getExternalStorageDirectory().getPath() + "/small.jpg"));
		// 当Data存在时，图像数据会附加在Data上，当Data不存在时，图像数据会随着Intent返回。
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	
	 /***
	  * ============================================================================
	  * 权限问题
	  * ============================================================================
	  * **/
	 /**
	  * Callback received when a permissions request has been completed.
	  */
	 @Override
	 public void onRequestPermissionsResult(int requestCode,
	   @NonNull String[] permissions, @NonNull int[] grantResults) {
	  // requestCode is not checked, so any permission result that reports no denial opens the
	  // photo popup, including an empty grantResults array. The first denied entry picks the
	  // permission that the rationale check looks at.
	  super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	  boolean allowed = true;
	  int deniedIndex = -1;
	  for (int k = 0; k < grantResults.length; k++) {
	   // can be 0 or -1
	   if (grantResults[k] == PackageManager.PERMISSION_DENIED) {
	    allowed = false;
	    deniedIndex = k;
	    break;
	   }
	  }

	  if (allowed) {
			initPopupWindow();
	  } else {
	   // we will give warning to user that they haven't granted permissions.
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    // A dialog offering app settings appears only when no rationale should be shown. Otherwise
	    // a denial ends silently.
	    if (!shouldShowRequestPermissionRationale(permissions[deniedIndex])) {
	     new AlertDialog.Builder(this).setMessage("需要开启权限后才能使用")
	       .setPositiveButton("去授权", new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	         // 跳转到系统设置权限页面
	         Intent intent = new Intent();
	         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	         if (Build.VERSION.SDK_INT >= 9) {
	          intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
	          intent.setData(Uri.fromParts("package", getPackageName(), null));
	         } else if (Build.VERSION.SDK_INT <= 8) {
	          intent.setAction(Intent.ACTION_VIEW);
	          intent.setClassName("com.android.settings",
	            "com.android.settings.InstalledAppDetails");
	          intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
	         }
	         startActivity(intent);
	        }
	       }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

	        @Override
	        public void onClick(DialogInterface dialog, int which) {

	        }
	       }).setOnCancelListener(new DialogInterface.OnCancelListener() {

	        @Override
	        public void onCancel(DialogInterface dialog) {

	        }
	       }).show();
	    }
	   }
	  }
	 }
	 /**
	  * Checks only WRITE_EXTERNAL_STORAGE. When it is missing, the call goes to
	  * UpdataImg.AccessRights, and the popup can then open only from onRequestPermissionsResult.
	  */
	 private void mayRequestContacts() {
	  if (ActivityCompat.checkSelfPermission(this,
	    android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
	   initPopupWindow();
	  } else {
	   UpdataImg.AccessRights(this);
	  }
	 }
	 
	 @Override
		public void onLoadResult(Items items) {
			
		}
	 
		 /**
		  * Each instance ignores which field changed and recounts all three from their trimmed
		  * text. Unlike initView, it does not cap the count, so "ab  " shows "2/500" and 520
		  * characters show "520/500".
		  */
		 class EditChangedListener implements TextWatcher {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int len,len1,len2;
					String inputco= et_company_introduction.getText().toString().trim();
		            len=inputco.length();
		            String rangeStr = et_company_range.getText().toString().trim();
		            len1=rangeStr.length();
		            String trafficStr = company_traffic.getText().toString().trim();
		            len2 = trafficStr.length();
		              
		              tv_compay_traffic_num.setText(len2+"/200");
		              tv_company_range_num.setText(len1+"/500");
		              tv_company_introduction_num.setText(len+"/500");
				}

				@Override
				public void afterTextChanged(Editable s) {
					
				}
		        
		    }

}
