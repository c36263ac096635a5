/*
 * Declares the company-side Retrofit service and lazily creates one shared instance from
 * APIRetrofit's Retrofit. Each method posts form-encoded fields with an encryptData:1 header and
 * returns an Observable of an EPResponse wrapper. The Observable's subscriber receives either the
 * parsed body or the request error.
 */
package cn.com.norronix.dfjy.api;

import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.api.type.PageResult;
import cn.com.norronix.dfjy.model.Resume;

import io.reactivex.Observable;

import lorderel.wangxin.com.lorderel.bean.company.MeCompanyInfoBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class CompanyApi {

    /**
     * Cached service instance, null until request first runs.
     */
    static Api api;

    /**
     * Builds the service on the first call and returns that same instance afterwards. Both the
     * static synchronized method and the inner block lock on CompanyApi.class.
     */
    public static synchronized Api request() {
        if (null == api) {
            synchronized (CompanyApi.class) {
                if (null == api) {
                    api = APIRetrofit.getRetrofit().create(Api.class);
                }
            }
        }
        return api;
    }

    public interface Api {

        /**
         * 用户主页数据
         *
         * @param userid     不为空
         * @param baseinfoid 不为空
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("company/index")
        Observable<EPResponse<MeCompanyInfoBean>> getCompanyInfo(
                @Field("userid") String userid,
                @Field("baseinfoid") String baseinfoid
        );

        /**
         * 联系人简历搜索列表
         * @param ecd001 不为空 单位编号
         * @param keyword 不为空 关键字
         * @param curpage 不为空
         */
        @Headers("encryptData:1")
        @POST("company/queryResumeList")
        @FormUrlEncoded
        Observable<EPResponse<PageResult<Resume>>> getSearchResumeList(@Field("ecd001") String ecd001, @Field("keyword") String keyword, @Field("acb21i") String acb21i
                , @Field("acc343") String acc343, @Field("ecc621") String ecc621, @Field("ecc060") String ecc060, @Field("acc345") String acc345,
                                                                       @Field("eec103") String eec103, @Field("aac004") String aac004, @Field("aac011") String aac011,
                                                                       @Field("ecc06z") String ecc06z, @Field("curpage") int curpage);
    }

}
