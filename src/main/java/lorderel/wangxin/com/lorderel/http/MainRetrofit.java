/*
 * Builds a Retrofit client: an OkHttp client that passes every request through
 * HeaderParamInterceptor, a Gson converter and an RxJava 2 adapter. The constructor then creates
 * CompanyHttpService and UsersHttpService from it.
 */
package lorderel.wangxin.com.lorderel.http;

import cn.com.norronix.library.tools.EpUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import lorderel.wangxin.com.lorderel.R;

public class MainRetrofit {
    public static final
    String[] ENDPOINT = {"http://www.api-host.example/", "http://192.168.70.158:7071/"};

    /**
     * Underscore naming maps a field such as companyName to the JSON key company_name. Dates use
     * the given pattern with a numeric zone offset.
     */
    public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    final CompanyHttpService company;
    final UsersHttpService users;
    MainRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HeaderParamInterceptor());
        OkHttpClient client = builder.build();
        // The url string resource plus "/" forms the base URL, because Retrofit rejects a base URL
        // without a trailing slash. A string that HttpUrl cannot parse yields null, and then build
        // fails here. EpUtils.getApp() must already return the application.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(HttpUrl.parse(EpUtils.getApp().getString(R.string.url) + "/")).
                addConverterFactory(GsonConverterFactory.create(GSON)).
                addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).
                client(client).build();
        company = retrofit.create(CompanyHttpService.class);
        users = retrofit.create(UsersHttpService.class);
    }

    CompanyHttpService getCompany() {
        return company;
    }

    UsersHttpService getUsers() {
        return users;
    }
}
