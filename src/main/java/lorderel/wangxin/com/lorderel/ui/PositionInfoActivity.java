/*
 * Shows one job posting from a single detail request keyed by the "ecd200" intent extra. The
 * response is parsed into company and posting beans that fill the screen and later drive the
 * collect, apply, map, dial and company-detail actions. Network calls all follow one pattern: a
 * parameter map is turned into JSON, an RSA header and an MD5 digest are built from it, and
 * HttpApi posts the results back to the Handler as message codes. Applying goes either through
 * SaveJobFairApplyPresenter or through a direct request, chosen by the "dfType" extra.
 */
package lorderel.wangxin.com.lorderel.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.dfjy.model.DzsbkInfo;
import cn.com.norronix.dfjy.presenter.data.service.EsscDataBinder;
import cn.com.norronix.library.tools.toast.ToastUtils;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.bean.users.CompanyInfoPositionBean;
import lorderel.wangxin.com.lorderel.http.HttpApi;
import lorderel.wangxin.com.lorderel.ui.users.presenter.SaveJobFairApplyPresenter;
import lorderel.wangxin.com.lorderel.utils.AESUtils;
import lorderel.wangxin.com.lorderel.utils.DaiMaValue;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

@ContentView(R.layout.activity_position_info)
public class PositionInfoActivity extends OldActivity implements SaveJobFairApplyPresenter.View {

