package lorderel.wangxin.com.lorderel.http;

import cn.com.norronix.library.tools.EpUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.User;

/**
 * Adds the headers every request to the server carries: the app key and the user's token.
 */
public class HeaderParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("appkey", EpUtils.getApp().getString(R.string.appkey))
                .header("Authorization", "bearer " + User.get().token)
                .build());
    }
}
