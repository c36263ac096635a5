/*
 * A screen where the user writes a free-text opinion about the resume identified by the "eec033"
 * intent extra and submits it. initView reads that id and keeps a 200-character counter. The
 * submit button runs saveFeedBack, which creates a presenter and sends the id with the untrimmed
 * text. Success toasts and closes the screen. Both error callbacks only toast, leaving the text in
 * place for another attempt.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.ui.users.presenter.ResumeFeedBackPresenter;

/**
 * 简历意见
 */
@ContentView(R.layout.activity_opinion_resume)
public class OpinionResumeActivity extends OldActivity implements ResumeFeedBackPresenter.View {

    @ViewInject(R.id.et_opinionContext)
    EditText et_opinionContext;

    @ViewInject(R.id.tv_words_num)
    TextView tv_words_num;

    private String eec033;
    private ResumeFeedBackPresenter presenter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar();
        hideActionBar();
        initView();
    }

    private void initView() {
        // Passed to the presenter unchanged, even when the extra is absent.
        eec033 = getIntent().getStringExtra("eec033");
        et_opinionContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed length; input past 200 characters is not blocked.
                int number = et_opinionContext.getText().toString().trim().length();
                tv_words_num.setText(number + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Event({R.id.iv_back, R.id.bt_sumbit})
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.bt_sumbit:
                saveFeedBack();
                break;
        }
    }

    private void saveFeedBack() {
        String content = et_opinionContext.getText().toString();
        // Content made only of spaces is rejected; the text is sent untrimmed.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.show("意见反馈不能为空");
            return;
        }
        // A new presenter is made on each submission; the field stays null until the first one.
        presenter = new ResumeFeedBackPresenter(this);
        presenter.load(eec033, content);
    }

    @Override
    public void onLoadResult(String msg) {
        ToastUtils.show(msg);
        // Closes the screen only after a successful submission.
        onBackPressed();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Like onError, this keeps the screen open with the text intact.
     */
    @Override
    public void onErrorResult(String msg) {
        ToastUtils.show(msg);
    }
}