	/*****招聘界面*****/
	private JSONObject job = null;
	private MapCompanyInfo cib = null; //招聘对象
	private List<MapCompanyInfo.ImagesBean> banner = null; //banner集合
	private MapCompanyInfo.VideoList videoList = null ; //视频
	private CompanyInfoPositionBean crib = null; //招聘信息
	private String cd20 ; //岗位id
	/*****招聘界面*****/
	private SaveJobFairApplyPresenter presenter = null ;
	/**
	 * True while the posting is shown as not collected; initData sets it from isCollect, and each
	 * successful collect response flips it.
	 */
	private boolean flag = true;
	private String version = null; //版本号
	private String userId = null; //用户id
	private String baseinfoid ;//用户基本信息标识
	private String videoUrl = null; //视频网络地址
	private String videoImg = null; //视频第一帧
	private Drawable leftDrawableYes = null; //收藏选中图标
	private Drawable leftDrawableNo = null; //收藏未选中图标
	private String dfType ; //是不是东风进来的
	/**
	 * Used only on the dfType "0" apply path to look up DzsbkInfo before a resume is sent.
	 */
	EsscDataBinder esscDataBinder = new EsscDataBinder(PositionInfoActivity.this) ;
	@ViewInject(R.id.tv_company_name)
	TextView tv_company_name; //招聘名字
	@ViewInject(R.id.tv_position_value)
	TextView tv_position_value; //招聘形式
	@ViewInject(R.id.tv_position_count)
	TextView tv_position_count; // 招聘人数
	@ViewInject(R.id.tv_positionType)
	TextView tv_positionType; // 公司所属企业
	@ViewInject(R.id.tv_position_dep)
	TextView tv_position_dep; // 职位描述
	@ViewInject(R.id.tv_jobTime)
	TextView tv_jobTime; // 招聘时间
	@ViewInject(R.id.tv_job_Money)
	TextView tv_jobMoney; // 招聘工资
	@ViewInject(R.id.tv_jobdiqu)
	TextView tv_jobdiqu; // 招聘地区
	@ViewInject(R.id.tv_jobpersonNum)
	TextView tv_jobpersonNum; // 招聘人数
	@ViewInject(R.id.tv_jobXL)
	TextView tv_jobXL; // 招聘学历
	@ViewInject(R.id.tv_jobName)
	TextView tv_jobName; // 岗位名称
	@ViewInject(R.id.tv_jobAddres)
	TextView tv_jobAddres; // 工作地址
	@ViewInject(R.id.tv_companyIphone)
	TextView tv_companyIphone; // 公司电话
	@ViewInject(R.id.tv_jobJY)
	TextView tv_jobJY; // 工作经验
	@ViewInject(R.id.ll_companyJob)
	LinearLayout ll_companyJob ; // 更多职位
	@ViewInject(R.id.collcetion)
	TextView collcetion ;//收藏
	@ViewInject(R.id.shenqing)
	TextView shenqing ;// 申请
	@ViewInject(R.id.tv_du)
	TextView tv_du ;// 符合度
	/**
	 * Receives the HttpApi results on the main thread, so views can be changed directly here;
	 * msg.obj holds either the response JSON or a message shown as a toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 105:   //招聘信息api调用成功
					job = (JSONObject) msg.obj;
					initData(job);
					break;
				case 106:   //招聘信息api调用失败
					showProgress(false);
					ToastUtils.show(msg.obj.toString());
					break;
				case 139:   //收藏成功
					// flag still holds the state from before the request, so true means the
					// posting has just been collected and the button switches to the selected
					// icon; the flip below then records the new state.
					if(flag){
						collcetion.setText("\u53d6\u6d88\u6536\u85cf");
						collcetion.setCompoundDrawables(leftDrawableYes,null,null,null);
					}else{
						collcetion.setText("\u6536\u85cf");
						collcetion.setCompoundDrawables(leftDrawableNo,null,null,null);
					}
					flag = !flag;
					ToastUtils.show(msg.obj.toString());
					break;
				case 140:   //收藏失败
					ToastUtils.show(msg.obj.toString());
					break;
				case 137:   //申请结果
					shenqing.setText("\u5df2\u7533\u8bf7");
					ToastUtils.show(msg.obj.toString());
					break;
				// Both apply codes give the same result on screen: the button shows the applied
				// text and the server message is shown.
				case 138:   //申请结果
					shenqing.setText("\u5df2\u7533\u8bf7");
					ToastUtils.show(msg.obj.toString());
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headBarShow();
		// The detail request goes out as soon as the title bar is set up; a failure reply (106)
		// hides the progress indicator again.
		initNet();
	}

	@Override
	public void initData() {
		super.initData();
		// A value of "0" sends applying through the card check in initNetGoto; any other value,
		// null included, uses the presenter.
		dfType = getIntent().getStringExtra("dfType") ;
		tv_positionType.setVisibility(View.GONE);
		//得到userID
		userId = User.get().getUserid();
		baseinfoid = User.get().getBaseinfoid();
		// The same version string is sent as "eec117" in every request map.
		version = DaiMaValue.getInstance().iphoneVersion(AESUtils.getSystemVersion());
		leftDrawableYes = getResources().getDrawable(R.drawable.resume_collection_yes);
		leftDrawableNo = getResources().getDrawable(R.drawable.resume_collection);
		// 这一步必须要做,否则不会显示.
		leftDrawableYes.setBounds(0, 0, leftDrawableYes.getMinimumWidth(), leftDrawableYes.getMinimumHeight());
		leftDrawableNo.setBounds(0, 0, leftDrawableNo.getMinimumWidth(), leftDrawableNo.getMinimumHeight());
		ll_companyJob.setVisibility(View.VISIBLE);
		presenter = new SaveJobFairApplyPresenter(this) ;
	}

	private void headBarShow(){
		titleLeftivUser.setVisibility(View.GONE);
		titleLefttv.setOnClickListener(view -> onBackPressed());
		titleLefttv.setText("\u8fd4\u56de");
		titleCentertv.setText(getString(R.string.position_title));
		titleRighttv.setVisibility(View.GONE);
		titleRightivShare.setVisibility(View.GONE);
		titleRightivShare.setOnClickListener(v -> ToastUtils.show("\u5c3d\u60c5\u671f\u5f85"));
		titleRightivCommunity.setVisibility(View.GONE);
	}

	/**
	 * Sends userid, ecd200, eec117 and eec118; if the header or digest cannot be built, the
	 * exception is printed and no request goes out.
	 */
	private void initNet(){
		showProgress(true);
		//岗位id
	 	String ecd200 = getIntent().getStringExtra("ecd200");
	 	Map<String,String> map = new HashMap<>();
	 	map.put("userid",userId);   //用户id
	 	map.put("ecd200",ecd200);   //岗位id
		map.put("eec117",version);   //版本号
		map.put("eec118","98");     //平台号
		// The JSON built here is the exact input for both the RSA header and the MD5 digest, so
		// both values describe the same body.
		String jsonS = HttpApi.gson.toJson(map);
		try {
			String eks = RSAUtil.getNetHead(jsonS);
			HttpApi.getPositionInfo(this, MD5Util.MD5Encode(jsonS), eks, handler);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Event({R.id.ll_shenqingJob,R.id.ll_searchJob,R.id.mapgoto,R.id.tv_companyIphone,R.id.ll_companyJob,R.id.ll_company_dep})
	private void onClick(View view){
		Intent intent = new Intent() ;
		switch (view.getId()) {
			case R.id.ll_company_dep:
				// cib stays null until the detail response has been parsed, so taps before that do
				// nothing.
				if (cib == null)
					break;
				//公司详情
				intent.setClass(this,CompanyDepActivity.class);
				intent.putExtra("jobcd20",cib);
				intent.putExtra("banner",(Serializable) banner);
				intent.putExtra("video",videoUrl);
				intent.putExtra("videoImg",videoImg);
				intent.putExtra("dfType",dfType);
				startActivity(intent);
				break ;
			case R.id.ll_companyJob:
				if (cib == null)
					break;
				//更多岗位
				intent.setClass(this,CompanyJobActivity.class);
				// The company key comes from the parsed cd01 block and is passed on as the
				// "ecd001" extra.
				intent.putExtra("ecd001",cib.cd01.ecd001);
				startActivity(intent);
				break ;
			case R.id.ll_searchJob:
				// 收藏
				initNetCollection();
				break ;
			case R.id.mapgoto:
				if (cib == null)
					break;
				// Both coordinates must be non-empty before navigation opens.
				if(TextUtils.isEmpty(cib.cd01.gps_lon) || TextUtils.isEmpty(cib.cd01.gps_lat)){
					ToastUtils.show("\u8be5\u516c\u53f8\u7ecf\u7eac\u5ea6\u9519\u8bef\uff0c\u6682\u65f6\u4e0d\u80fd\u5bfc\u822a");
					return;
				}
				//导航
				intent.setClass(this,LonAndLatLocationActivity.class) ;
				intent.putExtra("lon",cib.cd01.gps_lon) ;
				intent.putExtra("lat",cib.cd01.gps_lat) ;
				intent.putExtra("company",cib.cd01.aab004) ;
				startActivity(intent);
				break ;
			case R.id.tv_companyIphone:
				//企业电话
				call(tv_companyIphone.getText().toString().trim());
				break ;
			// Only logged-in users get the confirmation dialog; the button set with R.string.sure
			// runs initNetGoto, and logged-out users are sent to LoginActivity instead.
			case R.id.ll_shenqingJob:  //申请该职位
				if(User.get().isLogined()){
					new android.support.v7.app.AlertDialog.Builder(getBaseActivity())
							.setMessage("\u786e\u8ba4\u7533\u8bf7\u8be5\u804c\u4f4d\uff1f")
							.setPositiveButton(R.string.cancel, (dialog, which) ->
									dialog.dismiss())
							.setNegativeButton(R.string.sure, (dialog, which) ->{
								dialog.dismiss();
								initNetGoto();
							}).create().show();
				}else{
					intent.setClass(this,LoginActivity.class);
					intent.putExtra("isNotLoginOrIsOutLogin",1);
					startActivity(intent);
				}
				break ;
		}
	}

	/**
	 * Opens the dialer with the number filled in, using ACTION_DIAL, and does nothing when the
	 * text is empty.
	 */
	private void call(String iphone){
		if(TextUtils.isEmpty(iphone)){
			return;
		}
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + iphone)) ;
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;
		startActivity(intent);
	}

