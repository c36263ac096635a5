/*
 * Lets the user change the resume's status setting and save it. Tapping the status row asks
 * HttpApi for the "ACC302" code list. The handler receives that list under code 189 and opens an
 * options picker, which shows the chosen code_name in et_resume_gkcd and stores the matching
 * code_value in ztStr. Save runs initNet, which checks the displayed text and sends userid,
 * baseinfoid and ztStr as JSON with an RSA header and MD5 digest. Save stays disabled until the
 * handler gets code 191 or 192.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.annotation.SuppressLint;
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
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.utils.DialogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@ContentView(R.layout.activity_resume_setting)
public class ResumeSettingActivity extends OldActivity {
    //传入的数据
    @ViewInject(R.id.et_resume_gkcd)
    TextView et_resume_gkcd;
    @ViewInject(R.id.et_resume_yx_data)//过期时间,暂时没用做网络请求
            TextView et_resume_yx_data;

    /**
     * Holds the last code list received; each tap on the status row fetches the list again instead
     * of reusing it.
     */
    private List<CodeNameAndCodeValueBean> zt = null;
    /**
     * Holds the code_value of the last picked option. It is null until the picker has been used,
     * and initNet sends it as acc302.
     */
    private String ztStr = null;
    /**
     * Status text passed in through the "isLook" extra and shown as the first display text.
     */
    private String isLook = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
    }

    /* 选择类别 */
    @Event({R.id.ll_resume_gkcd, R.id.ll_resume_yx_data})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_resume_yx_data://过期时间,暂时没用做网络请求
                // The picked date is written straight into et_resume_yx_data in yyyy-MM-dd form.
                DialogUtils.initCustomTimePicker(this, et_resume_yx_data, "yyyy-MM-dd", false, false, false);
                break;
            case R.id.ll_resume_gkcd:
                HttpApi.getInitCodeValueList(ResumeSettingActivity.this, "ACC302", handler);
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        //数据初始化
        Intent intent = getIntent();
        isLook = intent.getStringExtra("isLook");
        et_resume_gkcd.setText(isLook);
    }

    private void initNet() {
        String userid = User.get().getUserid();
        String baseinfoid = User.get().getBaseinfoid();

        // The emptiness check reads the displayed name, which can come from the isLook extra,
        // while the value sent is ztStr.
        String acc302 = et_resume_gkcd.getText().toString();
        if (TextUtils.isEmpty(acc302)) {
            ToastUtils.show("简历状态不能为空");
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("baseinfoid", baseinfoid);
        map.put("acc302", ztStr);
        String res = HttpApi.gson.toJson(map);
        try {
            String netHead = RSAUtil.getNetHead(res);
            HttpApi.getChangeResumeStatus(ResumeSettingActivity.this, MD5Util.MD5Encode(res), netHead, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleRighttv.setEnabled(false);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 191:
                    ToastUtils.show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    Intent intent = new Intent();
                    // Result code 16 goes back with an empty intent before the screen closes.
                    setResult(16, intent);
                    onBackPressed();
                    break;
                case 192:
                    ToastUtils.show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    break;
                case 189://选择状态
                    // The cast is unchecked, so msg.obj has to be the code list that
                    // getInitCodeValueList posts under code 189.
                    zt = (List<CodeNameAndCodeValueBean>) msg.obj;
                    showPickerView(zt, et_resume_gkcd, 0);
                    break;
            }
        }
    };

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> {
            onBackPressed();
        });
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.resume_settings));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");
        titleRighttv.setOnClickListener(v -> {
            initNet();
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

    /* 选项弹出框 */
    private void showPickerView(List<CodeNameAndCodeValueBean> data, TextView view, int type) {
        // setOutSideCancelable(false) below means a tap outside the picker does not close it.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // options1 indexes data directly, so picking the second row reads data.get(1) for both
            // name and value. This relies on data being the same list passed to setPicker.
            String tx = data.get(options1).code_name;
            String tx1 = data.get(options1).code_value;
            view.setText(tx);
            // Only type 0 stores the value. The one caller passes 0; any other type would update
            // the text alone.
            if (type == 0) {
                ztStr = tx1;
            }
        }).setTitleText("")
                .setDividerColor(getResources().getColor(R.color.halftrans))
                .setTextColorCenter(getResources().getColor(R.color.halftrans)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.blue_shen))
                .setSubmitColor(getResources().getColor(R.color.blue_shen))
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pickerView.setPicker(data);
        pickerView.show();
    }


}
