/*
 * Wraps each server call of the app in a static method that posts a request and reports the
 * outcome to an Android Handler as a Message, whose what field is one of the int codes declared
 * here and whose obj carries the payload or an error text. Most methods only pick an endpoint path
 * from string resources and a success/failure code pair, then hand the whole exchange to
 * HttpUtils. The dictionary lookups build their own request: a Gson-serialized map is hashed,
 * given a header from RSAUtil and posted with HttpUtils.doPostReq, and the reply is decrypted with
 * HttpUtils.PUBLIC_KEY_STR before InitCodeValueJson or MulticodeValuebyTypeJson turns it into a
 * message. The avatar upload goes through xUtils instead, sends the bearer token held by User, and
 * can send the user to the login screen through loginIsInvalid. The only state shared across calls
 * is the static Gson instance.
 */
package lorderel.wangxin.com.lorderel.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;
import lorderel.wangxin.com.lorderel.ui.OldActivity;
import lorderel.wangxin.com.lorderel.utils.HttpUtils;
import lorderel.wangxin.com.lorderel.utils.LogUtils;
import lorderel.wangxin.com.lorderel.utils.MD5Util;
import lorderel.wangxin.com.lorderel.utils.RSAUtil;

/**
 * Has only static members, so callers never create an instance. The what codes below mostly come
 * in SUCCESSFUL/FAIL pairs, and every value is distinct, so one Handler can switch on msg.what to
 * tell all requests apart. None of them is 0, which is the what of a Message whose code was never
 * set.
 */
public class HttpApi {
	/**
	 * The dictionary callbacks send this when the POST itself fails or the reply cannot be
	 * decrypted, with obj set to the server_conn_failure string. The avatar upload never uses it.
	 */
	public static final int NET_FAIL = 10;  // 网络失败Handler

	public static final int LOGIN_SUCCESSFUL = 100; // 登陆成功Handler
	public static final int LOGIN_ERROR = 101; //账号密码错误Handler
	public static final int LOGIN_FAIL = 102; // 登陆失败Handler

	public static final int SEND_SMS_SUCCESSFUL = 103; // 发送验证码成功Handler
	public static final int SEND_SMS_FAIL = 104; // 发送验证码失败Handler

	public static final int POSITION_INFO_SUCCESSFUL = 105;
	public static final int POSITION_INFO_FAIL = 106;

	public static final int REGISTER_SUCCESSFUL = 107; // 注册成功Handler
	public static final int REGISTER_FAIL = 108; // 注册失败Handler

	public static final int UPADATAMIMA_SUCCESSFUL = 109; //修改密码成功Handler(旧密码核对成功后修改)
	public static final int UPADATAMIMA_FAIL = 110; // 修改密码失败Handler(旧密码核对成功后修改)
	
	public static final int CREATE_PERSON_CARD_SUCCESSFUL = 111; //创建简历,包括基本信息,最高学历,工作年限,期望工作
	public static final int CREATE_PERSON_CARD_FAIL = 112; // 创建简历失败

	public static final int SELECT_PONSTER_INFO_SUCCESSFUL = 113;
	public static final int SELECT_PONSTER_INFO_FAIL = 114;

	public static final int SELECT_JOB_INFO_SUCCESSFUL = 115;
	public static final int SELECT_JOB_INFO_FAIL = 116;

	public static final int PERSON_RESUME_INFO_SUCCESSFUL =119;
	public static final int PERSON_RESUME_INFO_FAIL = 120;

	public static final int PERSON_RESUME_EDU_SUCCESSFUL =121;
	public static final int PERSON_RESUME_EDU_FAIL =122;
	public static final int PERSON_RESUME_JOB_EXP_SUCCESSFUL =123;
	public static final int PERSON_RESUME_JOB_EXP_FAIL =124;
	
	public static final int PERSON_APPLY_POSITION_SUCCESSFUL =137;
	public static final int PERSON_APPLY_POSITION_FAIL =138;
	
	public static final int PERSON_APPLY_COLLECTION_SUCCESSFUL =139;
	public static final int PERSON_APPLY_COLLECTION_FAIL =140;

	public static final int MAP_SEARCH_JOB_SUCCESSFUL =141;
	public static final int MAP_SEARCH_JOB_FAIL =142;

