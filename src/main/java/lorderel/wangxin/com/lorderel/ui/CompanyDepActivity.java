/*
 * Shows one company's details from intent extras: a serialized MapCompanyInfo under "jobcd20", a
 * banner image list, an optional video URL with a thumbnail, and a dfType flag. initView fills the
 * text fields from the info's cd01 record, starts the banner carousel, and either hides the player
 * or sets it up when a video URL is present. Clicks dial the shown number, open CompanyJobActivity
 * with the company's ecd001, or open LonAndLatLocationActivity when both coordinates are
 * non-empty. The player is released on pause, and the back key is offered to the player first.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.TestLoopAdapter;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;

/**
 * 企业详情
 */
@ContentView(R.layout.activity_company_info)
public class CompanyDepActivity extends OldActivity {
	@ViewInject(R.id.rollPagerView)
	RollPagerView mLoopViewPager;
	@ViewInject(R.id.companyXZ)
	TextView companyXZ;
	@ViewInject(R.id.companyPeoValue)
	TextView companyPeoValue;
	@ViewInject(R.id.companyName)
	TextView companyName;
	@ViewInject(R.id.companyAdress)
	TextView companyAdress;
	@ViewInject(R.id.companyIphone)
	TextView companyIphone;
	@ViewInject(R.id.companyType)
	TextView companyType;
	@ViewInject(R.id.company_dep)
	TextView company_dep;
	@ViewInject(R.id.ll_companyJob)
	LinearLayout ll_companyJob;
	@ViewInject(R.id.jc_video)
	JCVideoPlayerStandard mJcVideoPlayerStandard;
	private TestLoopAdapter mLoopAdapter;
	/**
	 * Callers must supply the "jobcd20" extra: initView and the click handler read cib.cd01 with
	 * no null check.
	 */
	private MapCompanyInfo cib = null;
	/**
	 * Passed to the banner adapter as received, which is null when the "banner" extra is absent.
	 */
	private List<MapCompanyInfo.ImagesBean> banner = null;
	/**
	 * A null or empty videoUrl hides the player; videoImg is used only when a video is set up.
	 */
	private String videoUrl=null,videoImg=null;
	/**
	 * Only the value "0" keeps the company-jobs row; any other value, a missing extra included,
	 * hides it.
	 */
	private String dfType;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headBarShow();
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		videoUrl = getIntent().getStringExtra("video");
        videoImg = getIntent().getStringExtra("videoImg");
		cib = (MapCompanyInfo) getIntent().getSerializableExtra("jobcd20");
		dfType = getIntent().getStringExtra("dfType");
		// Example: a null dfType gives !"0".equals(null) == true, so the row is hidden.
		if(!"0".equals(dfType)) {
			ll_companyJob.setVisibility(View.GONE);
		}
		banner =  (List<MapCompanyInfo.ImagesBean>) getIntent().getSerializableExtra("banner");
		company_dep.setText(cib.cd01.ecc106);
		companyAdress.setText(cib.cd01.aae006);//地址
		companyIphone.setText(cib.cd01.aae005);//电话
		companyName.setText(cib.cd01.aab004);//名称
		companyPeoValue.setText(cib.cd01.aab024);
		companyType.setText(cib.cd01.aab019);
		companyXZ.setText(cib.cd01.eab025);
		// The carousel is started after the text fields are filled.
		ImageViewPage();

