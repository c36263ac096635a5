/*
 * Declares the personal-user Retrofit service: home data, registration, and the Dzsbk card status,
 * save and token calls. request lazily builds one shared instance from APIRetrofit's Retrofit.
 * Every method posts form-encoded fields with an encryptData:1 header and returns an Observable of
 * an EPResponse wrapper.
 */
package cn.com.norronix.dfjy.api;

import cn.com.norronix.dfjy.api.type.EPResponse;
import cn.com.norronix.dfjy.api.type.ObjectResult;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import lorderel.wangxin.com.lorderel.bean.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class PersonalApi {

    /**
     * Cached service instance, null until request first runs.
     */
    static Api api;

    /**
     * Returns the same instance on every call after the first; the method and the inner block both
     * lock PersonalApi.class.
     */
    public static synchronized Api request() {
        if (null == api) {
            synchronized (PersonalApi.class) {
                if (null == api) {
                    api = APIRetrofit.getRetrofit().create(Api.class);
                }
            }
        }
        return api;
    }

    /**
     * Results typed as JsonElement are left unparsed, so callers read the card endpoints' data
     * fields themselves.
     */
    public interface Api {

        /**
         * 用户主页数据
         *
         * @param userid     不为空
         * @param baseinfoid 不为空
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("person/getPersonIndexInfo")
        Observable<EPResponse<ObjectResult>> getUserInfo(
                @Field("userid") String userid,
                @Field("baseinfoid") String baseinfoid
        );

        /**
         * 用户注册
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("common/newPregist/save")
        Observable<EPResponse<User>> register(@Field("email") String email, @Field("username") String username
                , @Field("mobile") String mobile, @Field("fromaddr") String fromaddr);

        /**
         * 获取电子社保卡用户信息(是否显示进行电子社保卡认证)
         *
         * @param username 用户名
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("common/card/iscertified")
        Observable<EPResponse<String>> getDzsbkInfo(@Field("username") String username);

        /**
         * actiontype is passed through as a plain string, and its accepted values are not checked
         * on the client.
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("common/card/save")
        Observable<EPResponse<JsonElement>> saveDzsbkCard(@Field("baseinfoid") String baseinfoid, @Field("aac003") String aac003
                , @Field("actiontype") String actiontype);

        /**
         * getDzsbkSign is overloaded. This four-argument form posts to signToken.
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("common/card/signToken")
        Observable<EPResponse<JsonElement>> getDzsbkSign(@Field("email") String email, @Field("username") String username
                , @Field("mobile") String mobile, @Field("baseinfoid") String baseinfoid);

        /**
         * Adding the fifth argument isIndep selects this overload, which posts to authToken. A
         * caller's argument count therefore decides which endpoint is hit.
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("common/card/authToken")
        Observable<EPResponse<JsonElement>> getDzsbkSign(@Field("email") String email, @Field("username") String username
                , @Field("mobile") String mobile, @Field("baseinfoid") String baseinfoid, @Field("isIndep") String isIndep);

    }

}