	// 民族
	public static final int MINZU_SUCCESSFUL = 143; // 获取code值成功Handler
	public static final int MINZU_FAIL = 144; // 获取code值失败Handler
	//婚姻
	public static final int HUNYIN_SUCCESSFUL = 145; // 获取code值成功Handler
	public static final int HUNYIN_FAIL = 146; // 获取code值失败Handler
	//政治面貌
	public static final int ZZMM_SUCCESSFUL = 147; // 获取code值成功Handler
	public static final int ZZMM_FAIL = 148; // 获取code值失败Handler
	//人员类型
	public static final int RYLX_SUCCESSFUL = 149; // 获取code值成功Handler
	public static final int RYLX_FAIL = 150; // 获取code值失败Handler
	//学历
	public static final int XL_SUCCESSFUL = 151; // 获取code值成功Handler
	public static final int XL_FAIL = 152; // 获取code值失败Handler
	//专业
	public static final int ZY_SUCCESSFUL = 153; // 获取code值成功Handler
	public static final int ZY_FAIL = 154; // 获取code值失败Handler
	//户籍类型
	public static final int HJLX_SUCCESSFUL = 155; // 获取code值成功Handler
	public static final int HJLX_FAIL = 156; // 获取code值失败Handler
	//工作经验
	public static final int JOBYEARS_SUCCESSFUL = 157;
	public static final int JOBYEARS_FAIL = 158;
	//保存个人基本信息
	public static final int PERSON_SAVE_BASE_INFO_SUCCESSFUL =159;
	public static final int PERSON_SAVE_BASE_INFO_FAIL =160;
	//获取个人自我描述
	public static final int RESUME_SELF_DESC_SUCCESSFUL =161;
	public static final int RESUME_SELF_DESC_FAIL =162;
	//保存个人自我描述信息
	public static final int SAVE_RESUME_SELF_DESC_SUCCESSFUL =163;
	public static final int SAVE_RESUME_SELF_DESC_FAIL =164;
	//保存应聘意向
	public static final int SAVE_RESUME_WANT_SUCCESSFUL =165;
	public static final int SAVE_RESUME_WANT_FAIL =166;
	//期望工作
	public static final int QIUZHI_SUCCESSFUL = 167;
	public static final int QIUZHI_FAIL = 168;
	//到岗时间
	public static final int DGSJ_SUCCESSFUL = 169;
	public static final int DGSJ_FAIL = 170;
	//期望薪资
	public static final int QWXZ_SUCCESSFUL = 171;
	public static final int QWXZ_FAIL = 172;
	//保存个人教育经历
	public static final int SAVE_RESUME_EDU_SUCCESSFUL =173;
	public static final int SAVE_RESUME_EDU_FAIL =174;

	/**
	 * InitCodeValueJson chooses this pair for code_type ACC335. As with every dictionary pair, the
	 * FAIL value is the SUCCESSFUL value plus one (175/176).
	 */
	public static final int CHENGDU_SUCCESSFUL = 175;
	public static final int CHENGDU_FAIL = 176;
	//语种
	public static final int YUZHONG_SUCCESSFUL = 177;
	public static final int YUZHONG_FAIL = 178;
	//保存个人语种属性
	public static final int SAVE_YUYAN_SUCCESSFUL =179;
	public static final int SAVE_YUYAN_FAIL =180;
	//保存个人工作经历
	public static final int SAVE_WORK_DEP_SUCCESSFUL =181;
	public static final int SAVE_WORK_DEP_FAIL =182;

	//企业性质
	public static final int QYXZ_SUCCESSFUL = 183;
	public static final int QYXZ_FAIL = 184;
	//所属行业
	public static final int SSHY_SUCCESSFUL = 185;
	public static final int SSHY_FAIL = 186;
	//刷新
	public static final int RESUME_REFRESH_SUCCESSFUL =187;
	public static final int RESUME_REFRESH_FAIL =188;

	public static final int GKCD_SUCCESSFUL = 189;
	/**
	 * InitCodeValueJson chooses this pair for code_type ACC302.
	 */
	public static final int GKCD_FAIL = 190;
	//改变简历状态
	public static final int CHANGE_RESUME_STATUS_SUCCESSFUL =191;
	public static final int CHANGE_RESUME_STATUS_FAIL =192;
	//省份
	public static final int CITY_TYPE_SUCCESSFUL = 193;
	/**
	 * MulticodeValuebyTypeJson sets only this pair, and only when code_type is AAB301. Its success
	 * obj is the raw JSONArray, not a bean list.
	 */
	public static final int CITY_TYPE_FAIL = 194;
	//健康状况
	public static final int HEALTHY_SUCCESSFUL = 195;
	public static final int HEALTHY_FAIL = 196;
	//更新头像
	public static final int UPDATA_PERSON_HEAD_SUCCESSFUL = 199;
	/**
	 * getUpaPersonHead sends this FAIL code for a server refusal, an unreadable reply and a
	 * transport error alike, so obj is the only thing that tells these cases apart.
	 */
	public static final int UPDATA_PERSON_HEAD_FAIL = 200;
	//获取个人语种信息
	public static final int PERSON_RESUME_LANGUAGE_SUCCESSFUL = 201;
	public static final int PERSON_RESUME_LANGUAGE_FAIL = 202;

	//删除个人教育经历
	public static final int DELETE_EDU_LIST_SUCCESSFUL = 203;
	public static final int DELETE_EDU_LIST_FAIL = 204;

	//删除个人语种经历
	public static final int DELETE_LANGUAGE_LIST_SUCCESSFUL = 205;
	public static final int DELETE_LANGUAGE_LIST_FAIL = 206;

	//删除个人工作经历
	public static final int DELETE_WORK_LIST_SUCCESSFUL = 207;
	public static final int DELETE_WORK_LIST_FAIL = 208;

	//获取公告轮播图
	public static final int COMMON_BANNER_SUCCESSFUL = 209;
	public static final int COMMON_BANNER_FAIL = 210;

	//保存附加信息
	public static final int SAVE_ADDITIONAL_SUCCESSFUL =211;
	public static final int SAVE_ADDITIONAL_FAIL =212;

	//职位类别
	public static final int LEVEL_SUCCESSFUL = 213;
	public static final int LEVEL_FAIL = 214;

