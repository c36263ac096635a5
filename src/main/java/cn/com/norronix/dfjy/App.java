/*
 * Application entry point that keeps a static reference to itself. onCreate initializes xUtils,
 * JPush and JAnalytics, an RxJava global error handler, the shared EPApi layer with this app's
 * scheme, host and web path, and EsscSDK.
 */
package cn.com.norronix.dfjy;

import android.app.Application;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.api.EPConfig;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import io.reactivex.plugins.RxJavaPlugins;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.http.ApiErrorHandler;

public class App extends Application {
    public static App app;

    /**
     * Throws instead of returning null if called before onCreate has assigned app.
     */
    public static App getInstance() {
        if (app == null) {
            throw new NullPointerException("MyApplication is null!");
        }
        return app;
    }

    /**
     * One switch for debug output passed to xUtils, JAnalytics, EPApi and, through EPApi, ARouter
     * and logging; JPush debug mode is set to true on its own.
     */
    public static final boolean debug = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK is initialized, so getInstance works from this point on.
        app = this;
        x.Ext.init(this);
        x.Ext.setDebug(debug);

        //极光统计
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);        // 初始化 JPush
        JAnalyticsInterface.init(this);
        JAnalyticsInterface.setDebugMode(debug);

        JAnalyticsInterface.initCrashHandler(this);

        // Errors that RxJava cannot deliver to a subscriber go to the consumer that
        // ApiErrorHandler builds for this context.
        RxJavaPlugins.setErrorHandler(ApiErrorHandler.displayErrorConsumer(this));
        EPApi.init(EPConfig.newBuilder(this).debug(debug)
                .openLeakCanary(false) //是否启用LeakCanary 内存泄漏检测工具
                .setWebUri("/public/web")
                .setScheme("ep-dfjy")
                .setHost("dfjy.app")
                .build());

        /**
         * init it in the function of onCreate in ur Application
         */
        EsscSDK.init(this, "https://ssc.mohrss.gov.cn");
        EsscSDK.getInstance().setTitleColor("#197FEE");
    }
}
