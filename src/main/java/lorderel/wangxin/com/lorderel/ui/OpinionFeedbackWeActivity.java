/*
 * A feedback form that either lets the signed-in user write and submit a titled opinion with a
 * contact phone, or, when an opinion entry arrives in the "postInfoBean" intent extra, shows that
 * entry read-only. onCreate runs initView and then initData. initView prefills the phone, ties the
 * switch to the change code and keeps a character counter. initData switches the form to read-only
 * only when the entry is present. Submitting validates title, content and phone in that order
 * before presenter.load, whose outcome comes back through onLoadResult or onError, both of which
 * only toast.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.OpinionListBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.users.presenter.SaveOpinionFeedBackPresenter;

/**
 * 意见反馈
 */
@ContentView(R.layout.activity_opinion_info)
public class OpinionFeedbackWeActivity extends OldActivity implements SaveOpinionFeedBackPresenter.View {

    @ViewInject(R.id.et_opinionName)
    EditText et_opinionName;

    @ViewInject(R.id.et_opinionContext)
    EditText et_opinionContext;

    @ViewInject(R.id.tv_words_num)
    TextView tv_words_num;

    @ViewInject(R.id.switch_change)
    Switch mSwitch;

    @ViewInject(R.id.et_contact_information)
    EditText et_contact_information;

    @ViewInject(R.id.ll_context)
    LinearLayout ll_context;

    @ViewInject(R.id.tv_pisition_context)
    TextView tv_pisition_context;

    @ViewInject(R.id.bt_sumbit)
    Button bt_sumbit;

    /**
     * Send code passed to presenter.load as its fourth argument: "01" while the switch is off,
     * "02" while it is on; in read-only mode it is first set from the entry's acc302.
     */
    private String change = "01";
    private SaveOpinionFeedBackPresenter presenter = null;
    private OpinionListBean.ListBean postInfoBean = null;
    private String userId;
    /**
     * Starts as the stored user phone; checkPhoneNumber replaces it with the trimmed field text,
     * so the value sent is whatever the user left in the field.
     */
    private String userIphone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar();
        hideActionBar();
        // initView must run first, because initData reads the postInfoBean that initView takes
        // from the intent, and it overwrites the prefilled phone and counter.
        initView();
        initData();
    }

    private void initView() {
        userId = User.get().getUserid();
        userIphone = User.get().phone;
        et_contact_information.setText(userIphone);
        ll_context.setVisibility(View.GONE);
        // Null when the extra is absent, which keeps the form editable.
        postInfoBean = (OpinionListBean.ListBean) getIntent().getSerializableExtra("postInfoBean");
        presenter = new SaveOpinionFeedBackPresenter(this);
        mSwitch.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                change = "02";
            } else {
                change = "01";
            }
        });
        et_opinionContext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the trimmed text, so "  abc " shows "3/200"; nothing here stops input
                // beyond 200 characters.
                int number = et_opinionContext.getText().toString().trim().length();
                tv_words_num.setText(number + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Without an entry the form stays editable and the submit button stays visible.
        if (postInfoBean == null) {
            return;
        }
        bt_sumbit.setVisibility(View.GONE);
        et_opinionName.setText(postInfoBean.eec045);
        et_opinionName.setEnabled(false);
        et_opinionName.setSelection(et_opinionName.getText().length());
        et_opinionContext.setText(postInfoBean.eec046);
        et_opinionContext.setEnabled(false);
        et_contact_information.setText(postInfoBean.aae005);
        et_contact_information.setEnabled(false);
        mSwitch.setEnabled(false);
        change = postInfoBean.acc302;
        // eec046 must be non-null here; the counter is clamped, so 120 characters show "120/200"
        // and 250 show "200/200".
        int length = postInfoBean.eec046.length();

        if (length <= 200) {
            tv_words_num.setText(length + "/200");
        } else {
            tv_words_num.setText("200/200");
        }

        // Inverted mapping: isFlag true leaves the switch off, false turns it on.
        if (postInfoBean.isFlag()) {
            mSwitch.setChecked(false);
        } else {
            mSwitch.setChecked(true);
        }

        if (postInfoBean.isContext()) {
            ll_context.setVisibility(View.VISIBLE);
            tv_pisition_context.setText(postInfoBean.eec048);
        } else {
            ll_context.setVisibility(View.GONE);
        }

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
        String title = et_opinionName.getText().toString();
        String content = et_opinionContext.getText().toString();
        // The title and content are checked untrimmed, so text made only of spaces passes; the
        // first failing check toasts and stops.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("建议意见不能为空");
            return;
        }

        if (!checkPhoneNumber()) return;

        presenter.load(userId, title, content, change, userIphone);
    }

    /**
     * 检查手机号
     */
    private boolean checkPhoneNumber() {
        userIphone = et_contact_information.getText().toString().trim();
        if (TextUtils.isEmpty(userIphone)) {
            ToastUtils.show(getString(R.string.userphone_cannot_null));
            return false;
        }

        // Accepts exactly eleven digits starting with 1; ten digits, twelve digits or a leading 2
        // all fail.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        java.util.regex.Matcher m = p.matcher(userIphone);

        if (!m.matches()) {
            ToastUtils.show(getString(R.string.userphone_format_error));
            return false;
        }

        return true;
    }

    @Override
    public void onLoadResult(String msg) {
        // Success only toasts; the screen stays open with its fields filled.
        ToastUtils.show(msg);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
    }
}