	//海内外
	public static final int COUNTRYCOMP_SUCCESSFUL = 215;
	public static final int COUNTRYCOMP_FAIL = 216;

	//高校层级
	public static final int COUNTRYLEVEL_SUCCESSFUL = 217;
	public static final int COUNTRYLEVEL_FAIL = 218;

	//国际化任职经验
	public static final int INTERNATION_SUCCESSFUL = 219;
	public static final int INTERNATION_FAIL = 220;

	//忘记密码
	public static final int FORGET_PWD_SUCCESSFUL = 221;
	public static final int FORGET_PWD_FAIL = 222;

	//检验号码是否注册
	public static final int CHECK_IPHONE_SUCCESSFUL = 223;
	public static final int CHECK_IPHONE_FAIL = 224;

	//获取公司信息
	public static final int COMPANY_INFO_SUCCESSFUL = 225;
	public static final int COMPANY_INFO_FAIL = 226;

	//公司招聘职位
	public static final int COMPANY_JOB_RECRUIT_SUCCESSFUL = 227;
	public static final int COMPANY_JOB_RECRUIT_FAIL = 228;

	//忘记密码验证码
	public static final int SMS_FORGET_PWD_SUCCESSFUL = 229;
	public static final int SMS_FORGET_PWD_FAIL = 230;

	//email简历
	public static final int SEND_EMAIL_RESUME_SUCCESSFUL = 233;
	public static final int SEND_EMAIL_RESUME_FAIL = 234;

	//版本更新
	public static final int FIND_APP_VERSION_NOW_SUCCESSFUL = 235;
	public static final int FIND_APP_VERSION_NOW_FAIL = 236;

	/**
	 * Used both to serialize request maps and to parse dictionary arrays. Gson keeps no per-call
	 * state, so the one instance can serve calls from several threads at once.
	 */
	public static Gson gson = new Gson();

