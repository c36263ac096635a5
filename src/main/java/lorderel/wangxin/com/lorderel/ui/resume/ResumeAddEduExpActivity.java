/*
 * Form for adding or editing one education entry on a resume. An EduExpBean passed as "bean"
 * pre-fills the fields; without it the form starts empty. Start and end dates come from a date
 * dialog, the degree from a code list that HttpApi.getInitCodeValueList delivers to the handler
 * (what 151), the major from ResumeHangYeActivity and the description from
 * ResumeAddEduAndJobInfoActivity. Save checks the fields and builds a map of codes rather than the
 * shown labels. It signs the map and sends it with HttpApi.saveEduDep, whose reply comes back to
 * the same handler as 173 or 174.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.EduExpBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 添加教育经验
 */
@ContentView(R.layout.activity_resume_edu_exp)
public class ResumeAddEduExpActivity extends OldActivity {

	@ViewInject(R.id.et_edu_school_to) // 开始
	private TextView edu_school_to;
	@ViewInject(R.id.et_edu_school_out) // 结束
	private TextView edu_school_out;
	@ViewInject(R.id.et_edu_school_name) // 学校名称
	private EditText et_edu_school_name;
	@ViewInject(R.id.iv_edu_school_name)
	private ImageView iv_edu_school_name; // 删除
	@ViewInject(R.id.tv_edu_school_xl) // 学历
	private TextView edu_school_xl;
	@ViewInject(R.id.tv_edu_school_zy) // 专业
	private TextView edu_school_zy;
	@ViewInject(R.id.tv_edu_school_ms) // 专业描述
	private TextView edu_school_ms;
	
	@ViewInject(R.id.tv_infoshow)
	private TextView tv_infoshow;
	
	/**
	 * Current wheel position in the open date dialog, with a 1-based month.
	 */
	private int year, month, day;
	/**
	 * Last confirmed date as yyyyMMdd. It is shared by the start and end dialogs, so each dialog
	 * opens at the date confirmed last in either one.
	 */
	private String birthday = null;
	public static final int RESUME_ZY_EXP = 31;
	private String type; // 标题类型
	/**
	 * xlStr and zyStr are the degree and major codes that get saved; zy is the major's display
	 * name passed back to the major picker.
	 */
	private String xlStr = "", zyStr = "", zy = null;
	/**
	 * Entry id copied from the bean and echoed back on save; it stays empty for a new entry.
	 */
	private String eec003 = "";
	private EduExpBean edu;
	
	private String depStr = ""; // 编辑内容
	
	private List<CodeNameAndCodeValueBean> xl = null; // 学历
	
