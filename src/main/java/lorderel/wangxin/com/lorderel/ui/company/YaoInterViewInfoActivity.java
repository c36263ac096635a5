/*
 * Displays one interview invitation, passed in as the "bean" extra, and lets the user open its web
 * page or send feedback. initView fills the text views and uses isFloag() to choose between a
 * finished layout, with the result, the reason and a disabled button, and an open layout with
 * those rows hidden. The feedback button starts CompanyFeedBackActivity with request code 60.
 * onActivityResult then switches to the finished layout using the returned ecc095 and ecc112.
 * Every back press sets result code 61 before finishing.
 */
package lorderel.wangxin.com.lorderel.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.company.YaoInterViewBean;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;

@ContentView(R.layout.activity_interview_info)
public class YaoInterViewInfoActivity extends OldActivity {
    @ViewInject(R.id.tv_invitation_name)
    TextView tv_invitation_name;
    @ViewInject(R.id.tv_invitation_position)
    TextView tv_invitation_position;
    @ViewInject(R.id.tv_invitation_time)
    TextView tv_invitation_time;
    @ViewInject(R.id.tv_invitation_addr)
    TextView tv_invitation_addr;
    @ViewInject(R.id.tv_invitation_remarks)
    TextView tv_invitation_remarks;
    @ViewInject(R.id.tv_invitation_result)
    TextView tv_invitation_result;
    @ViewInject(R.id.tv_invitation_reason)
    TextView tv_invitation_reason;
    @ViewInject(R.id.ll_remarks)
    LinearLayout ll_remarks;
    @ViewInject(R.id.feedback_interview)
    TextView feedback_interview;
    @ViewInject(R.id.ll_invitation_result)
    LinearLayout ll_invitation_result;
    @ViewInject(R.id.ll_invitation_reason)
    LinearLayout ll_invitation_reason;
    private String baseinfoid, userId;
    private YaoInterViewBean.ListBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headBarShow();
        initView();
    }

    /**
     * Hides the inherited user icon and the right-hand title items, and makes the left text a "返回"
     * back button.
     */
    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(v -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.yao_title_info));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or it would not reach the
        // caller. The intent is empty but not null.
        setResult(61, new Intent());
        super.onBackPressed();
    }

    private void initView() {
        baseinfoid = User.get().getBaseinfoid();
        userId = User.get().getUserid();
        // The "bean" extra must be present; its fields are read directly with no null check.
        bean = (YaoInterViewBean.ListBean) getIntent().getSerializableExtra("bean");
        tv_invitation_name.setText(bean.aac003);
        tv_invitation_position.setText(bean.aaq001);
        // A null or empty ecc009 is shown as an empty string.
        if (TextUtils.isEmpty(bean.ecc009)) {
            tv_invitation_time.setText("");
        } else {
            tv_invitation_time.setText(bean.ecc009);
        }
        tv_invitation_addr.setText(bean.aae006);
        tv_invitation_remarks.setText(bean.ecc008);
        // When feedback already exists, the stored result and reason are shown and the button is
        // greyed out and disabled.
        if (bean.isFloag()) {
            tv_invitation_result.setText(bean.ecc095);
            tv_invitation_reason.setText(bean.ecc112);
            feedback_interview.setText("已反馈");
            feedback_interview.setBackgroundColor(ContextCompat.getColor(this, R.color.hui_bg));
            feedback_interview.setEnabled(false);
        } else {
            ll_invitation_result.setVisibility(View.GONE);
            ll_invitation_reason.setVisibility(View.GONE);
            feedback_interview.setText("反馈");
            feedback_interview.setEnabled(true);
            feedback_interview.setBackgroundColor(ContextCompat.getColor(this, R.color.blue_qian));
            // -2 is WRAP_CONTENT. The remarks row gets 60 px top and bottom and 20 px right
            // margins while the result rows are hidden.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(0, 60, 20, 60);
            ll_remarks.setLayoutParams(params);
        }
    }

    @Event(value = {R.id.look_interview, R.id.feedback_interview}, type = View.OnClickListener.class)
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.look_interview:
                // Builds the page address from base_url plus eec001, userid and baseinfoid as
                // query parameters and opens it in WebStringActivity.
                String url = bean.base_url + "?eec001=" + bean.eec001 + "&userid=" + userId + "&baseinfoid=" + baseinfoid;
                intent.setClass(this, WebStringActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.feedback_interview:
                intent.setClass(this, CompanyFeedBackActivity.class);
                intent.putExtra("eec034", bean.eec034);
                startActivityForResult(intent, 60);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 60) {
            // A return without data, such as backing out of the feedback screen, leaves the open
            // layout unchanged.
            if (data == null) {
                return;
            }
            String ecc095 = data.getStringExtra("ecc095");
            String ecc112 = data.getStringExtra("ecc112");
            tv_invitation_result.setText(ecc095);
            tv_invitation_reason.setText(ecc112);
            feedback_interview.setText("已反馈");
            feedback_interview.setBackgroundColor(ContextCompat.getColor(this, R.color.hui_bg));
            feedback_interview.setEnabled(false);
            ll_invitation_result.setVisibility(View.VISIBLE);
            ll_invitation_reason.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            // The margins go back to zero because the result and reason rows are visible again.
            params.setMargins(0, 0, 0, 0);
            ll_remarks.setLayoutParams(params);
        }
    }
}
