/*
 * Shows a company's detail screen from data passed in through the launching Intent. Text fields
 * come from a serialized Cd01Bean under "jobcd20", a rotating image banner from the "banner" list,
 * and an optional video from "video" with a thumbnail from "videoImg". xUtils injects the layout
 * and views and sends clicks to onClick. onClick dials the shown phone number, opens the company's
 * job list with its ecd001 id, or opens a map screen with the company's coordinates. The video
 * player is released on pause and is offered the back key first.
 */
package lorderel.wangxin.com.lorderel.ui.users.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.TestLoopAdapter;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfosBean;
import lorderel.wangxin.com.lorderel.ui.CompanyJobActivity;
import lorderel.wangxin.com.lorderel.ui.LonAndLatLocationActivity;
import lorderel.wangxin.com.lorderel.ui.OldActivity;

/**
 * 公司详情
 */
@ContentView(R.layout.activity_company_info)
public class CompanyNewInfoActivity extends OldActivity {
    /**
     * Banner pager that auto-plays the images of mImgUrlList through TestLoopAdapter.
     */
    @ViewInject(R.id.rollPagerView)
    RollPagerView mLoopViewPager;
    /**
     * Read from the "banner" extra in initView and handed unchanged to the banner adapter.
     */
    private List<CompanyInfosBean.ImagesBean> mImgUrlList;
    private TestLoopAdapter mLoopAdapter;
    @ViewInject(R.id.company_dep)
    TextView company_dep;
    @ViewInject(R.id.companyAdress)
    TextView companyAdress;
    @ViewInject(R.id.companyIphone)
    TextView companyIphone;
    @ViewInject(R.id.companyName)
    TextView companyName;
    @ViewInject(R.id.companyPeoValue)
    TextView companyPeoValue;
    @ViewInject(R.id.companyType)
    TextView companyType;
    @ViewInject(R.id.companyXZ)
    TextView companyXZ;
    @ViewInject(R.id.jc_video)
    JCVideoPlayerStandard mJcVideoPlayerStandard;

    /**
     * Company fields from the "jobcd20" extra. They are read once to fill the text views, and read
     * again in onClick for the job id, the coordinates and the name. The activity must therefore
     * be started with this extra, because initView reads its fields without a null check.
     */
    private CompanyInfosBean.Cd01Bean cib = null;
    private String videoUrl = null;
    private String videoImg = null;//视频图片

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // headBarShow works on title views inherited from OldActivity, so it runs after
        // super.onCreate.
        headBarShow();

        initView();
    }

    private void initView() {
        videoUrl = getIntent().getStringExtra("video");
        videoImg = getIntent().getStringExtra("videoImg");
        cib = (CompanyInfosBean.Cd01Bean) getIntent().getSerializableExtra("jobcd20");
        // This is an unchecked cast: the "banner" extra has to be a serializable List of
        // ImagesBean, or iterating it will fail later.
        mImgUrlList = (List<CompanyInfosBean.ImagesBean>) getIntent().getSerializableExtra("banner");

        company_dep.setText(cib.ecc106);
        companyAdress.setText(cib.aae006);
        companyIphone.setText(cib.aae005);
        companyName.setText(cib.aab004);
        companyPeoValue.setText(cib.aab024);
        companyType.setText(cib.aab019);
        companyXZ.setText(cib.eab025);
        // Banner图片
        ImageViewPage();

        // TextUtils.isEmpty treats a missing extra and an empty string alike. In both cases the
        // player is hidden and never set up, and otherwise initVideo prepares it.
        if (TextUtils.isEmpty(videoUrl)) {
            mJcVideoPlayerStandard.setVisibility(View.GONE);
        } else {
            initVideo();
        }
    }

    private void headBarShow() {
        titleLeftivUser.setVisibility(View.GONE);
        // The back label goes through onBackPressed rather than finish, so a playing video gets
        // the first chance to handle it.
        titleLefttv.setOnClickListener(view -> onBackPressed());
        titleLefttv.setText("返回");
        titleCentertv.setText(getString(R.string.position_company_head));
        titleRighttv.setVisibility(View.GONE);
        titleRightivCommunity.setVisibility(View.GONE);

    }

    @Event(value = {R.id.companyIphone, R.id.mapgoto, R.id.ll_companyJob}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // A single Intent is shared by the branches; only the two navigation cases give it a
        // target and extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.companyIphone:
                // Dials whatever text the phone field currently shows, with surrounding spaces
                // trimmed.
                call(companyIphone.getText().toString().trim());
                break;
            case R.id.ll_companyJob:
                intent.setClass(this, CompanyJobActivity.class);
                intent.putExtra("ecd001", cib.ecd001);
                startActivity(intent);
                break;
            case R.id.mapgoto:
                intent.setClass(this, LonAndLatLocationActivity.class);
                // The map screen receives the coordinates under "lon" and "lat" and the company
                // name under "company".
                intent.putExtra("lon", cib.gps_lon);
                intent.putExtra("lat", cib.gps_lat);
                intent.putExtra("company", cib.aab004);
                startActivity(intent);
                break;
        }
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so the CALL_PHONE permission is not needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 初始化Banner
     */
    private void ImageViewPage() {
        mLoopAdapter = new TestLoopAdapter(mLoopViewPager, this, mImgUrlList);
        // The banner advances every 3000 ms. The hint view shows a blue dot for the current page
        // and white dots for the others.
        mLoopViewPager.setPlayDelay(3000);
        mLoopViewPager.setAdapter(mLoopAdapter);
        mLoopViewPager.setHintView(new IconHintView(this, R.drawable.shape_oval_blue, R.drawable.shape_oval_white));
        //设置Item点击事件
        mLoopViewPager.setOnItemClickListener(new OnItemClickListener() {
            // Tapping a banner image does nothing.
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * ***********************
     * 视频播放模块
     * ***********************
     */
    private void initVideo() {
        mJcVideoPlayerStandard.setUp(videoUrl, 0, "");
        // 点击事件监听
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        //加载视频缩略图
        Picasso.with(this).load(videoImg).into(mJcVideoPlayerStandard.thumbImageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback and frees the player once the screen is
        // left or covered.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back key itself, the activity stays open. Otherwise normal
        // back handling closes it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Logs every recognised player event together with its first extra argument, the URL and the
     * screen value.
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {

            // Each known type code is logged with its own label: 101 and 102 at info level, the
            // rest at error level. Unlisted codes are ignored.
            switch (type) {
                case 101:
                    // The length check avoids an index error when the player sends no extra
                    // arguments, and logs an empty title in that case.
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 102:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 2:
                    Log.e("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 3:
                    Log.e("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 4:
                    Log.e("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 5:
                    Log.e("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 6:
                    Log.e("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 7:
                    Log.e("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 8:
                    Log.e("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 9:
                    Log.e("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 10:
                    Log.e("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 11:
                    Log.e("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 12:
                    Log.e("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
            }
        }
    }

}
