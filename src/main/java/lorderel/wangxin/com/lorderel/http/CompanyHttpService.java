/*
 * Declares the employer-side endpoints of the API as a Retrofit interface; MainRetrofit turns it
 * into a client, and MainHttpApi hands out that instance. Every method is a POST that takes a
 * prebuilt RequestBody and returns an Observable of the raw Response with a String body, so the
 * caller builds the request content and reads the reply. All methods fix Content-Type to JSON in a
 * header except the four upload calls, which take their type from the body they are given.
 * getJobFairInfo and getTwRecruit are identical apart from their names and post to the same path.
 */
package lorderel.wangxin.com.lorderel.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit builds a proxy from these annotations at runtime, so a method whose path, header or
 * parameter Retrofit cannot accept throws when it is called. Because the return type is
 * Response<String> rather than a bare body, a reply with a 4xx or 5xx status is emitted as a
 * normal Response, not as an HttpException error. Callers must therefore read code() themselves,
 * and only transport failures such as a timeout reach onError.
 */
public interface CompanyHttpService {
    /**
     * Every path starts with a slash, so Retrofit resolves it against the host of the base URL.
     * Any path segment in the base URL is dropped: a base URL whose path is /app/ still sends
     * /wxjy-api/company/index from the host root. UsersHttpService declares its own copy of this
     * prefix, so a change here does not reach it.
     */
    String PROJECT = "/wxjy-api";