		if(TextUtils.isEmpty(videoUrl)) {
			mJcVideoPlayerStandard.setVisibility(View.GONE);
		}else {
			initVideo();
		}
	}

	/**
	 * The title bar views are inherited from OldActivity; this screen keeps only the left "返回"
	 * text, which acts as back, and the centre title.
	 */
	private void headBarShow() {
		titleLeftivUser.setVisibility(View.GONE);
		titleLefttv.setOnClickListener(v->onBackPressed());
		titleLefttv.setText("返回");
		titleCentertv.setText(getString(R.string.position_company_head));
		titleRighttv.setVisibility(View.GONE);
		titleRightivCommunity.setVisibility(View.GONE);
	}

	/**
	 * xUtils binds clicks on the three listed view ids to this private method.
	 */
	@Event(value = {R.id.ll_companyJob ,R.id.companyIphone,R.id.mapgoto})
	private void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()){
			case R.id.companyIphone://电话
				// Dials the displayed text, trimmed, so it dials exactly what the user sees.
				call(companyIphone.getText().toString().trim());
				break;
			case R.id.ll_companyJob://公司所有岗位
				intent.setClass(this,CompanyJobActivity.class);
				intent.putExtra("ecd001", cib.cd01.ecd001);
				startActivity(intent);
				break;
			case R.id.mapgoto:
				// Both coordinates must be non-empty strings; their content is passed on unchecked
				// as numbers.
				if(!TextUtils.isEmpty(cib.cd01.gps_lon) && !TextUtils.isEmpty(cib.cd01.gps_lat)) {
					intent.setClass(this,LonAndLatLocationActivity.class);
					intent.putExtra("lon", cib.cd01.gps_lon);
					intent.putExtra("lat", cib.cd01.gps_lat);
					intent.putExtra("company", cib.cd01.aab004);
					startActivity(intent);
				}else {
					ToastUtils.show("该公司经纬度错误，暂时不能导航");
				}
				break;
		}
	}

	private void call(String ss) {
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ss));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startActivity(intent);
	}

	/**
	 * 实现幻灯片效果
	 */
	private void ImageViewPage() {
		mLoopAdapter = new TestLoopAdapter(mLoopViewPager,this,banner);
		// Each slide stays 3000 ms before the carousel advances.
		mLoopViewPager.setPlayDelay(3000);
		mLoopViewPager.setAdapter(mLoopAdapter);
		// The hint view draws the page indicator dots from the two given drawables.
		mLoopViewPager.setHintView(new IconHintView(this, R.drawable.shape_oval_blue, R.drawable.shape_oval_white));
	}

	private void initVideo(){
		// The player gets the video URL and an empty title.
		mJcVideoPlayerStandard.setUp(videoUrl, 0,"");
		// The listener is set through a static method of JCVideoPlayer, so it is shared state
		// rather than tied to this one player.
		JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
		// Picasso loads the thumbnail asynchronously into the player's own thumbnail view.
		Picasso.with(this)
				.load(videoImg)
				.into(mJcVideoPlayerStandard.thumbImageView);
	}

	/**
	 * Only logs player events. Every case writes the event name, the first extra object as the
	 * title (or "" when none are passed), the url and the screen; start-thumb and blank clicks log
	 * at info level, the others at error level, and unknown types are ignored.
	 */
	class MyUserActionStandard implements JCUserActionStandard {
		@Override
		public void onEvent(int type, String url, int screen, Object... objects) {
			switch (type) {
				case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
					Log.e("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_CLICK_PAUSE:
					Log.e("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_CLICK_RESUME:
					Log.e("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_SEEK_POSITION:
					Log.e("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_AUTO_COMPLETE:
					Log.e("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_ENTER_FULLSCREEN:
					Log.e("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_QUIT_FULLSCREEN:
					Log.e("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_ENTER_TINYSCREEN:
					Log.e("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_QUIT_TINYSCREEN:
					Log.e("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
					Log.e("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
					Log.e("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserActionStandard.ON_CLICK_START_THUMB:
					Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				case JCUserActionStandard.ON_CLICK_BLANK:
					Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing on pause stops playback when this screen leaves the foreground.
		JCVideoPlayer.releaseAllVideos();
	}

	@Override
	public void onBackPressed() {
		// When the player consumes the back key, for example by leaving full screen, the activity
		// stays open.
		if (JCVideoPlayer.backPress()) {
			return;
		}
		super.onBackPressed();
	}

}
