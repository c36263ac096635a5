/*
 * Edits a job-intention record with six choices: salary, work type, address, industry, nature and
 * start time. Each choice is shown as a display name in a TextView and kept as a code string in a
 * field. initData fills both from a LookJobIntention extra. Three rows load a code list through
 * HttpApi and open a picker when the handler receives that list, and the work type, industry and
 * address rows open selection activities whose results arrive in onActivityResult. Save runs
 * initNet, which checks all six codes, sends them with the user ids and disables itself until the
 * handler reports success or failure.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.LookJobIntention;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeHangYeAllActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeProvinceAndCityActivity;
import lorderel.wangxin.com.lorderel.ui.utils_activity.ResumeTypeWorkActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@ContentView(R.layout.activity_resume_job_wanted)
public class ResumeJobWantedActivity extends OldActivity {
    /**
     * Request codes for startActivityForResult. onActivityResult compares against them to decide
     * which field pair and which row to update.
     */
    public static final int RESUME_GZ = 20;
    public static final int RESUME_HY = 21;
    public static final int RESUME_ADDRESS = 22;

    @ViewInject(R.id.job_wanted_xz)
    TextView job_wanted_xz;
    @ViewInject(R.id.job_wanted_gz)
    TextView job_wanted_gz;
    @ViewInject(R.id.job_wanted_dz)
    TextView job_wanted_dz;
    @ViewInject(R.id.job_wanted_hy)
    TextView job_wanted_hy;
    @ViewInject(R.id.job_wanted_qwxz)
    TextView job_wanted_qwxz;
    @ViewInject(R.id.resume_jobwanted_totime)
    TextView resume_jobwanted_totime;

    private LookJobIntention lookJobIntention = null;

    /**
     * Each choice keeps a plain code that initNet sends (xzStr, gzStr, dzStr, hyStr, qwxzStr,
     * gotoStr). The three multi-select rows also keep comma-prefixed copies of their codes and
     * names, and these are handed to the selection activity as its starting value.
     */
    private String xzStr = null;//期望薪资
    private String gzStr = null;//工作
    private String flagGZ = null;//加了符号的工作
    private String gzAll = null;//工作名称
    private String gzflagStr = null;//(加符号的id)
    private String dzStr = null;//地址
    private String hyStr = null;//行业
    private String hyallStr = null;//加了符号的行业
    private String qwxzStr = null;//期望性质
    private String gotoStr = null;//工作到岗时间
    private String hangye = null;
    private String hangyeStr = null;
    private String addressAll = null;
    private String flagAdr = null;
    private String dzflagStr = null;


    /**
     * Code lists last loaded for the three picker rows. Each tap fetches the list again and
     * overwrites the field, so a stored list is never reused for a later picker.
     */
    private List<CodeNameAndCodeValueBean> xz = null;
    private List<CodeNameAndCodeValueBean> qwxz = null;
    private List<CodeNameAndCodeValueBean> gotime = null;

    /**
     * The no-argument Handler binds to the thread that creates it, which is the main thread for an
     * activity field, so these cases can touch views directly. Messages 167, 171 and 169 each
     * carry a code list for one picker, and 165 and 166 carry the text result of a save.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 167://薪资
                    xz = (List<CodeNameAndCodeValueBean>) msg.obj;
                    // The third argument tells showPickerView which code field receives the chosen
                    // value; 0 writes xzStr.
                    showPickerView(xz, job_wanted_xz, 0);
                    break;
                case 171://期望性质
                    qwxz = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(qwxz, job_wanted_qwxz, 4);
                    break;
                case 169://到岗时间
                    gotime = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(gotime, resume_jobwanted_totime, 5);
                    break;
                case 165://保存意向
                    String result1 = msg.obj.toString();
                    ToastUtils.show(result1);
                    // Re-enables Save, which initNet disabled before sending.
                    titleRighttv.setEnabled(true);
                    Intent intent = new Intent();
                    // Returns result code 13 with an empty intent to the calling screen, then
                    // closes this screen.
                    setResult(13, intent);
                    onBackPressed();
                    break;
                case 166://失败
                    String result = msg.obj.toString();
                    ToastUtils.show(result);
                    titleRighttv.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
    }

    @Override
    public void initData() {
        super.initData();
        // Without the extra the method returns early, so every code field stays null and initNet
        // will not send until each row has been chosen.
        lookJobIntention = (LookJobIntention) getIntent().getSerializableExtra("lookJobIntention");
        if (lookJobIntention == null) {
            return;
        } else {
            job_wanted_xz.setText("" + lookJobIntention.ecc06z_name);
            job_wanted_dz.setText("" + lookJobIntention.ecc060_name_all);
            job_wanted_hy.setText("" + lookJobIntention.acc343_name);
            job_wanted_gz.setText("" + lookJobIntention.ecc621_name);
            job_wanted_qwxz.setText("" + lookJobIntention.acb21i_name);
            resume_jobwanted_totime.setText("" + lookJobIntention.acc345_name);

            xzStr = lookJobIntention.ecc06z;
            dzStr = lookJobIntention.ecc060;
            hyStr = lookJobIntention.acc343;
            // The comma-prefixed copies use the same form that onActivityResult stores, where
            // dropping the first character gives the plain value; for example, code "101" becomes
            // ",101" here.
            hyallStr = "," + lookJobIntention.acc343;
            hangye = lookJobIntention.acc343_name;
            hangyeStr = "," + lookJobIntention.acc343_name;
            gzStr = lookJobIntention.ecc621;
            qwxzStr = lookJobIntention.acb21i;
            gotoStr = lookJobIntention.acc345;

            addressAll = lookJobIntention.ecc060_name;
            flagAdr = "," + lookJobIntention.ecc060_name;
            dzflagStr = "," + lookJobIntention.ecc060;
            flagGZ = "," + lookJobIntention.ecc621_name;
            gzflagStr = "," + lookJobIntention.ecc621;
            gzAll = lookJobIntention.ecc621_name;
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.ll_et_job_wanted_qwxz, R.id.ll_job_wanted_xz, R.id.ll_job_wanted_gz, R.id.ll_job_wanted_dz, R.id.ll_job_wanted_hy, R.id.ll_resume_jobwanted_totime})
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_job_wanted_xz:
                HttpApi.getInitCodeValueList(this, "ECC06Z", handler);
                break;
            case R.id.ll_et_job_wanted_qwxz:
                HttpApi.getInitCodeValueList(this, "ACB21I", handler);
                break;
            case R.id.ll_resume_jobwanted_totime:
                HttpApi.getInitCodeValueList(this, "ACC345", handler);
                break;
            case R.id.ll_job_wanted_hy:
                intent.setClass(this, ResumeHangYeAllActivity.class);
                intent.putExtra("hyStr", hyallStr);
                intent.putExtra("hangye", hangyeStr);
                intent.putExtra("code_type", "AAB022");
                startActivityForResult(intent, RESUME_HY);
                break;
            case R.id.ll_job_wanted_gz:
                intent.setClass(this, ResumeTypeWorkActivity.class);
                intent.putExtra("gzStr", flagGZ);
                intent.putExtra("typeWorkAll", gzflagStr);
                intent.putExtra("countNum", 3);
                startActivityForResult(intent, RESUME_GZ);
                break;
            case R.id.ll_job_wanted_dz:
                intent.setClass(this, ResumeProvinceAndCityActivity.class);
                intent.putExtra("dzStr", dzflagStr);
                intent.putExtra("addressAll", flagAdr);
                intent.putExtra("countNum", 3);
                startActivityForResult(intent, RESUME_ADDRESS);
                break;
        }
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        // Back asks for confirmation only when at least one of these five rows shows text; the
        // address row is not checked.
        titleLefttv.setOnClickListener(v -> {
            String job_wanted_xz_str = job_wanted_xz.getText().toString();
            String job_wanted_hy_str = job_wanted_hy.getText().toString();
            String job_wanted_gz_str = job_wanted_gz.getText().toString();
            String job_wanted_qwxz_str = job_wanted_qwxz.getText().toString();
            String resume_jobwanted_totime_str = resume_jobwanted_totime.getText().toString();

            if (TextUtils.isEmpty(job_wanted_xz_str) && TextUtils.isEmpty(job_wanted_hy_str) && TextUtils.isEmpty(job_wanted_gz_str) && TextUtils.isEmpty(job_wanted_qwxz_str) && TextUtils.isEmpty(resume_jobwanted_totime_str)){
                //点击返回键，什么都没填，直接返回；
                onBackPressed();
            }else{
                //如果有输入内容，那么弹出dialog提示框
                cancelDialog();
            }
        });
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.job_wanted_title));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");
        titleRighttv.setOnClickListener(v -> {
            initNet();
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

    /**
     * 取消编辑算了
     */
    private void cancelDialog() {
        //获取自己的布局
        View dialogview = View.inflate(this, R.layout.dialog_yesorno_title, null);
        // Yes closes the screen and then dismisses the dialog. Cancel only dismisses it and leaves
        // the entries in place.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen).setView(dialogview).create();
        Button cancel = dialogview.findViewById(R.id.cancel);
        Button yes = dialogview.findViewById(R.id.sumbit);
        yes.setOnClickListener(v -> {
            onBackPressed();
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();

    }

    private void initNet() {
        // Checks run in the order salary, work, address, industry, nature, start time. The first
        // empty code shows its toast and stops, so each tap shows at most one message.
        if (TextUtils.isEmpty(xzStr)) {
            ToastUtils.show(getString(R.string.toast_self_xz));
            return;
        }
        if (TextUtils.isEmpty(gzStr)) {
            ToastUtils.show(getString(R.string.toast_self_gz));
            return;
        }
        if (TextUtils.isEmpty(dzStr)) {
            ToastUtils.show(getString(R.string.toast_self_dz));
            return;
        }
        if (TextUtils.isEmpty(hyStr)) {
            ToastUtils.show(getString(R.string.toast_self_hy));
            return;
        }
        if (TextUtils.isEmpty(qwxzStr)) {
            ToastUtils.show(getString(R.string.toast_self_qwxz));
            return;
        }
        if (TextUtils.isEmpty(gotoStr)) {
            ToastUtils.show(getString(R.string.toast_self_goto));
            return;
        }
        String userId = User.get().getUserid();
        String baseInfoId = User.get().getBaseinfoid();
        // The body is a JSON map of the two user ids plus the six codes, and its keys match the
        // LookJobIntention fields read in initData.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("baseinfoid", baseInfoId);
        map.put("ecc06z", xzStr);
        map.put("ecc621", gzStr);
        map.put("ecc060", dzStr);
        map.put("acc343", hyStr);
        map.put("acb21i", qwxzStr);
        map.put("acc345", gotoStr);
        String jsonStr = HttpApi.gson.toJson(map);
        try {
            // The header and the encoded body are both derived from the same jsonStr.
            String head = RSAUtil.getNetHead(jsonStr);
            String rsaJson = MD5Util.MD5Encode(jsonStr);
            HttpApi.saveResumeWant(this, rsaJson, head, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Save stays disabled so it cannot be pressed again until message 165 or 166 re-enables
        // it.
        titleRighttv.setEnabled(false);
    }

    /**
     * Builds a one-column picker over list. On confirm, the chosen item's code_name goes into
     * textView and its code_value goes into the field selected by which; the handler passes 0 for
     * xzStr, 4 for qwxzStr and 5 for gotoStr.
     */
    private void showPickerView(List<CodeNameAndCodeValueBean> list, TextView textView, int which) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String code_name = list.get(options1).code_name;
                String code_value = list.get(options1).code_value;
                textView.setText(code_name);
                switch (which) {
                    case 0://薪资
                        xzStr = code_value;
                        break;
                    case 1://工作性质
                        gzStr = code_value;
                        break;
                    case 2://地址
                        dzStr = code_value;
                        break;
                    case 3://行业
                        hyStr = code_value;
                        break;
                    case 4://期望性质
                        qwxzStr = code_value;
                        break;
                    case 5://到岗时间
                        gotoStr = code_value;
                        break;
                }
            }
        })
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.halftrans))
                .setTextColorCenter(getResources().getColor(R.color.halftrans)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.blue_shen))
                .setSubmitColor(getResources().getColor(R.color.blue_shen))
                .setContentTextSize(20)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESUME_GZ) {
            if (data == null) {
                return;
            }
            String code_name = data.getStringExtra("code_name");
            String code_value = data.getStringExtra("code_value");
            if (!TextUtils.isEmpty(code_name)) {
                gzAll = code_name.substring(1);
                flagGZ = code_name;
            } else {
                gzAll = null;
                flagGZ = null;
            }
            if (!TextUtils.isEmpty(code_name)) {
                gzStr = code_value.substring(1);
                gzflagStr = code_value;
            } else {
                gzStr = null;
                gzflagStr = null;
            }
            job_wanted_gz.setText(gzAll);
        } else if (requestCode == RESUME_HY) {
            if (data == null) {
                return;
            }
            String code_name = data.getStringExtra("code_name");
            String code_value = data.getStringExtra("code_value");
            if (!TextUtils.isEmpty(code_name)) {
                hangye = code_name.substring(1);
                hangyeStr = code_name;
            } else {
                hangye = null;
                hangyeStr = null;
            }
            if (!TextUtils.isEmpty(code_name)) {
                hyStr = code_value.substring(1);
                hyallStr = code_value;
            } else {
                hyStr = null;
                hyallStr = null;
            }
            job_wanted_hy.setText(hangye);
        } else if (requestCode == RESUME_ADDRESS) {
            if (data == null) {
                return;
            }
            String code_name = data.getStringExtra("code_name");
            String code_value = data.getStringExtra("code_value");
            if (!TextUtils.isEmpty(code_name)) {
                addressAll = code_name.substring(1);
                flagAdr = code_name;
            } else {
                addressAll = null;
                flagAdr = null;
            }
            if (!TextUtils.isEmpty(code_name)) {
                dzStr = code_value.substring(1);
                dzflagStr = code_value;
            } else {
                dzStr = null;
                dzflagStr = null;
            }
            job_wanted_dz.setText(addressAll);
        }
    }

}
