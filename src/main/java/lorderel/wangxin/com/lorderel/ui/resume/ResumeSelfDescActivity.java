/*
 * Lets the user edit the self-evaluation text of a resume and save it to the server. headBarShow
 * wires the title bar: back asks for confirmation when the editor has text, and save calls
 * initNet. initView keeps the character counter in step with typing, and initData fills the editor
 * from the "selfDep" intent extra. initNet puts the user ids and text into JSON with Gson and
 * sends it to HttpApi with an RSA header, an MD5 digest of the same JSON and the handler. The
 * handler re-enables the save button that initNet disabled, and on code 163 it returns result code
 * 14 and closes the screen.
 */
package lorderel.wangxin.com.lorderel.ui.resume;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * 个人评价
 */
@ContentView(R.layout.activity_resume_job_info_exp)
public class ResumeSelfDescActivity extends OldActivity {
    @ViewInject(R.id.et_posts_content)
    private EditText et_posts_content;
    @ViewInject(R.id.tv_words_num)
    private TextView tv_words_num;

    //当前输入字数
    private int textLength = 0;
    //传入数据
    private String selfDep = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    private void initNet() {
        String userid = User.get().getUserid();
        String baseinfoid = User.get().getBaseinfoid();

        String revisev = et_posts_content.getText().toString();
        // An empty editor stops here with a toast, before any request is built and before the save
        // button is disabled.
        if (TextUtils.isEmpty(revisev)) {
            ToastUtils.show("自我评价内容不能为空");
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userid", userid);
        map.put("baseinfoid", baseinfoid);
        map.put("acc486", revisev);
        // The RSA header and the MD5 digest are both derived from this one serialised string.
        String res = HttpApi.gson.toJson(map);
        try {
            String netHead = RSAUtil.getNetHead(res);
            HttpApi.saveResumeSelfDesc(ResumeSelfDescActivity.this, MD5Util.MD5Encode(res), netHead, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Save stays disabled until the handler sees code 163 or 164, so a second tap cannot
        // submit while a request is running.
        titleRighttv.setEnabled(false);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only codes 163 and 164 are handled; any other what value is ignored and leaves the
            // save button as it is.
            switch (msg.what) {
                case 163:
                    ToastUtils.show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    Intent intent = new Intent();
                    // Result code 14 goes back with an empty intent, so the saved text is not
                    // carried in it.
                    setResult(14,intent);
                    onBackPressed();
                    break;
                case 164:
                    ToastUtils.show(msg.obj.toString());
                    titleRighttv.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    public void initData() {
        super.initData();

        //取出数据
        Intent intent = getIntent();
        selfDep = intent.getStringExtra("selfDep");
        if (selfDep != null) {
            //打开时先设置一次
            int length = selfDep.length();
            // The counter starts from the raw length, so "ab " shows 3/800, while later edits
            // count the trimmed text and would show 2/800.
            tv_words_num.setText(length + "/800");

            //接收刚从上个页面传过来的数据显示并定位到最后面
            et_posts_content.setText(selfDep);
            et_posts_content.setSelection(et_posts_content.getText().toString().length());
        }
    }

    private void initView() {
        et_posts_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses the trimmed editor text, not s, so leading and trailing spaces
                // never count toward the number shown. The counter only displays the length and
                // does not enforce the 800 limit.
                textLength = et_posts_content.getText().toString().trim().length();
                tv_words_num.setText(textLength + "/800");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> {
            // Any non-empty text, even text loaded unchanged from the extra, brings up the
            // confirmation; an empty editor leaves at once.
            if (!TextUtils.isEmpty(et_posts_content.getText().toString())) {
                cancelDialog();
            } else {
                onBackPressed();
            }
        });
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.job_wanted_self_evaluation));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("保存");
        titleRighttv.setOnClickListener(v -> {
            initNet();
        });
        titleRightivCommunity.setVisibility(View.GONE);
    }

    //返回确认框
    private void cancelDialog() {
        View view = View.inflate(ResumeSelfDescActivity.this, R.layout.dialog_yesorno_title, null);
        final Dialog dialog = new AlertDialog.Builder(ResumeSelfDescActivity.this, R.style.Dialog_Fullscreen)//样式
                .setView(view)//控件
                .create();
        Button bt_cancel = (Button) view.findViewById(R.id.cancel);
        Button bt_sumbit = (Button) view.findViewById(R.id.sumbit);
        //确定
        bt_sumbit.setOnClickListener(v -> {
            // Confirm closes the screen without saving; cancel only dismisses the dialog and keeps
            // the editor content.
            onBackPressed();
            dialog.dismiss();
        });
        //取消
        bt_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }
}