	/**
	 * Receives the HTTP results by what code. 151 opens the degree picker with the fetched list.
	 * 10 shows an error. 173 re-enables Save and closes with result 12. 174 re-enables Save so the
	 * user can retry.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 151: // 学历
				xl = (List<CodeNameAndCodeValueBean>) msg.obj;
				showPickerView(xl, edu_school_xl,0);//展示单项选择器
				break;
			case 10: // 异常
				ToastUtils.show(msg.obj.toString());
				break;
			case 173: // 教育经验保存
				ToastUtils.show(msg.obj.toString());
				titleRighttv.setEnabled(true);
				Intent intent = new Intent();
				// Result 12 carries an empty intent; the caller gets only the code, not the saved
				// entry.
				setResult(12, intent);
				onBackPressed();
				break;
			case 174: // 保存失败
				ToastUtils.show(msg.obj.toString());
				titleRighttv.setEnabled(true);
				break;
			}
		};
	};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headBarShow();
	}

	private InputMethodManager imm = null;
	private String userId = null;
	private String baseinfoid = null;

	/** 教育经验保存 */
	private void initNet() {
		// 接受数据
		String str_jg_s = edu_school_to.getText().toString();
		// The end date is not checked for empty; only start date, school name, degree and
		// description are required, in that order.
		String str_jg_o = edu_school_out.getText().toString();
		String str_school_name = et_edu_school_name.getText().toString();
		String str_edu = edu_school_xl.getText().toString();
		String str_jy = edu_school_ms.getText().toString();
		// 判断数据是否为空
		if (TextUtils.isEmpty(str_jg_s)) {
			ToastUtils.show("入学日期不能为空");
			return;
		}else if(TextUtils.isEmpty(str_school_name)){
			ToastUtils.show("学校名称不能为空");
			return;
		}else if(TextUtils.isEmpty(str_edu)){
			ToastUtils.show("学历不能为空");			
			return;
		}else if(TextUtils.isEmpty(str_jy)){
			ToastUtils.show("专业描述不能为空");			
			return;
		}
		// 时间转化成数字
		String temp_day_s = str_jg_s.replace("-", "");
		// Dates are compared as plain numbers once the dashes are removed. Example: "2015-09-01"
		// becomes 20150901 and "2019-06-30" becomes 20190630, so start < end passes. Equal dates
		// are rejected as well.
		int day_s = Integer.valueOf(temp_day_s);
		// 其他时间
		if(!getString(R.string.newnow).equals(str_jg_o)){
			String temp_day_o = str_jg_o.replace("-", "");
			int day_o = Integer.valueOf(temp_day_o);
			if (day_s >= day_o) {
				ToastUtils.show("开始时间不能迟于结束时间");
				return;
			}
		}else{
			// When the end date is the R.string.newnow text, an empty end date is sent.
			str_jg_o = "";
		}
		
		Map<String, String> hashmap = new HashMap<>();
		hashmap.put("userid", userId);// 用户编号
		hashmap.put("baseinfoid", baseinfoid);
		hashmap.put("acc331", str_jg_s);// 开始时间
		hashmap.put("acc332", str_jg_o);// 结束时间
		hashmap.put("aac180", str_school_name);// 学校名
		// The codes kept in xlStr, zyStr and depStr are sent. The degree and description views
		// only show a name or "已填写".
		hashmap.put("aac011", xlStr);// 学历
		hashmap.put("aac183", zyStr);// 专业
		hashmap.put("aae013", depStr);// 专业描述
		hashmap.put("eec003", eec003);
		
		String data = HttpApi.gson.toJson(hashmap);
		try {
			String head = RSAUtil.getNetHead(data);
			String body = MD5Util.MD5Encode(data);
			HttpApi.saveEduDep(ResumeAddEduExpActivity.this, body, head, handler);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Save stays disabled until the handler gets 173 or 174.
		titleRighttv.setEnabled(false);
	}

	@Override
	public void initData() {
		super.initData();
		userId = User.get().getUserid();
		baseinfoid = User.get().getBaseinfoid();
		edu = (EduExpBean) getIntent().getSerializableExtra("bean");
		
		// The listener is attached before the bean's school name is set, so pre-filled text also
		// shows the clear icon.
		et_edu_school_name.addTextChangedListener(new EditChangedListener());// 数据监听
		
		if(edu == null){
			return;
		}
		edu_school_to.setText(edu.acc331);
		// A null end date from the bean is shown as "至今".
		edu_school_out.setText(edu.acc332 == null ? "至今" : edu.acc332);
		et_edu_school_name.setText(edu.aac180);
		edu_school_xl.setText(edu.aac011_name+"");
		edu_school_zy.setText(edu.aac183_name == null ? "" : edu.aac183_name);
		if(!TextUtils.isEmpty(edu.aae013)){
			edu_school_ms.setText("已填写");
			depStr = edu.aae013;
			tv_infoshow.setText(depStr);
			tv_infoshow.setVisibility(View.VISIBLE);
		}else{
			tv_infoshow.setVisibility(View.GONE);
		}
		xlStr = edu.aac011 + "";
		zyStr = edu.aac183 + "";
		eec003 = edu.eec003 + "";
		zy = edu.aac183_name;
		//专业
		if("010000".equals(zyStr)){
			zyStr = "010100";
		}
	}

	/** 标题控件显示 */
	private void headBarShow() {
		// A type of "0" selects the add title; any other value, including a missing extra, selects
		// the edit title.
		type = getIntent().getStringExtra("type");// 标题类型
		titleLeftivUser.setVisibility(View.GONE);
		titleLefttv.setOnClickListener(v -> onBackPressed());
		titleLefttv.setText("返回");
		if ("0".equals(type)) {
			titleCentertv.setText(getString(R.string.resume_job_edu_ins));
		} else {
			titleCentertv.setText("编辑教育经验");
		}
		titleRighttv.setVisibility(View.VISIBLE);
		titleRighttv.setText("保存");
		titleRighttv.setOnClickListener(v -> initNet());
		titleRightivCommunity.setVisibility(View.GONE);
	}

	/** 布局点击事件 */
	@Event(type = View.OnClickListener.class, value = { R.id.ll_edu_school_to, R.id.ll_edu_school_out,R.id.iv_edu_school_name,
			R.id.ll_edu_school_xl, R.id.ll_edu_school_zy, R.id.ll_edu_school_ms })
	private void onClick(View view) {
		Intent intent1 = new Intent();
		switch (view.getId()) {
		case R.id.ll_edu_school_to: // 开始
			selectBirthday(edu_school_to,0);
			break;
		case R.id.ll_edu_school_out: // 结束
			selectBirthday(edu_school_out,1);
			break;
		case R.id.iv_edu_school_name: // 清空学校名称
			et_edu_school_name.setText("");
			iv_edu_school_name.setVisibility(View.GONE);
			break;
		case R.id.ll_edu_school_xl: // 学历
			imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);// 隐藏输入法
			
			// The degree list is requested again on every tap; the picker opens only when the
			// handler gets message 151.
			HttpApi.getInitCodeValueList(this, "AAC011", handler);
			break;
		case R.id.ll_edu_school_zy: // 专业
			intent1.setClass(ResumeAddEduExpActivity.this, ResumeHangYeActivity.class);// 启动行业
			intent1.putExtra("code_type", "AAC183");
			// The current major name and code are passed along; the result arrives in
			// onActivityResult under RESUME_ZY_EXP.
			intent1.putExtra("hangye", zy);
			intent1.putExtra("hyStr", zyStr);
			startActivityForResult(intent1, RESUME_ZY_EXP);
			break;
		case R.id.ll_edu_school_ms: // 专业描述
			intent1.setClass(ResumeAddEduExpActivity.this, ResumeAddEduAndJobInfoActivity.class);
			intent1.putExtra("projectType", 0);
			intent1.putExtra("depStr", depStr);
			// Request 12 matches the description branch of onActivityResult; projectType 0 makes
			// the editor use the major-description title and hint.
			startActivityForResult(intent1, 12);
			break;
		}
	}

