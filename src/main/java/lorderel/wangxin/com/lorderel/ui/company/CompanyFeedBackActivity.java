/*
 * Collects a feedback result and a written reason for the resume whose id arrives as the intent
 * extra "eec034", then submits both and returns them to the caller. On start,
 * ChildrenByParentIdPresenter requests the options under the code "ECC095", and onLoadResult
 * stores them. Tapping fdbk_result opens a picker over these options. The picker writes the chosen
 * name into that TextView and the chosen code into workType. The send button checks that a result
 * was picked and the reason isn't blank, then saves through CompanyFeedbackSavePresenter. On
 * success the activity finishes with result code FEEDBACKCOMPANY.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

import me.drakeet.multitype.Items;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.company.presenter.ChildrenByParentIdPresenter;
import lorderel.wangxin.com.lorderel.ui.company.presenter.CompanyFeedbackSavePresenter;

/**
 * 简历反馈
 *
 */
@ContentView(R.layout.activity_company_feedback)
public class CompanyFeedBackActivity extends OldActivity implements ChildrenByParentIdPresenter.View, CompanyFeedbackSavePresenter.View {

    @ViewInject(R.id.et_fd_context)
    EditText et_fd_context;
    @ViewInject(R.id.fdbk_result)
    TextView fdbk_result;
    private String eec034;
    private ChildrenByParentIdPresenter childrenByParentIdPresenter;
    /**
     * Null until the option list arrives; until then, tapping the result field does nothing.
     */
    private List<CodeNameAndCodeValueBean> bean;
    private CompanyFeedbackSavePresenter presenter;
    private String context;
    /**
     * Code value of the picked option. It stays null until the picker is confirmed, and
     * sendInterview checks this to decide whether a result was chosen.
     */
    private String workType;
    private String userId;
    /**
     * Captured together with context in sendInterview and read again in onSaveResult for the
     * returned intent.
     */
    private String fdStr;
    //反馈成功后的返回码
    public static final int FEEDBACKCOMPANY = 60;
    public static final int FEEDBACKLIST = 61;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }
    private void headBarShow() {
        super.titleLeftivUser.setVisibility(View.GONE);
        super.titleLefttv.setOnClickListener(view -> onBackPressed());
        super.titleLefttv.setText("返回");
        super.titleCentertv.setText(getString(R.string.feedback));
        super.titleRighttv.setVisibility(View.GONE);
        super.titleRightivCommunity.setVisibility(View.GONE);

    }


    private void initView() {
        eec034 = getIntent().getStringExtra("eec034");
        childrenByParentIdPresenter = new ChildrenByParentIdPresenter(this);
        // Asks for the child codes under "ECC095"; they become the picker's options.
        childrenByParentIdPresenter.loadShow("ECC095");
    }

    /*******************************
     * 加载选择的结果
     **************************/

    @Override
    public void onLoadResult(List<CodeNameAndCodeValueBean> codeNameAndCodeValueBeen, String msg) {

        // Replaces any earlier list; the msg argument is not used.
        this.bean = codeNameAndCodeValueBeen;


    }

    /***************************
     * 发送简历反馈建议
     *******************************/
    @Override
    public void onSaveResult(String fdback) {

        ToastUtils.show(fdback);
        Intent intent = new Intent();
        // ecc095 carries the picked result's display name, not its code, and ecc112 the typed
        // reason, as saveFeedback names them.
        intent.putExtra("ecc095",fdStr);
        intent.putExtra("ecc112",context);
        // The result is set before onBackPressed so it is delivered when the activity finishes.
        setResult(FEEDBACKCOMPANY, intent);
        onBackPressed();

    }

    @Event(value = {R.id.fdbk_result, R.id.send_fd}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            //发送反馈
            case R.id.send_fd:
                sendInterview();
                break;
            //选择反馈结果
            case R.id.fdbk_result:
                // Keeps the picker from opening before onLoadResult has supplied options.
                if (bean != null) {
                    showPickerView(bean, fdbk_result);
                }
                break;
            default:
                break;
        }
    }

    /*********************
     * 点击发送反馈
     ***************************************/
    private void sendInterview() {

        context = et_fd_context.getText().toString();
        userId = User.get().getUserid();
        fdStr = fdbk_result.getText().toString();
        // The result is checked before the reason. A reason of only spaces is rejected by the trim
        // check, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(workType)) {

            ToastUtils.show(getString(R.string.feedback_result_hint));
        } else {

            if (TextUtils.isEmpty(context.trim())) {

                ToastUtils.show("反馈原因不能为空");
            } else {

                // A new presenter is created on each send that passes both checks.
                presenter = new CompanyFeedbackSavePresenter(this);
                presenter.save(eec034, workType, context, userId);
            }
        }

    }


    private void showPickerView(List<CodeNameAndCodeValueBean> datas, TextView tv) {// 弹出反馈结果选择器
        // Only options1 is read, because setPicker is given a single-level list. The index selects
        // both the name shown and the code kept.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {


            String s1 = datas.get(options1).code_name;
            String s2 = datas.get(options1).code_value;
            tv.setText(s1);
            // The code is kept separately because the TextView shows only the name.
            workType = s2;
        }).setTitleText("")//标题
                .setDividerColor(ContextCompat.getColor(this, R.color.halftrans))//设置分割线的颜色
                .setTextColorCenter(ContextCompat.getColor(this, R.color.halftrans))//设置选中项的颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.blue_shen))//取消按钮
                .setSubmitColor(ContextCompat.getColor(this, R.color.blue_shen))//确定按钮
                .setContentTextSize(20)//设置内容文字大小
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(datas);//条件选择器
        pvOptions.show();//展示条件选择器


    }

    /**
     * These callbacks are required by the presenter View interfaces and do nothing here.
     */
    @Override
    public void onError(String error) {

    }

    @Override
    public void onLoadResult(Items data) {

    }

    @Override
    public void onLoadError(String error) {

    }


}
