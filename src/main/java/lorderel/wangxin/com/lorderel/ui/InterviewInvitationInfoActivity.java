/*
 * Shows the details of one interview invitation passed in as Intent extras and links out from
 * them. initData copies the extras into fields and fills the four labels. onClick uses the stored
 * coordinates and company name to open a map screen, or uses the "ecd200" value to open a position
 * page. The header's right-hand text opens a feedback screen with eec033.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;

@ContentView(R.layout.activity_invite_info)
public class InterviewInvitationInfoActivity extends OldActivity {

    @ViewInject(R.id.tv_userName)
    private TextView tv_userName;
    @ViewInject(R.id.tv_userIphone)
    private TextView tv_userIphone;
    @ViewInject(R.id.tv_userTime)
    private TextView tv_userTime;
    @ViewInject(R.id.tv_userAddress)
    private TextView tv_userAddress;

    private String eec033;

    private String userName = null;
    private String userIphone = null;
    private String userTime = null;
    private String userAddress = null;
    /**
     * Holds the value of the "ecd200" extra, which is passed on under that same key.
     */
    private String ecc200 = null;
    private String gps_lon = null;
    private String gps_lat = null;
    private String aab004 = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feedback listener reads eec033 only when tapped, so setting up the header before
        // initData has filled the field still works.
        headBarShow();
        initData();
    }

    @Override
    public void initData() {
        userName = getIntent().getStringExtra("userName");
        userIphone = getIntent().getStringExtra("userIphone");
        userTime = getIntent().getStringExtra("userTime");
        userAddress = getIntent().getStringExtra("userAddress");
        ecc200 = getIntent().getStringExtra("ecd200");
        gps_lon = getIntent().getStringExtra("gps_lon");
        gps_lat = getIntent().getStringExtra("gps_lat");
        aab004 = getIntent().getStringExtra("aab004");
        eec033 = getIntent().getStringExtra("eec033");
        // Each label is set only for a non-empty value; otherwise it keeps its text from the
        // layout.
        if (!TextUtils.isEmpty(userName)) {
            tv_userName.setText("联系人：  " + userName);
        }
        if (!TextUtils.isEmpty(userIphone)) {
            tv_userIphone.setText("手机：  " + userIphone);
        }
        if (!TextUtils.isEmpty(userAddress)) {
            tv_userAddress.setText("地址：  " + userAddress);
        }
        if (!TextUtils.isEmpty(userTime)) {
            tv_userTime.setText("时间：  " + userTime);
        }
    }

    @Event(type = View.OnClickListener.class, value = {R.id.ll_goto, R.id.ll_companyInfo})
    private void onClick(View v) {
        // One Intent serves both branches; extras can be added before setClass because the target
        // is needed only when startActivity runs.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_goto:
                // Navigation needs both coordinates. If either is null or empty, a toast explains
                // this and no screen starts.
                if (TextUtils.isEmpty(gps_lon) || TextUtils.isEmpty(gps_lat)) {
                    ToastUtils.show("该公司没有填写地址，暂时不能导航");
                } else {
                    intent.setClass(this, LonAndLatLocationActivity.class);
                    intent.putExtra("lon", gps_lon);
                    intent.putExtra("lat", gps_lat);
                    intent.putExtra("company", aab004);
                    startActivity(intent);
                }
                break;
            case R.id.ll_companyInfo:
                intent.putExtra("ecd200", ecc200);
                // dfType is fixed to "0" for this way into the position page.
                intent.putExtra("dfType", "0");
                intent.setClass(this, PositionInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.me_ms_info));
        titleRighttv.setVisibility(View.VISIBLE);
        titleRighttv.setText("反馈");
        titleRightivCommunity.setVisibility(View.GONE);
        // The right title text is made visible here and opens the feedback screen with the eec033
        // extra this screen received.
        titleRighttv.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(this, OpinionResumeActivity.class);
            intent.putExtra("eec033", eec033);
            startActivity(intent);
        });
    }
}