    /**
     * 单位  首页接口
     *
     * @param body seq=1491988676732358100&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/index")
    Observable<Response<String>> getCompanyInfo(@Body RequestBody body);

    /**
     * 单位  收藏简历
     *
     * @param body seq=1491988676732358100&data={"co未00005","psn未000421","source":"1"}&&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/collectResume")
    Observable<Response<String>> collectResume(@Body RequestBody body);

    /**
     * 单位  忽略简历
     *
     * @param body seq=1492140473560812000&data={"co未00001","rec00000675","cef50未1000006","ce33未1519437097575","source":"1"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveIgnore")
    Observable<Response<String>> saveIgnore(@Body RequestBody body);

    /**
     * 单位  取消忽略简历
     *
     * @param body seq=1492140473560812000&data={"co未00056","rec00000675","cef50未100000c","ce33未1519454132094","source":"1"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/canceIgnore")
    Observable<Response<String>> canceIgnore(@Body RequestBody body);

    /**
     * 单位  取消收藏简历
     *
     * @param body seq=1491988676732358100&data={"id":"1518678855434","source":"1"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/cancelCollectResume")
    Observable<Response<String>> cancelCollectResume(@Body RequestBody body);

    /**
     * 单位  获取已发布岗位
     *
     * @param body seq=1491988676732358100&data={"co未0000c"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/Select1")
    Observable<Response<String>> getAlreardRelase(@Body RequestBody body);

    /**
     * 单位  获取未发布岗位
     *
     * @param body seq=1491988676732358100&data={"co未0000c"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/Select2")
    Observable<Response<String>> getNotRelase(@Body RequestBody body);

    /**
     * 单位  岗位删除
     *
     * @param body seq=1491988676732358100&data={"cef50未1000009"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/del")
    Observable<Response<String>> getPositionDel(@Body RequestBody body);

    /**
     * 单位  岗位刷新
     *
     * @param body seq=1491988676732358100&data={"cef50未1000009"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/rest")
    Observable<Response<String>> getPositionRefresh(@Body RequestBody body);

    /**
     * 单位 岗位取消发布
     *
     * @param body seq=1491988676732358100&data={"cef50未1000009"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/Offline")
    Observable<Response<String>> getPositionOffline(@Body RequestBody body);

    /**
     * 单位  岗位发布
     *
     * @param body seq=1491988676732358100&data={"cef50未1000009"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/Release")
    Observable<Response<String>> getPositionRelease(@Body RequestBody body);

    /**
     * 单位  岗位置顶
     *
     * @param body seq=1491988676732358100&data={"cef50未1000009"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/top")
    Observable<Response<String>> getPositionTop(@Body RequestBody body);

    /**
     * 单位 职位查看
     *
     * @param body seq=1492140473560812000&data={"cef50":"cef50未100000c","co未00005"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/getCd20InfoNew")
    Observable<Response<String>> getPositionInfo(@Body RequestBody body);

    /**
     * 单位职位修改  保存
     *
     * @param body seq=1492140473560812000&data={"cef50":"cef50未100000c","co未00005"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/postPublish/save")
    Observable<Response<String>> savePositionInfo(@Body RequestBody body);

    /**
     * 单位 职位状态
     *
     * @param body seq=1496813764018&data=&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/codetype/getChildrenByParentId")
    Observable<Response<String>> getChildrenByParentId(@Body RequestBody body);

    /**
     * 单位 证件类型
     *
     * @param body seq=1496815266036&data=&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/codetype/getMulticodeValuebyType")
    Observable<Response<String>> getMulticodeValuebyType(@Body RequestBody body);

    /**
     * 获取初始代码值列表
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/codetype/getInitCodeValueList")
    Observable<Response<String>> getInitCodeValueList(@Body RequestBody body);

    /**
     * 单位忽略简历
     *
     * @param body seq=1497225724231&data={"psn":"psn未000574","co":"co未000df","cef50":"cef50未1000010","ce33":"ce33未1519631433050","prm":"prm未100002e","source":"1"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveFeedback")
    Observable<Response<String>> saveFeedback(@Body RequestBody body);

    /**
     * Posts the resume search to /company/queryResumeList with a JSON content type. It has no
     * parameters besides the body, so every query field must be inside the RequestBody the caller
     * builds.
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/queryResumeList")
    Observable<Response<String>> getSearchResumeList(@Body RequestBody body);

    /**
     * MainRetrofit builds the call adapter with the io scheduler, so this request and the emission
     * of its Response happen off the main thread. A subscriber that touches views must switch to
     * the main thread itself.
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/queryCe33list")
    Observable<Response<String>> getReceivedResume(@Body RequestBody body);

    /**
     * The Java name and the server path differ here (getDeliveryResume posts to
     * /company/personApplyList), so match calls to server logs by path, not by method name.
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/personApplyList")
    Observable<Response<String>> getDeliveryResume(@Body RequestBody body);

    /**
     * The Observable is cold. Nothing is sent until it is subscribed, and each new subscription,
     * for example through a retry operator, sends the POST again. For the save and delete calls in
     * this interface, that means repeating the change on the server.
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/compCollectResumeList")
    Observable<Response<String>> getCollectionResume(@Body RequestBody body);

    /**
     * For an unsuccessful status, Response.body() is null and the server's reply is in
     * errorBody(). Code that reads only body() gets null, not the error text.
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/resultFeedbackList")
    Observable<Response<String>> resultFeedbackList(@Body RequestBody body);
    /**
     * 初始化面试
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/initInterview")
    Observable<Response<String>> getInitInterview(@Body RequestBody body);
    /**
     * 进入面试
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/gotoInterview2")
    Observable<Response<String>> getInitInterview2(@Body RequestBody body);
    /**
     * 发起面试
     * */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveInterview")
    Observable<Response<String>> saveInterview(@Body RequestBody body);


