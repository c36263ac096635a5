/*
 * Declares the user-side and shared endpoints of the same API, such as verification-code login,
 * resumes, job fairs, interviews, feedback, notices and code-list lookups. Each method is a POST
 * that returns an Observable of the raw Response with a String body. MainRetrofit creates the
 * implementation, and MainHttpApi.users() hands it out. getBanner and getAboutWe take no body.
 * Those two, plus getResumeOther and uploadImage, have no fixed JSON header.
 */
package lorderel.wangxin.com.lorderel.http;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UsersHttpService {
    /**
     * Holds the same prefix as CompanyHttpService, but it is declared separately, so both must be
     * edited to move the API root. The leading slash makes Retrofit resolve each path from the
     * host root of the base URL.
     */
    String PROJECT = "/wxjy-api";

    /**
     * 获取简历深度信息
     *
     * @param body seq=1500103170947211200&data={"uuid":"xxxx","source":"1","psnId":"psn未000432"}&token=00000&uuid=00000
     * @return
     */
    @POST(PROJECT + "/person/dfresume/getResumeOther")
    Observable<Response<String>> getResumeOther(@Body RequestBody body);

    /**
     * 个人 ，删除简历
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/resume/deleteResumeOther")
    Observable<Response<String>> deleteResumeOther(@Body RequestBody body);

    /**
     * 获取首页轮播图
     *
     * @return
     */
    @POST(PROJECT + "/common/index/banner")
    Observable<Response<String>> getBanner();

    /**
     * 获得资讯列表
     *
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/article/getList")
    Observable<Response<String>> getInformationSearchList(@Body RequestBody body);

    /**
     * 验证码登录
     *
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/login/mobile")
    Observable<Response<String>> getMobileLogin(@Body RequestBody body);

    /**
     * 删除个人token
     *
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/quitSystem")
    Observable<Response<String>> quitSystem(@Body RequestBody body);
    /**
     * 获取登录验证码
     *
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/verifyCode/getMobileLoginCord")
    Observable<Response<String>> getMobileRegCord(@Body RequestBody body);

    /**
     * 个人招聘消息通知
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/SecretaryMailList/getSecretaryMailListIphone")
    Observable<Response<String>> getSecretaryMailListIphone(@Body RequestBody body);



    /**
     * 保存个人招聘消息通知
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/saveSecretaryMailIphone")
    Observable<Response<String>> saveSecretaryMailIphone(@Body RequestBody body);


    /**
     * 获取企业注册信息
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/company")
    Observable<Response<String>> getCompanyInfo(@Body RequestBody body);


    /**
     * 获取岗位注册信息
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/position")
    Observable<Response<String>> positionInfo(@Body RequestBody body);

    /**
     * 个人查看面试通知
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/interviewnotice/getInfo")
    Observable<Response<String>> getMianShiInvitionInfo(@Body RequestBody body);

    /**
     * 需要登录的个人中心
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/updateLogin")
    Observable<Response<String>> updateLogin(@Body RequestBody body);



    /**
     * 获得个人中心联系方式接口
     *
     * @return
     */
    @POST(PROJECT + "/common/app/info")
    Observable<Response<String>> getAboutWe();
    /**
     * 个人 查找招聘会
     *
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobSearchList")
    Observable<Response<String>> getSeachJobInfo(@Body RequestBody body);


    /**
     * Posts to /common/jobSearchAvg with the same JSON header as getSeachJobInfo above. The two
     * share the /common/jobSearch stem but are separate server paths, and the server, not this
     * declaration, decides which body fields each expects. Like every call here it is cold:
     * nothing is sent until subscription, and each new subscription sends the request again.
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/jobSearchAvg")
    Observable<Response<String>> getJobSearchAvg(@Body RequestBody body);

    /**
     * 个人查看简历投递详情（getInfo）
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/jobcd20fair/getInfo")
    Observable<Response<String>> getInterOnlineList(@Body RequestBody body);
    /**
     * 根据父级名称获取代码
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/codetype/getByParentName")
    Observable<Response<String>> getByParentName(@Body RequestBody body);

    /**
     * 个人参与结果反馈查询
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/feedback/getInfo")
    Observable<Response<String>> getGoToJianLiInfo(@Body RequestBody body);

    /**
     * 个人提交反馈
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/saveFeedback")
    Observable<Response<String>> saveFeedback(@Body RequestBody body);
    /**
     * 个人查看参与面试
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/interview/getInfo")
    Observable<Response<String>> getInterviewInfo(@Body RequestBody body);
    /**
     * 查询视频记录
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/getVideoRecordInfo")
    Observable<Response<String>> getVideoRecordInfo(@Body RequestBody body);
    /**
     * 更新视频记录
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/updateVideoRecordInfo")
    Observable<Response<String>> updateVideoRecordInfo(@Body RequestBody body);
    /**
     * 个人查看职位收藏
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/jobfavorites/getInfo")
    Observable<Response<String>> getJobCollectionInfo(@Body RequestBody body);
    /**
     * 个人查看谁看过我的简历
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/whoreadresume/getInfo")
    Observable<Response<String>> getResumeLookInfo(@Body RequestBody body);
    /**
     * 个人 保存招聘会报名信息
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/saveJobFairApply")
    Observable<Response<String>> saveJobFairApply(@Body RequestBody body);

    /**
     * 获取个人招聘会报名详情
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/person/jobfair/getInfo")
    Observable<Response<String>> getInterOnline(@Body RequestBody body);

    /**
     * 验证身份证号是否已经注册
     * @param body
     * @return
     */
    @Headers("Content-Type: application/json")
    @POST(PROJECT + "/common/pregist/checkidcard")
    Observable<Response<String>> checkidcard(@Body RequestBody body);


    /**
     * With no Content-Type header, the request takes its type from the RequestBody passed in, so a
     * multipart body keeps its own type with its boundary. A fixed JSON header, as on the other
     * methods, would replace that type. The path mirrors /company/uploadInfo/uploadImage, under
     * /person.
     */
    @POST(PROJECT + "/person/uploadInfo/uploadImage")
    Observable<Response<String>> uploadImage(@Body RequestBody body);


}
