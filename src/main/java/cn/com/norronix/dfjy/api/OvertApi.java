/*
 * Declares the public Retrofit service for app version checks, banners, login, recommended jobs
 * and job fairs. request lazily creates one shared instance from APIRetrofit's Retrofit. Every
 * method returns an Observable of an EPResponse wrapper around the parsed result.
 */
package cn.com.norronix.dfjy.api;

import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.api.type.PageResult;
import cn.com.norronix.dfjy.model.AppVersion;
import cn.com.norronix.dfjy.model.Banner;
import cn.com.norronix.dfjy.model.Job;
import cn.com.norronix.dfjy.model.JobFair;

import io.reactivex.Observable;

import java.util.List;

import lorderel.wangxin.com.lorderel.bean.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class OvertApi {

    /**
     * Cached service instance, null until request first runs.
     */
    static Api api;

    /**
     * Creates the service once and reuses it. The method and the inner block both lock
     * OvertApi.class, so concurrent first calls still build only one instance.
     */
    public static synchronized Api request() {
        if (null == api) {
            synchronized (OvertApi.class) {
                if (null == api) {
                    api = APIRetrofit.getRetrofit().create(Api.class);
                }
            }
        }
        return api;
    }

    /**
     * getBanner takes no fields and is sent without form encoding or the encryptData header. The
     * other methods post form fields with that header. getJobfairs pages with curpage and limit;
     * getRecommendJobs sends no paging fields yet also returns a PageResult.
     */
    public interface Api {

        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("common/app/version")
        Observable<EPResponse<AppVersion>> getAppVersion(@Field("version") int versionCode);

        /**
         * 获取Banners
         */
        @POST("common/index/banner")
        Observable<EPResponse<List<Banner>>> getBanner();

        /**
         * 人员登录接口  输入身份证号/手机号
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("common/login")
        Observable<EPResponse<User>> login(@Field("username") String username, @Field("password") String password);

        /**
         * 推荐职位
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("common/recommendJob")
        Observable<EPResponse<PageResult<Job>>> getRecommendJobs(@Field("userid") String userid, @Field("baseinfoid") String baseinfoid);

        /**
         * 招聘会接口
         * @param eec001 招聘会主键
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("person/jobfair/getInfo")
        Observable<EPResponse<PageResult<JobFair>>> getJobfairs(@Field("eec001") String eec001, @Field("curpage") int curpage, @Field("limit") int limit);
    }
}
