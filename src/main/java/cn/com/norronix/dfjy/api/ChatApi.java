package cn.com.norronix.dfjy.api;

import cn.com.norronix.dfjy.api.type.EPResponse;

import io.reactivex.Observable;

import lorderel.wangxin.com.lorderel.bean.users.VideoRecordInfoBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Lazily built Retrofit proxy for the video interview endpoints, shared by the whole process.
 */
public class ChatApi {

    static Api api;

    public static synchronized Api request() {
        if (null == api) {
            api = APIRetrofit.getRetrofit().create(Api.class);
        }
        return api;
    }

    public interface Api {

        /**
         * 视频面试房间信息
         *
         * @param room 房间号
         */
        @Headers({"encryptData:1"})
        @FormUrlEncoded
        @POST("getVideoRecordInfo")
        Observable<EPResponse<VideoRecordInfoBean>> getVideoRecordInfo(@Field("eec001") String room);
    }
}
