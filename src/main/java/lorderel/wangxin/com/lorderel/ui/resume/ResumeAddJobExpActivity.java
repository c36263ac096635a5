/*
 * Lets the user add or edit one work-experience entry of a resume and save it. initData fills the
 * form from a serialized "bean" extra when one is passed. The date rows open a DatePicker dialog,
 * the nature row fetches a code list, and the industry and description rows open other screens
 * whose results come back through onActivityResult. The chosen codes are kept in fields (xzStr,
 * hyStr, depStr, eec004) and are not read back from the views. Tapping the header's save text runs
 * initNet, which checks the form, builds a JSON map and passes it with the handler to HttpApi; the
 * handler then reacts to the message codes it receives.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.annotation.SuppressLint;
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
import lorderel.wangxin.com.lorderel.bean.ResumeWorkListBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@ContentView(R.layout.activity_resume_add_job_exp)
public class ResumeAddJobExpActivity extends OldActivity {
    @ViewInject(R.id.iv_resume_company)
    private ImageView resume_company;
    @ViewInject(R.id.et_resume_into)
    private TextView resume_into;
    @ViewInject(R.id.et_resume_out_company)
    private TextView resume_out_company;
    @ViewInject(R.id.tv_resume_company_hy)
    private TextView resume_company_hy;
    @ViewInject(R.id.tv_resume_company_xz)
    private TextView resume_company_xz;
    @ViewInject(R.id.iv_zhiwei)
    private ImageView zhiwei;
    @ViewInject(R.id.iv_resume_bumen)
    private ImageView ivBumen;
    @ViewInject(R.id.et_resume_company)
    private EditText tvcompany;
    @ViewInject(R.id.et_resume_company_zhiwei)
    private EditText resume_company_zhiwei;
    @ViewInject(R.id.et_resume_bumen)
    private EditText resume_bumen;
    @ViewInject(R.id.tv_resume_work_ms)
    private TextView resume_work_ms;
    @ViewInject(R.id.tv_infoshow)
    private TextView tv_infoshow;


    /**
     * Entry being edited, read from the "bean" extra; it is null when adding, and then the form
     * starts empty.
     */
    private ResumeWorkListBean work = null;
    private String type;
    private String userId = null;
    private String baseinfoid = null;
    /**
     * Date as eight digits in yyyyMMdd form, shared by both date dialogs. It holds the last
     * confirmed date or, before any confirmation, the date on which a dialog first opened, so each
     * dialog opens at the date the other one left.
     */
    private String birthday = null;
    /**
     * Date currently shown in the open picker, with month kept 1-based (1–12); the OK button reads
     * it.
     */
    private int year, month, day;
    private InputMethodManager imm = null;
    /**
     * These hold the values that are submitted, while the text views only show names, so any
     * picker or returned result must update both.
     */
    private String depStr = "";//工作描述
    private String xzStr = "";//单位性质
    private String hyStr = null;//行业
    private String hangye = null;//行业名称
    /**
     * Copied from the edited entry into the save request unchanged; it stays empty for a new
     * entry.
     */
    private String eec004 = "";

    private List<CodeNameAndCodeValueBean> xl = null;
    private List<CodeNameAndCodeValueBean> hy = null;
    /**
     * Receives messages from the HttpApi calls given this handler. Code 10 only shows text. Code
     * 181 re-enables save, returns result code 11 and closes the screen. Code 182 re-enables save
     * so the user can retry. Codes 183 and 185 cast msg.obj to a code list and open the option
     * picker for nature or industry.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10://提示信息
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 181://成功调用接口
                    ToastUtils.show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    Intent intent = new Intent();
                    setResult(11, intent);
                    onBackPressed();
                    break;
                case 182://调用接口错误
                    ToastUtils.show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    break;
                case 185://获取行业类别列表成功（AAB022）
                    hy = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(hy, resume_company_hy, 1);
                    break;
                case 183://获取单位性质列表成功（AAB019）
                    xl = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(xl, resume_company_xz, 0);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        userId = User.get().getUserid();
        baseinfoid = User.get().getBaseinfoid();
        work = (ResumeWorkListBean) getIntent().getSerializableExtra("bean");
        // The listeners are attached before the early return so the clear icons work for new
        // entries too. The setText calls below also fire them, which shows the icons for prefilled
        // fields.
        resume_bumen.addTextChangedListener(new EditChangedListener());
        resume_company_zhiwei.addTextChangedListener(new EditChangedListener());
        tvcompany.addTextChangedListener(new EditChangedListener());
        if(work == null){
            return;
        }
        resume_company_hy.setText(work.acc327_name);
        resume_company_xz.setText(work.acc326_name);
        resume_bumen.setText(work.acc328 == null ? "" : work.acc328);
        resume_company_zhiwei.setText(work.acc325 == null ? "" : work.acc325);
        tvcompany.setText(work.aab004 == null ? "" : work.aab004);
        // A missing leave date is shown as the "until now" text.
        resume_out_company.setText(work.acc322 == null ? "至今" : work.acc322);
        resume_into.setText(work.acc321 == null ? "" : work.acc321);
        // The row shows only a filled-in marker, and the full text appears below it; initNet
        // checks the row's text, not depStr.
        if(!TextUtils.isEmpty(work.acc324_name)){
            resume_work_ms.setText("已填写");
            depStr = work.acc324_name;
            tv_infoshow.setText(depStr);
            tv_infoshow.setVisibility(View.VISIBLE);
        }else{
            tv_infoshow.setVisibility(View.GONE);
        }
        // Codes are turned into strings by concatenation to fit the string-valued request map.
        xzStr = "" + work.acc326;
        hyStr = "" + work.acc327;
        eec004 = "" + work.eec004;
        hangye = work.acc327_name == null ? "" : work.acc327_name;

    }

    /**
     * 提交信息
     */
    private void initNet() {
        // The checks stop at the first empty field with a toast, in the order below; nothing is
        // sent and save stays enabled.
        String intoDate = resume_into.getText().toString();
        String outDate = resume_out_company.getText().toString();
        String default_hy = resume_company_hy.getText().toString();
        String default_xz = resume_company_xz.getText().toString();
        String bumen = resume_bumen.getText().toString();
        String zhiwei = resume_company_zhiwei.getText().toString();
        String gongzuo_ms = resume_work_ms.getText().toString();
        String company = tvcompany.getText().toString();
        if (TextUtils.isEmpty(intoDate)) {
            ToastUtils.show("入职时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(outDate)) {
            ToastUtils.show("离职时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(company)) {
            ToastUtils.show("公司名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(gongzuo_ms)) {
            ToastUtils.show("工作描述不能为空");
            return;
        }
        if (TextUtils.isEmpty(zhiwei)) {
            ToastUtils.show("从事职务不能为空");
            return;
        }
        if (TextUtils.isEmpty(bumen)) {
            ToastUtils.show("部门不能为空");
            return;
        }
        if (TextUtils.isEmpty(default_xz)) {
            ToastUtils.show("企业性质不能为空");
            return;
        }
        if (TextUtils.isEmpty(default_hy)) {
            ToastUtils.show("行业不能为空");
            return;
        }

        // Dates in yyyy-MM-dd form become comparable integers, e.g. 2019-07-01 → 20190701. If the
        // leave date is the "now" string, no comparison is made and an empty acc322 is sent.
        // Otherwise a leave date equal to or before the entry date, e.g. 20190701 against
        // 20190701, is rejected.
        int tmp1 = Integer.valueOf(intoDate.replace("-", ""));
        int tmp2 = 0;
        if (!(getString(R.string.newnow)).equals(outDate)) {
            tmp2 = Integer.valueOf(outDate.replace("-", ""));
            if (tmp1 >= tmp2) {
                ToastUtils.show("开始时间不能迟于结束时间");
                return;
            }
        }else{
            outDate = "";
        }
        // The keys are the server's field codes. The map is serialized with HttpApi's Gson,
        // RSAUtil.getNetHead produces the body, and an MD5 of the same JSON is sent as the sign.
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("baseinfoid", baseinfoid);
        map.put("acc321", intoDate);
        map.put("acc322", outDate);
        map.put("acc325", zhiwei);
        map.put("aab004", company);
        map.put("eec004", eec004);
        map.put("acc328", bumen);
        map.put("acc326", xzStr);
        map.put("acc327", hyStr);
        map.put("acc324", depStr);
        String jsondata = HttpApi.gson.toJson(map);
        try {
            String chunLiOut = RSAUtil.getNetHead(jsondata);
            String sign = MD5Util.MD5Encode(jsondata);
            HttpApi.saveResumeWork(ResumeAddJobExpActivity.this, sign, chunLiOut, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Save is disabled to stop repeated submits; handler codes 181 and 182 enable it again.
        titleRighttv.setEnabled(false);
    }


    @Event(value = {R.id.resume_into, R.id.ll_resume_out_company, R.id.ll_resume_company_xz, R.id.iv_resume_bumen,
            R.id.iv_resume_company, R.id.iv_zhiwei, R.id.ll_resume_work_hy, R.id.ll_resume_work_ms})
    private void onClick(View view) {
        // The keyboard is hidden before a dialog or list appears; the three clear icons only empty
        // their own field.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.resume_into:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                selectBirthday(resume_into, 0);
                break;
            case R.id.ll_resume_company_xz://单位性质
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                HttpApi.getInitCodeValueList(ResumeAddJobExpActivity.this, "AAB019", handler);
                break;
            case R.id.iv_resume_bumen://部门
                // setText("") fires the watcher, which sets the icon to INVISIBLE; the GONE set
                // here then overrides that until text is typed again.
                resume_bumen.setText("");
                ivBumen.setVisibility(View.GONE);
                break;
            case R.id.iv_resume_company://公司名称
                tvcompany.setText("");
                resume_company.setVisibility(View.GONE);
                break;
            case R.id.iv_zhiwei://所从事职务
                resume_company_zhiwei.setText("");
                zhiwei.setVisibility(View.GONE);
                break;
            case R.id.ll_resume_out_company:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                selectBirthday(resume_out_company, 1);
                break;
            // Request code 11; the current depStr is passed so the editor can start from it, and
            // the text comes back in the "content" extra.
            case R.id.ll_resume_work_ms:
                intent.setClass(ResumeAddJobExpActivity.this, ResumeAddEduAndJobInfoActivity.class);
                intent.putExtra("projectType", 2);
                intent.putExtra("depStr", depStr);
                startActivityForResult(intent, 11);
                break;
            // Request code 21; the returned code_name and code_value extras set the industry name
            // and code.
            case R.id.ll_resume_work_hy:
                intent.setClass(ResumeAddJobExpActivity.this, ResumeHangYeActivity.class);
                intent.putExtra("hyStr", hyStr);
                intent.putExtra("hangye", hangye);
                intent.putExtra("code_type", "AAB022");
                startActivityForResult(intent, 21);
                break;
        }
    }

    /**
     * 选择入职/离职日期
     */
    private void selectBirthday(final TextView target, int mode) {
        // Builds a dialog around a DatePicker for the target view. Mode 0 is the entry date, and
        // its cancel button only closes the dialog. Any other mode is the leave date, where the
        // cancel button is relabelled with the "now" string and writes that string into the
        // target.
        final Dialog dialog = new Dialog(this);
        View dialog_view = View.inflate(this, R.layout.dialog_select_birthday,
                null);

        final DatePicker datePicker = (DatePicker) dialog_view
                .findViewById(R.id.tp_time);
        TextView okTextView = (TextView) dialog_view.findViewById(R.id.tv_ok);
        TextView cancleTextView = (TextView) dialog_view
                .findViewById(R.id.tv_cancle);
        TextView tv_title = (TextView) dialog_view
                .findViewById(R.id.title);
        if (mode == 0) {
            tv_title.setText("入职时间");
            cancleTextView.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } else {
            tv_title.setText("离职时间");
            cancleTextView.setText(getString(R.string.newnow));
            cancleTextView.setOnClickListener(v -> {
                target.setText(getString(R.string.newnow));
                dialog.dismiss();
            });

        }
        okTextView.setOnClickListener(v -> {
            dialog.dismiss();
            // Builds yyyyMMdd with zero padding, e.g. year 2021, month 3, day 7 → "20210307",
            // which is shown as "2021-03-07". The length check keeps a year that is not four
            // digits out of the target.
            birthday = "" + year + (month >= 10 ? month : ("0" + month)) + (day >= 10 ? day : ("0" + day));
            if (!TextUtils.isEmpty(birthday) && birthday.length() == 8) {
                target.setText(birthday.substring(0, 4) + "-"
                        + birthday.substring(4, 6) + "-" + birthday.substring(6, 8));
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialog_view);

        // The picker opens at the stored birthday if there is one, else at today; in the second
        // case birthday is set to today, so later dialogs open there too.
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (null != birthday && birthday.length() == 8) {
            curYear = Integer.parseInt(birthday.substring(0, 4));
            curMonth = Integer.parseInt(birthday.substring(4, 6)) - 1;
            curDay = Integer.parseInt(birthday.substring(6, 8));
        } else {
            // Calendar months are 0-based: curMonth 8 gives "0" + 9 = "09", while curMonth 9 gives
            // "10" with no padding.
            birthday = "" + curYear + (curMonth >= 9 ? "" : "0") + (curMonth + 1) + (curDay >= 10 ? "" : "0") + curDay;
        }
        // These fields are reset to the picker's opening date each time a dialog opens. Only the
        // picker's change listener updates them afterwards.
        year = curYear;
        month = curMonth + 1;
        day = curDay;
        // The listener's month is 0-based and is stored 1-based to match the padding in the OK
        // handler.
        datePicker.init(curYear, curMonth, curDay, (view, year, month, day) -> {
            this.year = year;
            this.month = month + 1;
            this.day = day;
        });
        // hide the calendar view
        datePicker.setCalendarViewShown(false);
        dialog.show();
    }


    /**
     * Shows a one-level option picker over bean. On confirm, options1 indexes the chosen item: its
     * name goes to target, and its code goes to xzStr for type 0 or hyStr for type 1. Any other
     * type only sets the text.
     */
    private void showPickerView(final List<CodeNameAndCodeValueBean> bean, final TextView target, final int type) {// 弹出选项选择器
        // 条件选择器initiate
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // 返回的分别是三个级别的选中位置
            String tx = bean.get(options1).code_name;
            String co = bean.get(options1).code_value;
            target.setText(tx);
            switch (type) {
                case 0://单位性质
                    xzStr = co;
                    break;
                case 1://行业
                    hyStr = co;
                    break;
            }
        })
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.halftrans))
                .setTextColorCenter(getResources().getColor(R.color.halftrans)) // 设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.blue_shen))
                .setSubmitColor(getResources().getColor(R.color.blue_shen))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(bean);
        pvOptions.show();
    }

    /**
     * A type of "0" shows the add title, and any other value, including a missing extra, shows the
     * edit title; the save text runs initNet.
     */
    private void headBarShow() {
        type = getIntent().getStringExtra("type");
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> {
            onBackPressed();
        });
        titleLefttv.setText("返回");
        if ("0".equals(type)) {
            titleCentertv.setText(getString(R.string.resume_job_exp_ins));
        } else {
            titleCentertv.setText("编辑工作经验");
        }
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");
        titleRighttv.setOnClickListener(view -> {
            initNet();
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data is used whatever the resultCode.
        if (requestCode == 11) {
            if (data != null) {
                depStr = data.getStringExtra("content");
                resume_work_ms.setText("已填写");
            }
        } else if (requestCode == 21) {
            if (data == null) {
                return;
            }
            // The first character of both returned strings is dropped. The name fills the row and
            // hangye, and the code goes to hyStr.
            String hangye = data.getStringExtra("code_name");
            String hy = data.getStringExtra("code_value");
            this.hangye = hangye.substring(1);
            hyStr = hy.substring(1);
            resume_company_hy.setText(this.hangye);
        }
    }

    /**
     * Each of the three editable fields has its own instance, and every change re-checks all three
     * fields, so each clear icon follows its own field's emptiness whichever field changed.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean flag1 = (resume_bumen.getText().length() > 0);
            boolean flag2 = (resume_company_zhiwei.getText().length() > 0);
            boolean flag3 = (tvcompany.getText().length() > 0);
            if (flag1) {
                ivBumen.setVisibility(View.VISIBLE);
            } else {
                ivBumen.setVisibility(View.INVISIBLE);
            }
            if (flag2) {
                zhiwei.setVisibility(View.VISIBLE);
            } else {
                zhiwei.setVisibility(View.INVISIBLE);
            }
            if (flag3) {
                resume_company.setVisibility(View.VISIBLE);
            } else {
                resume_company.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
