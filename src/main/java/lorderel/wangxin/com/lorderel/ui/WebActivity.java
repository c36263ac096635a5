/*
 * Shows a web page whose address comes from the "url" intent extra, and offers a dialog that sends
 * the user's resume to an email address. The "email" extra prefills that dialog. On submit,
 * toEmail validates the address with checkEmail and builds a map with the user's ids and the
 * address. It then passes a JSON body, its MD5 digest and an RSA header to
 * HttpApi.sendEmailResume, whose replies arrive as handler messages. Back presses walk the WebView
 * history before leaving the activity.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@ContentView(R.layout.activity_web_resume)
public class WebActivity extends OldActivity {
    @ViewInject(R.id.webView)
    private WebView     wvAd;
    @ViewInject(R.id.pb_loading)
    private ProgressBar pbLoading;
    private String     title = null;
    private String     email = null;
    private String     url   = null;
    /**
     * Both what 233 and what 234 show msg.obj as a toast; any other code is ignored.
     */
    private Handler                handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 233:
                    ToastUtils.show(msg.obj.toString());
                    break;
                case 234:
                    ToastUtils.show(msg.obj.toString());
                    break;
            }
        }
    };
    private InputMethodManager imm=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initTitle();
        url = getIntent().getStringExtra("url");
        email=getIntent().getStringExtra("email");
        // Without a url nothing is loaded: the screen shows a toast and backs out, and the return
        // skips the loading steps.
        if (url == null) {
            ToastUtils.show("url错误");
            onBackPressed();
            return;
        }
        // Calling onProgressChanged with 100 hides the progress bar before the page starts
        // loading.
        onProgressChanged(100);
        wvAd.loadUrl(url);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        hideImageViewActionBar();
        title = getIntent().getStringExtra("title");
        titleLefttv.setText("返回");
        titleCentertv.setText("大丰就业网");
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleRighttv.setVisibility(View.GONE);
        // The share icon's click opens the email dialog; the icon starts hidden.
        titleRightivShare.setOnClickListener(v -> cancelDialog());
        titleRightivShare.setVisibility(View.GONE);
    }

    private void cancelDialog() {
        View view = View.inflate(this, R.layout.dialog_email_title, null);
        Dialog dialog = new AlertDialog.Builder(this, R.style.Dialog_Fullscreen).
                setView(view).create();
        Button button = view.findViewById(R.id.cancel);
        Button button1 = view.findViewById(R.id.sumbit);
        final EditText et_email_to=view.findViewById(R.id.et_email_to);
        et_email_to.setText(email);
        // The cursor is placed after the prefilled address; the check avoids calling length() on a
        // null email.
        if(!TextUtils.isEmpty(email)){
            et_email_to.setSelection(email.length());
        }
        button1.setOnClickListener(v -> {
            // 发送简历到邮箱
            email=et_email_to.getText().toString();
            toEmail();
            imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            dialog.dismiss();
        });
        //按钮   取消
        button.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
    private boolean checkEmail(){
        if(TextUtils.isEmpty(email)){
            ToastUtils.show("您输入的邮箱为空，不能发送邮件");
            return false;
        }
        if(!TextUtils.isEmpty(email)) {
            // The pattern needs a local part of word characters or . % + -, then an @, then a
            // domain with at least one dot-separated label after the first. A value with no dot
            // after the @ is rejected.
            String regex = "[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+";
            boolean isMatch = Pattern.matches(regex, email);

            if (!isMatch) {
                ToastUtils.show(getString(R.string.email_format_null));
                return false;
            }
        }return true;
    }
    private void toEmail(){
        if (!checkEmail()){
            return;
        }
        // The ids come from the User singleton at send time, not when the screen opened.
        String userid= User.get().getUserid();
        String baseinfoid= User.get().getBaseinfoid();
        Map<String,String> datas=new HashMap<>();
        datas.put("userid", userid);
        datas.put("baseinfoid", baseinfoid);
        datas.put("receive_email", email);

        String s = HttpApi.gson.toJson(datas);
        try {
            String dd= RSAUtil.getNetHead(s);
            HttpApi.sendEmailResume(this, MD5Util.MD5Encode(s),dd,handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // A back press first steps back in page history. Once no history is left, the right title
        // text is hidden again, and the next press closes the activity.
        if (wvAd.canGoBack()) {
            wvAd.goBack();
            if (!wvAd.canGoBack()) {
                titleRighttv.setVisibility(View.GONE);
            }
        } else super.onBackPressed();
    }
    public void onProgressChanged(int progress) {
        // Progress is treated as a percentage. At 100 the bar hides and the right title text
        // appears if there is history to go back to; below that, the bar is shown with the given
        // value.
        pbLoading.setMax(100);
        if (progress == 100) {
            pbLoading.setVisibility(View.GONE);
            if (wvAd.canGoBack()) titleRighttv.setVisibility(View.VISIBLE);
        } else {
            if (!pbLoading.isShown()) pbLoading.setVisibility(View.VISIBLE);
            pbLoading.setProgress(progress);
        }
    }
}
