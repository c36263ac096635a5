/*
 * Collects a feedback message and submits it through FeedBackChangePresenter. A counter shows the
 * trimmed length against 140 as the user types. Submitting rejects blank text and otherwise sends
 * eec033 (from the launching intent), ecd001 (from the EPApi store) and the text. On success it
 * shows the reply, sets result code FEEDBACK with extra type 1, and goes back; errors are ignored.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.toast.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.FeedBackChangePresenter;

/*反馈页面*/
@ContentView(R.layout.activity_feedback)
public class FeedBackActivity extends OldActivity implements FeedBackChangePresenter.View {
    /**
     * Passed to setResult as the result code, not as a request code, so callers compare resultCode
     * against 50.
     */
    public static final int FEEDBACK = 50;
    @ViewInject(R.id.et_context)
    EditText et_context;
    @ViewInject(R.id.tv_introduction_num)
    TextView tv_introduction_num;

    private String ecd001;
    private String eec033;


    private FeedBackChangePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化头部
        headBarShow();
        //初始化布局
        initView();
    }

    //初始化头部
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.feedback));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    ///初始化布局
    private void initView() {
        // Both values are read once here. getStringExtra gives null when the launching intent
        // carries no eec033.
        ecd001 = EPApi.getStore().get(String.class, "ecd001");
        eec033 = getIntent().getStringExtra("eec033");
        et_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so "  ab  " shows 2/140. The counter only displays the
                // count and does not limit input.
                int integer = et_context.getText().toString().trim().length();
                tv_introduction_num.setText(integer+"/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    ///数据成功返回
    @Override
    public void onLoadResult(String strings) {
        ToastUtils.show(strings);
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        // The result is set before leaving so the calling screen receives it.
        setResult(FEEDBACK, intent);
        onBackPressed();
    }

    @Override
    public void onError(String e) {

    }

    ///响应事件
    @Event(value = {R.id.send_sumber}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_sumber://提交反馈
                sendInterview();
                break;
        }
    }

    ////请求数据
    private void sendInterview() {
        String data = et_context.getText().toString();
        // An empty or whitespace-only field is rejected. The text is sent untrimmed.
        if (TextUtils.isEmpty(data.trim())) {
            ToastUtils.show("反馈内容不能为空");
            return;
        }
        // A new presenter is made on each valid submit.
        presenter = new FeedBackChangePresenter(this);
        presenter.load(eec033, ecd001, data);
    }
}