	//申请该职位接口调用
	private void initNetGoto(){
		// cd20 is set only after the detail response has been parsed, so neither branch sends
		// anything before that.
		if(!"0".equals(dfType)){
			if(cd20 == null){
				return ;
			}
			presenter.load(baseinfoid,cd20);
		}else{
			if(cd20 == null){
				return ;
			}
			// If isApply is "1" on this path, the server already has an application, so only a
			// toast is shown.
			if(crib.isApply.equals("1")){
				ToastUtils.show(getString(R.string.resume_goto_company));
			}else{
				//查询是否已申领电子社保卡
				esscDataBinder.load(response -> {
					// A resume is sent at once only for a successful response whose DzsbkInfo has
					// a non-empty signNo; otherwise the dialog offers the ARouter route or sending
					// the resume anyway.
					if (response.success && response.body != null && !TextUtils.isEmpty(((DzsbkInfo) response.body).signNo)) {
						deliveryResume();
					} else {
						new AlertDialog.Builder(getBaseActivity())
								.setMessage("\u60a8\u8fd8\u672a\u7533\u9886\u7535\u5b50\u793e\u4fdd\u5361")
								.setPositiveButton("\u524d\u5f80\u7533\u9886", (dialog, which) -> {
									dialog.dismiss();
									ARouter.getInstance()
											.build(RouterUtil.getUri("/service/goToEssc"))
											.navigation(getBaseActivity());
								}).setNegativeButton("\u6682\u4e0d\u7533\u9886", (dialog, which) -> {
							dialog.dismiss();
							deliveryResume();
						}).create().show();
					}
				});
			}


		}
	}