    /**
     * 保存资料
     *
     * @param body seq=1492140473560812000&data={"cef50":"cef50未100000c","co未00005"}&token=xxxx&uuid=0000
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveBaseInfo")
    Observable<Response<String>> saveCompanyInfo(@Body RequestBody body);

    /**
     * This path ends with a slash, and Retrofit sends it as written, so the request goes to
     * /wxjy-api/company/queryNoticeList/ including the trailing slash.
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/queryNoticeList/")
    Observable<Response<String>> queryGetNoticeList(@Body RequestBody body);


    //保存密码
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveComPassword")
    Observable<Response<String>> saveComPassword(@Body RequestBody body);


    /**
     * 获取招聘会结果列表
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothApplyList")
    Observable<Response<String>> getJobFairList(@Body RequestBody body);

    /**
     * 获取单位招聘会详情
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobFairInfo")
    Observable<Response<String>> getJobFairInfo(@Body RequestBody body);

    /**
     * 获取招聘会详情（摊位招聘）
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobFairInfo")
    Observable<Response<String>> getTwRecruit(@Body RequestBody body);

    /**
     * 获取招聘会场地使用信息
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobFair/venueUsedInfo")
    Observable<Response<String>> getVenueUsedInfo(@Body RequestBody body);

    /**
     * 获取招聘会审核详情
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/eae052")
    Observable<Response<String>> getVerificationCompanyInfo(@Body RequestBody body);

    /**
     * 摊位申请
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveJobFairApplyNotInfo")
    Observable<Response<String>> saveJobFairApplyNotInfo(@Body RequestBody body);

    /**
     * 摊位申请
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/saveJobFairApplyNotInfoSp")
    Observable<Response<String>> saveJobFairApplyNotInfoSp(@Body RequestBody body);

    /**
     * 单位摊位 已选择
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothMaintain/sel")
    Observable<Response<String>> getTanWeiSel(@Body RequestBody body);

    /**
     * 摊位取消
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothCancel")
    Observable<Response<String>> boothCancel(@Body RequestBody body);

    /**
     * 单位摊位 未选择
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothMaintain/unSelect")
    Observable<Response<String>> getTanWeiNoSel(@Body RequestBody body);
    /**
     * 摊位列表单位信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/boothSearchList")
    Observable<Response<String>> getBoothSearchList(@Body RequestBody body);

    /**
     * 删除供摊位信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/delBoothMaintain")
    Observable<Response<String>> delBoothMaintain(@Body RequestBody body);
    /**
     * 添加摊位信息
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/addBoothMaintain")
    Observable<Response<String>> addBoothMaintain(@Body RequestBody body);
    /**
     * 远程面试反馈列表
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/remoteFeedbackList")
    Observable<Response<String>> remoteFeedbackLis(@Body RequestBody body);

    /**
     *远程面试反馈
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/uptremoteFeedback")
    Observable<Response<String>> uptremoteFeedback(@Body RequestBody body);
    /**
     * 获取创建名片 数据
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/getUploadInfo")
    Observable<Response<String>> getCompanyStyle(@Body RequestBody body);

    /**
     * 删除创建名片的数据
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/company/uploadInfo/delete")
    Observable<Response<String>> delCompanyStyle(@Body RequestBody body);

    /**
     * createCard 创建名片 上传图片
     * @param body
     * @return
     */
    @POST(PROJECT + "/company/uploadInfo/uploadImage")
    Observable<Response<String>> companyStyleLogo(@Body RequestBody body);
    /**
     * createCard 创建名片 上传视频
     * @param body
     * @return
     */
    @POST(PROJECT + "/company/uploadInfo/uploadVideo")
    Observable<Response<String>> companyStyleVideo(@Body RequestBody body);
    /**
     * uploadComImage 名片
     * @param body
     * @return
     */
    @POST(PROJECT + "/company/uploadInfo/uploadComImage")
    Observable<Response<String>> uploadComImage(@Body RequestBody body);
    /**
     * 上传单位 logo
     * @param body
     * @return
     */
    @POST(PROJECT + "/company/uploadCompanyLogo")
    Observable<Response<String>> uploadComInfoLogo(@Body RequestBody body);
    /**
     * 单位注册数据
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/companyRegister")
    Observable<Response<String>> getCompanyRegister(@Body RequestBody body);

    /**
     * 远程面试接口
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/ycms/info")
    Observable<Response<String>> remoteInterview(@Body RequestBody body);
    /**
     * 保存名片数据
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/ccard/save")
    Observable<Response<String>> createCardSave(@Body RequestBody body);
}
