/*
 * Adds or edits one language entry of the user's resume. initData fills the form from an optional
 * "bean" extra. Tapping the language or proficiency row fetches a code list through HttpApi, and
 * the handler opens a picker with it. The description is edited in a separate activity and
 * returned through onActivityResult. Saving validates the form, sends the selected code values as
 * JSON, and waits for the handler to report success or failure.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.YuYanExpBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * Describe:添加语言技能信息
 */

@ContentView(R.layout.activity_resume_laugres_exp)
public class ResumeAddYuYanExpActivity extends OldActivity {

    /**
     * Hold the code_value of the chosen proficiency and language, not the names shown on screen;
     * these codes are what initNet sends as acc335 and acc334.
     */
    private String cdStr = "";
    private String yzStr = "";
    private String userId            = null;
    private String baseinfoid        = null;
    /**
     * Full description text; the on-screen field only shows the placeholder "已填写" once a
     * description exists, so depStr is what gets saved.
     */
    private String depStr            = "";
    /**
     * Copied from the edited bean and stays empty when adding a new entry.
     */
    private String eec005            = "";
    private List<CodeNameAndCodeValueBean> yz            = null;
    private List<CodeNameAndCodeValueBean> cd            = null;
    private YuYanExpBean                   yuyan         = null;
    @ViewInject(R.id.et_edu_yuyan_type)
    private TextView                       edu_yuyan_type;
    @ViewInject(R.id.et_edu_yuyan_cd)
    private TextView                       edu_yuyan_cd;
    @ViewInject(R.id.tv_edu_yuyan_ms)
    private TextView                       edu_yuyan_ms;
    private Handler                        handler       = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies to fetches and saves arrive here, keyed by what; each reply is handled on
            // the thread that owns this handler.
            switch (msg.what) {
                // Language list: picker code 0 routes the chosen value into yzStr and the type
                // field.
                case 177:
                    yz = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(yz, edu_yuyan_type, 0);
                    break;
                // Proficiency list: picker code 1 routes the chosen value into cdStr and the
                // proficiency field.
                case 175:
                    cd = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(cd, edu_yuyan_cd, 1);
                    break;
                case 10:
                    ToastUtils.show(msg.obj.toString());
                    break;
                // Save succeeded: re-enables the save button, returns result code 15 to the
                // caller, then closes this screen.
                case 179:
                    ToastUtils.show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    Intent intent = new Intent();
                    ResumeAddYuYanExpActivity.this.setResult(15, intent);//保存完毕关闭
                    onBackPressed();
                    break;
                // Save failed: only re-enables the save button so the user can retry.
                case 180:
                    ToastUtils.show(msg.obj.toString());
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

    /**
     * Validates the visible fields, then builds and sends the save request. A failed check returns
     * before the save button is disabled, so it stays usable.
     */
    private void initNet() {
        String yz = edu_yuyan_type.getText().toString();
        String cd = edu_yuyan_cd.getText().toString();
        String ms = edu_yuyan_ms.getText().toString();

        if (TextUtils.isEmpty(yz)) {
            ToastUtils.show("语种不能为空");
            return;
        } else if (TextUtils.isEmpty(cd)) {
            ToastUtils.show("掌握程度不能为空");
            return;
        } else if (TextUtils.isEmpty(ms)) {
            ToastUtils.show("描述不能为空");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("baseinfoid", baseinfoid);
        params.put("acc334", yzStr);
        params.put("acc335", cdStr);
        params.put("aae013", depStr);
        params.put("eec005", eec005);

        // The JSON is serialized once, so the RSA header and the MD5 digest are both computed from
        // the same string.
        String json = HttpApi.gson.toJson(params);
        try {
            String head = RSAUtil.getNetHead(json);
            HttpApi.saveResumeLanguage(this, MD5Util.MD5Encode(json), head, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disabled to block repeated taps; only the 179 or 180 replies turn it back on.
        titleRighttv.setEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        this.userId = User.get().getUserid();
        this.baseinfoid = User.get().getBaseinfoid();
        // Without a "bean" extra this is a new entry, and all fields keep their empty defaults.
        this.yuyan = (YuYanExpBean) getIntent().getSerializableExtra("bean");
        if (yuyan == null) return;
        eec005 = yuyan.eec005 + "";
        edu_yuyan_type.setText(yuyan.acc334_name);
        edu_yuyan_cd.setText(yuyan.acc335_name);
        // The description text itself is not shown; only the placeholder is displayed, while the
        // text goes into depStr.
        if (!TextUtils.isEmpty(yuyan.aae013_name)) {
            edu_yuyan_ms.setText("已填写");
            depStr = yuyan.aae013_name + "";
        }
        // Codes are restored alongside the names so that saving without reopening the pickers
        // still sends the existing values.
        cdStr = yuyan.acc335 + "";
        yzStr = yuyan.acc334 + "";

    }


    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.resume_job_yuyan_upd));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");
        titleRighttv.setOnClickListener(v -> {
            initNet();
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

    /**
     * Each tap on a picker row fetches its code list again; the picker opens only when the handler
     * receives the reply. The description row opens the editor with the current depStr under
     * request code 15.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ll_edu_yuyan_type, R.id.ll_edu_yuyan_cd, R.id.ll_edu_yuyamn_ms})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_edu_yuyan_type:
                HttpApi.getInitCodeValueList(this, "ACC334", handler);
                break;
            case R.id.ll_edu_yuyan_cd:
                HttpApi.getInitCodeValueList(this, "ACC335", handler);
                break;
            case R.id.ll_edu_yuyamn_ms:
                Intent intent = new Intent();
                intent.setClass(this, ResumeAddEduAndJobInfoActivity.class);
                intent.putExtra("projectType", 1);
                intent.putExtra("depStr", depStr);
                startActivityForResult(intent, 15);
                break;
        }
    }

    /**
     * The code argument chooses which field receives the selection: 0 for language and 1 for
     * proficiency. For example, choosing row 2 with code 0 shows list.get(2).code_name in tv and
     * stores its code_value in yzStr.
     */
    private void showPickerView(List<CodeNameAndCodeValueBean> list, TextView tv, int code) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String tx = list.get(options1).code_name;
            String code_v = list.get(options1).code_value;
            tv.setText(tx);
            switch (code) {
                case 0:
                    yzStr = code_v;
                    break;
                case 1:
                    cdStr = code_v;
                    break;
            }
        }).setTitleText("").setDividerColor(getResources().getColor(R.color.halftrans)).setTextColorCenter(getResources().getColor(R.color.halftrans)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.blue_shen)).setSubmitColor(getResources().getColor(R.color.blue_shen)).setContentTextSize(20).setOutSideCancelable(false).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is ignored here. Any return under request 15 that carries data
        // replaces depStr with the "content" extra, while a null intent keeps the previous
        // description.
        if (requestCode == 15) {
            if (data != null) {
                depStr = data.getStringExtra("content");
                edu_yuyan_ms.setText("已填写");
            }
        }
    }

}