	/**
	 * Builds the same map as the detail request plus "eec123" set to "05", and posts it to
	 * getApplyPosition; its result reaches the handler as code 137 or 138.
	 */
	private void deliveryResume(){
		Map<String,String> map = new HashMap<>();
		map.put("userid",userId);   //用户id
		map.put("ecd200",cd20);   //岗位id
		map.put("eec117",version);   //版本号
		map.put("eec118","98");     //平台号
		map.put("eec123","05");
		String jsonS = HttpApi.gson.toJson(map);
		try {
			String eks = RSAUtil.getNetHead(jsonS);
			HttpApi.getApplyPosition(this, MD5Util.MD5Encode(jsonS), eks, handler);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	//收藏岗位
	private void initNetCollection(){
		//先判断是否登录
		if(User.get().isLogined()){
			// cd20 being null means the detail data has not arrived yet, so the tap is ignored.
			if(cd20 == null){
				return;
			}
			//参数
            Map<String,String> map = new HashMap<>();
            map.put("userid",userId);   //用户id
            map.put("ecd200",cd20);   //岗位id
            map.put("eec117",version);   //版本号
            map.put("eec118","98");     //平台号
            String jsonS = HttpApi.gson.toJson(map);
            try {
                String eks = RSAUtil.getNetHead(jsonS);
                HttpApi.getCollcetionPosition(this, MD5Util.MD5Encode(jsonS), eks, handler);
            } catch (Exception e){
                e.printStackTrace();
            }
        }else{
        	Intent intent = new Intent();
        	intent.setClass(this, LoginActivity.class);
			intent.putExtra("isNotLoginOrIsOutLogin",1);
			startActivity(intent);
		}
	}

	//初始化数据.
	private void initData(JSONObject resultJson) {
		showProgress(false);
		try {
			//公司实体类
			cib = HttpApi.gson.fromJson(resultJson.toString(), MapCompanyInfo.class);
			banner = cib.images ;
			videoList = cib.video ;
			if(videoList != null){
				videoUrl = videoList.file_path ;
				videoImg = videoList.file_path_jpg ;
			}
			tv_company_name.setText(cib.cd01.aab004);   //招聘公司名字
			tv_position_value.setText(cib.cd01.eab025); //招聘的形式
			tv_position_count.setText(cib.cd01.aab024); //招聘的人数
			tv_positionType.setText(cib.cd01.aab019);   //公司所属企业
			//岗位实体类
			crib = HttpApi.gson.fromJson(resultJson.getJSONObject("cd20").toString(),CompanyInfoPositionBean.class);
			cd20 = crib.ecd200 ;
			tv_du.setText(crib.match); //符合度
			//公司iphone屏蔽中间
			String iphone = cib.cd01.aae005.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
			// The full number is shown only once isApply is something other than "0"; before that
			// the masked form is shown.
			if(crib.isApply.equals("0")){
				shenqing.setText("\u7533\u8bf7\u804c\u4f4d");
				tv_companyIphone.setText(iphone);
			}else{
				shenqing.setText("\u5df2\u7533\u8bf7");
				tv_companyIphone.setText(cib.cd01.aae005);
			}
			// flag and the icon are set together here so that the next collect response in the
			// handler toggles from the right state.
			if(crib.isCollect.equals("0")){
				collcetion.setText("\u6536\u85cf");
				flag = true ;
				collcetion.setCompoundDrawables(leftDrawableNo,null,null,null);
			}else{
				flag = false ;
				collcetion.setText("\u53d6\u6d88\u6536\u85cf");
				collcetion.setCompoundDrawables(leftDrawableYes,null,null,null);
			}
			//职位描述
			if(!TextUtils.isEmpty(crib.acb216)){
				// Only the literal "<br/>" tags are removed; other markup in the description is
				// shown as plain text.
				String a = crib.acb216.replace("<br/>","") ;
				tv_position_dep.setText(a);
			}
			tv_jobTime.setText(crib.ecd210);    //招聘时间
			tv_jobMoney.setText(crib.ecd217);   //招聘工资
			tv_jobdiqu.setText(crib.aab301_name); //招聘地址
			// ecc07n is joined with a fixed suffix, so a null count shows as "null" followed by
			// that suffix.
			tv_jobpersonNum.setText(crib.ecc07n+"\u4eba"); //招聘人数
			tv_jobXL.setText(crib.aac011_name); //招聘学历
			tv_jobName.setText(crib.aaq001); //招聘工作名字
			tv_jobAddres.setText(crib.acb204); //工作地址
			tv_jobJY.setText(crib.eec103_name); //招聘工作经验
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		userId = User.get().getUserid();
		version = DaiMaValue.getInstance().iphoneVersion(AESUtils.getSystemVersion());
	}

	@Override
	public void onLoadResult(String result) {
		shenqing.setText("\u5df2\u7533\u8bf7");
		ToastUtils.show(result);
	}

	/**
	 * Presenter failures cause no change on screen and no message.
	 */
	@Override
	public void onErrorResult(String msg) {

	}

	@Override
	public void onError(String msg) {

	}
}