	/** 日期选择控件 */
	private void selectBirthday(final TextView view,final int dateType) {
		final Dialog dialog = new Dialog(this);
		View view1 = View.inflate(this, R.layout.dialog_select_birthday, null);
		final DatePicker dp = (DatePicker) view1.findViewById(R.id.tp_time);
		TextView tv_ok = (TextView) view1.findViewById(R.id.tv_ok);
		TextView tv_cancle = (TextView) view1.findViewById(R.id.tv_cancle);
		TextView title = (TextView) view1.findViewById(R.id.title);
		if(dateType == 0){
			title.setText("入学日期");
			tv_cancle.setOnClickListener(v -> dialog.dismiss());
		}else{
			title.setText("毕业日期");
			// In the end-date dialog the cancel button is relabeled and writes the "now" text into
			// the field. In the start-date dialog it only closes the dialog.
			tv_cancle.setText(getString(R.string.newnow));
			tv_cancle.setOnClickListener(v -> {
				view.setText(getString(R.string.newnow));
				dialog.dismiss();
			});
		}
		tv_ok.setOnClickListener(v -> {
			dialog.dismiss();
			// Month and day are zero-padded to build yyyyMMdd. Example: year 2018, month 9, day 1
			// gives "20180901", shown as 2018-09-01.
			birthday = year + "" + ((month > 9) ? month : ("0" + month)) + "" + ((day > 9) ? day : ("0" + day)) + "";
			if (!TextUtils.isEmpty(birthday)) {
				if (birthday.length() == 8) {
					view.setText(birthday.subSequence(0, 4) + "-" + birthday.subSequence(4, 6) + "-"
							+ birthday.subSequence(6, 8));
				}
			}
		});

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view1);
		
		Calendar c = Calendar.getInstance();
		int birthday_year = c.get(Calendar.YEAR);
		int birthday_month = c.get(Calendar.MONTH);
		int birthday_day = c.get(Calendar.DAY_OF_MONTH);