	/**
	 * 获取验证码
	 *  @param mStrMobile  填写文本数据手机号
	 */
	public static void getIphoneSMS(Context context, String mStrMobile, String netSort, Handler handler) {
		// Sends the phone number and netSort as the two request values and reports
		// SEND_SMS_SUCCESSFUL or SEND_SMS_FAIL. The final false is the same flag most
		// OKHttpContextMsg callers here pass.
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_verifycode_app_getCode), mStrMobile, netSort, HttpApi.SEND_SMS_SUCCESSFUL, HttpApi.SEND_SMS_FAIL, handler, false);
	}

	/**
	 * 获取忘记密码验证码
	 *  @param mStrMobile  填写文本数据手机号
	 */
	public static void forgetPwdSMS(Context context, String mStrMobile, String netSort, Handler handler) {
		// Same flow as getIphoneSMS but against the password-recovery code endpoint, with its own
		// SMS_FORGET_PWD codes, so a screen that sends both kinds of code can tell the replies
		// apart on one Handler.
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_common_verifyCode_getMobilePwdBackCord), mStrMobile, netSort, HttpApi.SMS_FORGET_PWD_SUCCESSFUL, HttpApi.SMS_FORGET_PWD_FAIL, handler, false);
	}

	/**
	 * 登录
	 *
	 * @param context    上下文对象
	 * @param loginPwd   登录请求参数,作为第二个参数传出
	 * @param loginIphon 登录请求参数,作为第一个参数传出
	 * @param handler    消息管理者
	 */
	public static void getUserLogin(Context context, String loginPwd, String loginIphon, Handler handler) {
		// The phone number goes to HttpUtils first and the password second, the reverse of this
		// method's own parameter order, so callers must pass the password before the phone number.
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_appUserLogin), loginIphon, loginPwd, HttpApi.LOGIN_SUCCESSFUL, HttpApi.LOGIN_FAIL, handler, 5);
	}

	/**
	 * 获取公用职位信息
	 */
	public static void getPositionInfo(Context context, String passNumber, String needPage, Handler handler) {
		// The trailing int passed to OKHttpContextJSONObject varies between callers, from 0 to 5
		// in this class. It is only passed on here, so its meaning is fixed inside HttpUtils, and
		// a new call should copy the value used by a similar request.
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_common_position), passNumber, needPage, HttpApi.POSITION_INFO_SUCCESSFUL, HttpApi.POSITION_INFO_FAIL, handler, 0);
	}

	/**
	 * 获取公司信息
	 */
	public static void getCompanyInfo(Context context, String passId, String eId, Handler handler) {
		// passId goes first and eId second. getPositionsByEid below also sends eId second, after
		// the page value.
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_common_company), passId, eId, HttpApi.COMPANY_INFO_SUCCESSFUL, HttpApi.COMPANY_INFO_FAIL, handler, 0);
	}

	/**
	 * 公司招聘职位信息列表
	 */
	public static void getPositionsByEid(Context context, String needPage, String eId, Handler handler) {
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_common_company_getPositionsByEid), needPage, eId, HttpApi.COMPANY_JOB_RECRUIT_SUCCESSFUL, HttpApi.COMPANY_JOB_RECRUIT_FAIL, handler, 0);
	}

	/**
	 * 个人忘记密码
	 */
	public static void forgetMima(Context context, String passNumber, String netSort, Handler handler) {
		// Password recovery, registration, phone checks and password changes all share this
		// OKHttpContextMsg pattern with false, and differ only in endpoint and code pair.
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_common_appPwdBackSave), passNumber, netSort, HttpApi.FORGET_PWD_SUCCESSFUL, HttpApi.FORGET_PWD_FAIL, handler, false);
	}

	/**
	 * 个人人员修改密码
	 */
	public static void UpdMima(Context context, String passNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_saveComPassword), passNumber, netSort, HttpApi.UPADATAMIMA_SUCCESSFUL, HttpApi.UPADATAMIMA_FAIL, handler, false);
	}

	/**
	 * 注册接口
	 */
	public static void register(Context context, String passNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_pregist_save), passNumber, netSort, HttpApi.REGISTER_SUCCESSFUL, HttpApi.REGISTER_FAIL, handler, false);
	}

	/**
	 * 检验手机號碼是否存在
	 */
	public static void isCheckIphone(Context context, String passNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_common_pregist_checkmobile), passNumber, netSort, HttpApi.CHECK_IPHONE_SUCCESSFUL, HttpApi.CHECK_IPHONE_FAIL, handler, false);
	}

	/**
	 * 创建简历,包括基本信息,最高学历,工作年限,期望工作
	 */
	public static void createPersonCard(Context context, String passNumber, String netSort, Handler handler) {
		// This is the only OKHttpContextMsg call in the class that passes true as the final flag.
		// Whatever HttpUtils does with that flag therefore applies to résumé creation alone.
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_pcard_save), passNumber, netSort, HttpApi.CREATE_PERSON_CARD_SUCCESSFUL, HttpApi.CREATE_PERSON_CARD_FAIL, handler, true);
	}

	/**
	 * 发送email简历
	 */
	public static void sendEmailResume(Context context, String passNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_sendEmailResume), passNumber, netSort, HttpApi.SEND_EMAIL_RESUME_SUCCESSFUL, HttpApi.SEND_EMAIL_RESUME_FAIL, handler, false);
	}
	/**
	 * 获取个人首页信息
	 */
	public static void getPsonterInfo(Context context, String strNumber, String netSort, Handler handler) {
		// getPsonterInfo and getJobInfo are the only callers that pass 1 and 2. Their replies come
		// back under the SELECT_PONSTER_INFO and SELECT_JOB_INFO codes.
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_getPersonIndexInfo), strNumber, netSort, HttpApi.SELECT_PONSTER_INFO_SUCCESSFUL, HttpApi.SELECT_PONSTER_INFO_FAIL, handler, 1);
	}

	/**
	 * 推荐职业信息列表
	 */
	public static void getJobInfo(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_person_recommendJob), strNumber, netSort, HttpApi.SELECT_JOB_INFO_SUCCESSFUL, HttpApi.SELECT_JOB_INFO_FAIL, handler, 2);
	}

	/**
	 * 公用的banner信息
	 */
	public static void getCommonBanner(Context context, Handler handler) {
		// The only request here with no values from the caller. It uses the OKHttpContextJSON
		// variant, which takes just the endpoint, the codes, the handler and the trailing int.
		HttpUtils.OKHttpContextJSON(context, context.getString(R.string.url_common_index_banner), HttpApi.COMMON_BANNER_SUCCESSFUL, HttpApi.COMMON_BANNER_FAIL, handler, 3);
	}

	/**
	 * 获取个人简历-个人信息
	 */
	public static void getResumePersonInfo(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_person_resume), strNumber, netSort, HttpApi.PERSON_RESUME_INFO_SUCCESSFUL, HttpApi.PERSON_RESUME_INFO_FAIL, handler, 0);
	}

	/**
	 * 获取个人简历-教育经历
	 */
	public static void getResumeEduExpInfo(Context context, String strNumber, String netSort, Handler handler) {
		// The education, language and work-experience fetches all pass 3, as the banner call does,
		// and differ only in endpoint and code pair.
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_person_resume_getResumeEdu), strNumber, netSort, HttpApi.PERSON_RESUME_EDU_SUCCESSFUL, HttpApi.PERSON_RESUME_EDU_FAIL, handler, 3);
	}

	/**
	 * 获取个人简历-语种
	 */
	public static void getResumeLanguageInfo(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_person_resume_getResumeLanguage), strNumber, netSort, HttpApi.PERSON_RESUME_LANGUAGE_SUCCESSFUL, HttpApi.PERSON_RESUME_LANGUAGE_FAIL, handler, 3);
	}

	/**
	 * 获取个人简历-工作经历
	 */
	public static void getResumeJobExpInfo(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_person_resume_getResumeWork), strNumber, netSort, HttpApi.PERSON_RESUME_JOB_EXP_SUCCESSFUL, HttpApi.PERSON_RESUME_JOB_EXP_FAIL, handler, 3);
	}

	/**
	 * 删除个人简历-工作经历
	 */
	public static void delResumeJobExpInfo(Context context, String strNumber, String netSort, Handler handler) {
		// The three delete methods take the same arguments as the fetches above. They go through
		// OKHttpContextMsg with false, like the save methods, and report DELETE_*_LIST codes.
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_deleteResumeWork), strNumber, netSort, HttpApi.DELETE_WORK_LIST_SUCCESSFUL, HttpApi.DELETE_WORK_LIST_FAIL, handler, false);
	}

	/**
	 * 删除个人简历-语种信息
	 */
	public static void delResumeLanguageInfo(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_deleteResumeLanguage), strNumber, netSort, HttpApi.DELETE_LANGUAGE_LIST_SUCCESSFUL, HttpApi.DELETE_LANGUAGE_LIST_FAIL, handler, false);
	}

	/**
	 * 删除个人简历-教育信息
	 */
	public static void delResumeEduExpInfo(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_deleteResumeEdu), strNumber, netSort, HttpApi.DELETE_EDU_LIST_SUCCESSFUL, HttpApi.DELETE_EDU_LIST_FAIL, handler, false);
	}

	/**
	 * 获取个人职位申请信息列表
	 */
	public static void getApplyPosition(Context context, String strNumber, String netSort, Handler handler) {
		// The applied-position and collected-position lists use OKHttpContextMsg rather than the
		// JSONObject variant used by the other list fetches.
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_applyPosition), strNumber, netSort, HttpApi.PERSON_APPLY_POSITION_SUCCESSFUL, HttpApi.PERSON_APPLY_POSITION_FAIL, handler, false);
	}

	/**
	 * 获取个人职位收藏信息列表
	 */
	public static void getCollcetionPosition(Context context, String strNumber, String netSort, Handler handler) {
	    HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_collectPosition), strNumber, netSort, HttpApi.PERSON_APPLY_COLLECTION_SUCCESSFUL, HttpApi.PERSON_APPLY_COLLECTION_FAIL, handler, false);
	}

	/**
	 * 地图搜索获取职位信息
	 */
	public static void getMapSearchJob(Context context, String strNumber, String netSort, Handler handler) {
		// Map search is the only caller that passes 4 as the trailing int.
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_common_mapSearchJob), strNumber, netSort, HttpApi.MAP_SEARCH_JOB_SUCCESSFUL, HttpApi.MAP_SEARCH_JOB_FAIL, handler, 4);
	}

	/**
	 * 获取二级字典表
	 */
	public static void getMulticodeValuebyType(final Context context, final String code_type, String code_value,
											   final Handler handler) {
		// The request is a JSON object with code_type and code_value. Because this is a HashMap,
		// Gson writes the keys in hash order, and the same serialized string feeds both the header
		// and the hash below, so the two always agree.
		Map<String, String> map = new HashMap<String, String>();
		map.put("code_type", code_type);
		map.put("code_value", code_value);
		String json = gson.toJson(map);
		try {
			// netSort is derived from this exact JSON text. It must be computed before the body,
			// because doRsa takes it as its second argument.
			String netSort = RSAUtil.getNetHead(json);
			// The body carries the MD5 digest of the JSON together with netSort.
			RequestBody requestBody = HttpUtils.doRsa(
					MD5Util.MD5Encode(json),
					netSort
			);
			// This call joins the base url resource with the endpoint path itself, because it
			// bypasses the OKHttpContext* helpers.
			HttpUtils.doPostReq(context.getString(R.string.url)
					+ context.getString(R.string.url_codetype_getMulticodeValuebyType), requestBody,new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// A transport failure yields NET_FAIL carrying the server_conn_failure text.
					// The caller's screen gets no SUCCESSFUL or FAIL code for the dictionary in
					// that case.
					Message message = new Message();
					message.what = NET_FAIL;
					message.obj = context.getString(R.string.server_conn_failure);
					handler.sendMessage(message);
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// The response body can be read only once. It is decrypted with
					// HttpUtils.PUBLIC_KEY_STR before parsing. If decryption throws, the
					// exception is printed and NET_FAIL is sent to the handler.
					String result = response.body().string();
					try {
						String result2 = RSAUtil.decryptByAesAndRsaPublickey(result, HttpUtils.PUBLIC_KEY_STR);
						LogUtils.i(result2);
						// code_type is passed through because the parser chooses the what code
						// from it.
						MulticodeValuebyTypeJson(result2, code_type, handler);
					} catch (Exception e) {
						e.printStackTrace();
						sendHandle(context.getString(R.string.server_conn_failure), handler, NET_FAIL);
					}
				}
			});
		} catch (Exception e) {
			// If serialization, hashing or building the request throws here, the exception is only
			// printed and the handler receives no message at all.
			e.printStackTrace();
		}
	}

	/**
	 * On success obj is the "obj" JSONArray itself, not converted to beans. On a false "success",
	 * obj is the server's "message" text. The what code is set only for code_type AAB301. For any
	 * other type it stays 0, so with "AAC005" a successful reply arrives as what 0 carrying the
	 * array. A JSONException, such as a missing "success" key, is printed, and no message is sent.
	 */
	public static void MulticodeValuebyTypeJson(String json, String code_type, Handler handler) {
		Message message = Message.obtain();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getBoolean("success")) {
				JSONArray jsonArray = jsonObject.getJSONArray("obj");
				if (code_type.equals("AAB301")) {
					message.what = CITY_TYPE_SUCCESSFUL;
				}
				message.obj = jsonArray;
				handler.sendMessage(message);
			} else {
				if (code_type.equals("AAB301")) {
					message.what = CITY_TYPE_FAIL;
				}
				message.obj = jsonObject.getString("message");
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取字典表
	 */
	public static void getInitCodeValueList(final Context context, final String code_type, final Handler handler) {
		// The request holds only code_type. getMulticodeValuebyType differs by also sending
		// code_value.
		Map<String, String> map = new HashMap<String, String>();
		map.put("code_type", code_type);
		String json = gson.toJson(map);

		try {
			String netSort = RSAUtil.getNetHead(json);
			RequestBody requestBody = HttpUtils.doRsa(
					MD5Util.MD5Encode(json),
					netSort
			);
			HttpUtils.doPostReq(context.getString(R.string.url)
					+ context.getString(R.string.url_codetype_getInitCodeValueList), requestBody, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					Message message = new Message();
					message.what = NET_FAIL;
					message.obj = context.getString(R.string.server_conn_failure);
					handler.sendMessage(message);
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// The response body can be read only once. If decryption or parsing throws,
					// NET_FAIL is sent to the handler.
					String result = response.body().string();
					try {
						String result2 = RSAUtil.decryptByAesAndRsaPublickey(result, HttpUtils.PUBLIC_KEY_STR);
						// The two key names passed here are not read by InitCodeValueJson, which
						// maps each array element through Gson instead.
						InitCodeValueJson(result2, code_type, context, handler, "code_name", "code_value");
					} catch (Exception e) {
						e.printStackTrace();
						sendHandle(context.getString(R.string.server_conn_failure), handler, NET_FAIL);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a decrypted dictionary reply into one handler message, with the what code chosen by
	 * code_type. On success obj is a List<CodeNameAndCodeValueBean> built from the "obj" array. On
	 * failure obj is the server's "message" string. A missing "success", "obj" or "message" key
	 * throws JSONException, which is printed, and then the handler gets NET_FAIL.
	 */
	public static void InitCodeValueJson(String json, String code_type, Context context, Handler handler, String kg, String kv) {
		Message message = Message.obtain();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getBoolean("success")) {
				JSONArray obj = jsonObject.getJSONArray("obj");
				if (obj != null) {
					// The anonymous TypeToken subclass keeps the generic type
					// List<CodeNameAndCodeValueBean> at runtime, because erasure would otherwise
					// leave Gson with a bare List of maps.
					Type type = new TypeToken<List<CodeNameAndCodeValueBean>>() {
					}.getType();
					// Gson fills each CodeNameAndCodeValueBean by matching JSON keys to the bean's
					// field names, so renaming a field breaks the mapping.
					message.obj = gson.fromJson(obj.toString(), type);
				}
				// The success chain and the failure chain below list the same 21 code types in the
				// same order, so adding a type means editing both chains and declaring a new pair.
				// For example, "AAC017" yields what HUNYIN_SUCCESSFUL (145) with the bean list, or
				// HUNYIN_FAIL (146) with the message. A type not listed, such as "AAB301", is
				// still sent, but with what 0.
				if (code_type.equals("AAC005")) {
					message.what = MINZU_SUCCESSFUL;
				} else if (code_type.equals("AAC017")) {
					message.what = HUNYIN_SUCCESSFUL;
				} else if (code_type.equals("AAC024")) {
					message.what = ZZMM_SUCCESSFUL;
				} else if (code_type.equals("AAC027")) {
					message.what = RYLX_SUCCESSFUL;
				} else if (code_type.equals("AAC011")) {
					message.what = XL_SUCCESSFUL;
				} else if (code_type.equals("AAC183")) {
					message.what = ZY_SUCCESSFUL;
				} else if (code_type.equals("AAC009")) {
					message.what = HJLX_SUCCESSFUL;
				} else if (code_type.equals("EEC103")) {
					message.what = JOBYEARS_SUCCESSFUL;
				}else if (code_type.equals("ECC06Z")) {
					message.what = QIUZHI_SUCCESSFUL;
				} else if (code_type.equals("ACC345")) {
					message.what = DGSJ_SUCCESSFUL;
				} else if (code_type.equals("ACB21I")) {
					message.what = QWXZ_SUCCESSFUL;
				} else if (code_type.equals("ACC334")) {
					message.what = YUZHONG_SUCCESSFUL;
				} else if (code_type.equals("ACC335")) {
					message.what = CHENGDU_SUCCESSFUL;
				} else if (code_type.equals("AAB019")) {
					message.what = QYXZ_SUCCESSFUL;
				} else if (code_type.equals("AAA115")) {
					message.what = SSHY_SUCCESSFUL;
				} else if (code_type.equals("ACC302")) {
					message.what = GKCD_SUCCESSFUL;
				} else if (code_type.equals("AAC033")) {
					message.what = HEALTHY_SUCCESSFUL;
				} else if (code_type.equals("ACC348")) {
					message.what = LEVEL_SUCCESSFUL;
				} else if (code_type.equals("AAC016")) {
					message.what = COUNTRYCOMP_SUCCESSFUL;
				} else if (code_type.equals("AAC015")) {
					message.what = COUNTRYLEVEL_SUCCESSFUL;
				} else if (code_type.equals("EEC360")) {
					message.what = INTERNATION_SUCCESSFUL;
				}
				// The message goes out even when code_type matched no branch, so the handler must
				// ignore what 0 or it will mistake the list for another reply.
				handler.sendMessage(message);

			} else {
				if (code_type.equals("AAC005")) {
					message.what = MINZU_FAIL;
				} else if (code_type.equals("AAC017")) {
					message.what = HUNYIN_FAIL;
				} else if (code_type.equals("AAC024")) {
					message.what = ZZMM_FAIL;
				} else if (code_type.equals("AAC027")) {
					message.what = RYLX_FAIL;
				} else if (code_type.equals("AAC011")) {
					message.what = XL_FAIL;
				} else if (code_type.equals("AAC183")) {
					message.what = ZY_FAIL;
				} else if (code_type.equals("AAC009")) {
					message.what = HJLX_FAIL;
				} else if (code_type.equals("EEC103")) {
					message.what = JOBYEARS_FAIL;
				}else if (code_type.equals("ECC06Z")) {
					message.what = QIUZHI_FAIL;
				}else if (code_type.equals("ACC345")) {
					message.what = DGSJ_FAIL;
				} else if (code_type.equals("ACB21I")) {
					message.what = QWXZ_FAIL;
				} else if (code_type.equals("ACC334")) {
					message.what = YUZHONG_FAIL;
				} else if (code_type.equals("ACC335")) {
					message.what = CHENGDU_FAIL;
				} else if (code_type.equals("AAB019")) {
					message.what = QYXZ_FAIL;
				} else if (code_type.equals("AAA115")) {
					message.what = SSHY_FAIL;
				} else if (code_type.equals("ACC302")) {
					message.what = GKCD_FAIL;
				} else if (code_type.equals("AAC033")) {
					message.what = HEALTHY_FAIL;
				} else if (code_type.equals("ACC348")) {
					message.what = LEVEL_FAIL;
				} else if (code_type.equals("AAC016")) {
					message.what = COUNTRYCOMP_FAIL;
				} else if (code_type.equals("AAC015")) {
					message.what = COUNTRYLEVEL_FAIL;
				} else if (code_type.equals("EEC360")) {
					message.what = INTERNATION_FAIL;
				}
				// The message key is read only after what has been chosen. If the key is missing,
				// the exception path sends NET_FAIL instead, and the obtained message is dropped.
				message.obj = jsonObject.getString("message");
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			sendHandle(context.getString(R.string.server_conn_failure), handler, NET_FAIL);
		}
	}

	/**
	 * 保存个人基本信息
	 */
	public static void getSavePersonBaseInfo(Context context, String strNumber, String netSort, Handler handler) {
		// The save methods from here to getChangeResumeStatus all use OKHttpContextMsg with false
		// and differ only in endpoint and code pair. A new save call should follow the same
		// pattern with a code pair not yet used above.
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_saveBaseInfo), strNumber, netSort, HttpApi.PERSON_SAVE_BASE_INFO_SUCCESSFUL, HttpApi.PERSON_SAVE_BASE_INFO_FAIL, handler, false);
	}

	/**
	 * 获取个人自我描述信息
	 */
	public static void getResumeSelfDesc(Context context, String strNumber, String netSort, Handler handler) {
		// Reading the self-description uses the JSONObject variant with 0, unlike the save calls
		// around it.
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_person_resume_getResumeSelfDesc), strNumber, netSort, HttpApi.RESUME_SELF_DESC_SUCCESSFUL, HttpApi.RESUME_SELF_DESC_FAIL, handler, 0);
	}

	/**
	 * 保存个人自我描述信息
	 */
	public static void saveResumeSelfDesc(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_saveResumeSelfDesc), strNumber, netSort, HttpApi.SAVE_RESUME_SELF_DESC_SUCCESSFUL, HttpApi.SAVE_RESUME_SELF_DESC_FAIL, handler, false);
	}

	/**
	 * 保存个人应聘意向信息
	 */
	public static void saveResumeWant(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_saveResumeWant), strNumber, netSort, HttpApi.SAVE_RESUME_WANT_SUCCESSFUL, HttpApi.SAVE_RESUME_WANT_FAIL, handler, false);
	}

	/**
	 * 保存个人教育经历信息
	 */
	public static void saveEduDep(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_saveResumeEdu), strNumber, netSort, HttpApi.SAVE_RESUME_EDU_SUCCESSFUL, HttpApi.SAVE_RESUME_EDU_FAIL, handler, false);
	}

	/**
	 * 保存个人语种经历信息
	 */
	public static void saveResumeLanguage(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_saveResumeLanguage), strNumber, netSort, HttpApi.SAVE_YUYAN_SUCCESSFUL, HttpApi.SAVE_YUYAN_FAIL, handler, false);
	}

	/**
	 * 保存个人工作经历信息
	 */
	public static void saveResumeWork(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_saveResumeWork), strNumber, netSort, HttpApi.SAVE_WORK_DEP_SUCCESSFUL, HttpApi.SAVE_WORK_DEP_FAIL, handler, false);
	}

	/**
	 * 保存个人附加信息
	 */
	public static void saveResumeAdditional(Context context, String strNumber, String netSort, Handler handler) {
		// Saves the additional résumé section and reports SAVE_ADDITIONAL_SUCCESSFUL or
		// SAVE_ADDITIONAL_FAIL.
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_saveResumeOther), strNumber, netSort, HttpApi.SAVE_ADDITIONAL_SUCCESSFUL, HttpApi.SAVE_ADDITIONAL_FAIL, handler, false);
	}

	/**
	 * 保存个人简历刷新
	 */
	public static void getResumeRefresh(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_refresh), strNumber, netSort, HttpApi.RESUME_REFRESH_SUCCESSFUL, HttpApi.RESUME_REFRESH_FAIL, handler, false);
	}

	/**
	 * 改变简历状态
	 */
	public static void getChangeResumeStatus(Context context, String strNumber, String netSort, Handler handler) {
		HttpUtils.OKHttpContextMsg(context, context.getString(R.string.url_person_resume_changeResumeStatus), strNumber, netSort, HttpApi.CHANGE_RESUME_STATUS_SUCCESSFUL, HttpApi.CHANGE_RESUME_STATUS_FAIL, handler, false);
	}

	/**
	 * 上传头像
	 */
	public static void getUpaPersonHead(final Context context, final String userid, final String file_bus_id, final String file_name, final File file, final Handler handler) {
		//传文件
		String url = context.getString(R.string.url) + context.getString(R.string.url_person_uploadLogo);
		// xUtils builds this as a form body. The File parameter becomes the uploaded part, named
		// uploadFile.
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("file_bus_id", file_bus_id);
		params.addBodyParameter("file_name", file_name);
		params.addBodyParameter("uploadFile", file);
		params.addBodyParameter("userid", userid);

		// Both headers are read when the method is called, so User.get().token must already hold
		// the current token. A token that changes later does not affect a request already built.
		params.addHeader("appkey", context.getString(R.string.appkey));
		params.addHeader("Authorization", "bearer " + User.get().token);
		// xUtils runs the post asynchronously and hands the reply body to onSuccess as a String.
		// The result arrives through the handler, never as a return value.
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {

				try {
					// The reply is decrypted with the same public key the dictionary calls use. A
					// decryption or JSON error falls to the catch below and becomes
					// UPDATA_PERSON_HEAD_FAIL.
					String json = RSAUtil.decryptByAesAndRsaPublickey(result, HttpUtils.PUBLIC_KEY_STR);
					JSONObject jobj = new JSONObject(json);
					Log.e("jsobj=====", jobj + "");
					// A reply without syscode throws here, before the login check.
					String syscode = jobj.getString("syscode");
					// This needs context to be an Activity, and loginIsInvalid casts it further to
					// OldActivity. A cast failure is caught below and the handler gets the FAIL code.
					// When the login has expired, this returns before "success" is read, so no
					// result message is sent.
					if (loginIsInvalid((Activity) context, syscode)) return;
					// A reply without "success" or "message" also throws and reports
					// UPDATA_PERSON_HEAD_FAIL, because message is read even on success.
					boolean success = jobj.getBoolean("success");
					String message = jobj.getString("message");
					if (success) {
						// The avatar path comes from the top-level file_rel_path, not from obj. It
						// is stored and saved on User before the handler is told, so the handler
						// already sees the new path.
						JSONObject obj = jobj.getJSONObject("obj");
						User.get().setAvatar(jobj.optString("file_rel_path")).save();
						sendHandle(obj, handler, HttpApi.UPDATA_PERSON_HEAD_SUCCESSFUL);
					} else {
						sendHandle(message, handler, HttpApi.UPDATA_PERSON_HEAD_FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendHandle(context.getString(R.string.server_conn_failure), handler, HttpApi.UPDATA_PERSON_HEAD_FAIL);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Transport errors are reported with the same FAIL code as server refusals,
				// carrying the server_conn_failure text.
				sendHandle(context.getString(R.string.server_conn_failure), handler, HttpApi.UPDATA_PERSON_HEAD_FAIL);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	public static void checkUpdate(Context context, String netSort, String passNumber, Handler handler) {
		// netSort goes to HttpUtils first and passNumber second, so the order of this method's own
		// parameters decides what the server receives.
		HttpUtils.OKHttpContextJSONObject(context, context.getString(R.string.url_common_app_version),netSort,passNumber, HttpApi.FIND_APP_VERSION_NOW_SUCCESSFUL, HttpApi.FIND_APP_VERSION_NOW_FAIL, handler,0);

	}
	/**
	 * 判定是否登錄過期
	 */

	public static boolean loginIsInvalid(Activity activity, String syscode) {
		// Comparing from the literal side means a null syscode simply returns false instead of
		// throwing.
		if ("40004".equals(syscode)) {
			((OldActivity) activity).showProgress(false);
			Intent intent = new Intent(activity, LoginActivity.class);
			ToastUtils.show(activity.getString(R.string.login_again));
			// The login screen is started from a context that is about to be finished, and the
			// flag puts the activity in a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Marks the launch for LoginActivity with the value 1.
			intent.putExtra("isNotLoginOrIsOutLogin", 1);
			activity.startActivity(intent);
			// Returning true tells the caller to stop handling the reply. getUpaPersonHead returns
			// at once, so no result code reaches its handler.
			ActivitiesManager.getInstance().finishAllActivity();
			return true;
		}
		return false;
	}

	/**
	 * 发送Handler消息
	 */
	public static void sendHandle(Object obj, Handler handler, int handleId) {
		// The handler must be non-null, since sendMessage is called on it directly. The message
		// comes from Android's pool, and obj may be any object, including null.
		Message message = Message.obtain();
		message.what = handleId;
		message.obj = obj;
		handler.sendMessage(message);
	}

	public static void loadUserCache(OldActivity activity) {
	}

}