		// Reopening starts from the last confirmed date. Otherwise today's date is used and
		// written to birthday, so birthday is set from the first time a dialog opens. The month
		// string is 1-based, and Calendar's month is 0-based, hence the -1 here and the +1 in the
		// else branch.
		if (birthday != null && birthday.length() == 8) {
			birthday_year = Integer.parseInt(birthday.substring(0, 4));
			birthday_month = Integer.parseInt(birthday.substring(4, 6)) - 1;
			birthday_day = Integer.parseInt(birthday.substring(6, 8));
		} else {
			birthday = birthday_year + "" + ((birthday_month + 1 > 9) ? (birthday_month + 1) : ("0" + (birthday_month + 1)))
					+ ((birthday_day > 9) ? birthday_day : ("0" + birthday_day));
		}
		// Set to the date the wheel opens at, with a 1-based month. Only onDateChanged
		// moves them afterwards.
		this.year = birthday_year;
		this.month = birthday_month + 1;
		this.day = birthday_day;
		// DatePicker takes a 0-based month, so the raw Calendar-style value is passed here.
		dp.init(birthday_year, birthday_month, birthday_day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				ResumeAddEduExpActivity.this.year = year;
				ResumeAddEduExpActivity.this.month = monthOfYear + 1;
				ResumeAddEduExpActivity.this.day = dayOfMonth;
			}
		});

		// Hides the calendar view so only the date fields are shown.
		dp.setCalendarViewShown(false);
		dialog.show();
	}
	
	/** 单选选择控件 */
	private void showPickerView(List<CodeNameAndCodeValueBean> data, TextView view, int kind) {// 弹出选择器
		// Only options1 is used, since the picker has a single column. Only kind 0 stores the code
		// in xlStr; other kinds would set just the label.
		OptionsPickerView pvOptions = new OptionsPickerBuilder(ResumeAddEduExpActivity.this, (options1, options2, options3, v) -> {
			// 选择中的实体
			String name = data.get(options1).code_name;
			String value = data.get(options1).code_value;
			view.setText(name);
			//学历
			if(kind == 0){
				xlStr = value;
			}
		}).setTitleText("").setDividerColor(getResources().getColor(R.color.halftrans))
				.setTextColorCenter(getResources().getColor(R.color.halftrans)) // 设置选中项文字颜色
				.setCancelColor(getResources().getColor(R.color.blue_shen)).setSubmitColor(getResources().getColor(R.color.blue_shen))
				.setContentTextSize(20).setOutSideCancelable(false).build();

		pvOptions.setPicker(data);
		pvOptions.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. When data is null, for example after leaving with back,
		// depStr keeps its old text. tv_infoshow is not refreshed here.
		if(requestCode == 12){
			if(data != null){
				String content = data.getStringExtra("content");
				depStr = content;
				edu_school_ms.setText("已填写");
			}
		}else if (requestCode == RESUME_ZY_EXP) {// 专业经验
			String zy_name , zy_value;
			// With no returned intent, the last choice is read from the "zy_name" and "zy_value"
			// entries of EPApi's store.
			if (null == data) {// 用户点上一步时
				zy_name = EPApi.getStore().get(String.class, "zy_name");
				zy_value = EPApi.getStore().get(String.class, "zy_value");
			} else {
				zy_name = data.getStringExtra("code_name");
				zy_value = data.getStringExtra("code_value");
			}
			if(!TextUtils.isEmpty(zy_name)){
				// The first character is dropped from both name and code. zy_value must be
				// non-null whenever zy_name is non-empty.
				zy = zy_name.substring(1);
				zyStr = zy_value.substring(1);
				edu_school_zy.setText(zy);
			}else{
				// An empty name clears both the label source and the code, and a null code is then
				// put into the save map.
				zy = null;
				zyStr = null;
			}
		}
	}

	/** 学校名称输入监听，控制删除按钮显示 */
	class EditChangedListener implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The clear icon is shown only while the school name has at least one character.
			boolean Sign1 = et_edu_school_name.getText().length() > 0;
			if (Sign1) {
				iv_edu_school_name.setVisibility(View.VISIBLE);
			} else {
				iv_edu_school_name.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
}
