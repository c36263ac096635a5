/*
 * Holds process-wide static state for the shared library layer. init stores the config, optionally
 * installs LeakCanary, and sets up toasts, a tag store, routes and logging. The getters expose
 * these values afterwards. init must run before getContext, because getContext dereferences the
 * stored config.
 */
package cn.com.norronix.api;

import android.app.Application;

import cn.com.norronix.library.store.AppTagStore;
import cn.com.norronix.library.tools.EpUtils;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.toast.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class EPApi {
    private static EPConfig mConfig;
    private static RefWatcher refWatcher;
    private static AppTagStore mAppTag;

    public static void init(EPConfig config) {
        // Only the main process initializes. In any other process mConfig stays null, so
        // getContext and getConfig give nothing usable there.
        if (!EpUtils.isMainProcess(config.builder.context)) {
            return;
        }
        mConfig = config;
        // refWatcher is set only when the flag is on; otherwise getRefWatcher returns null.
        if (mConfig.builder.openLeakCanary) {
            refWatcher = LeakCanary.install(mConfig.builder.context);
        }
        ToastUtils.init(getContext());

        mAppTag = new AppTagStore();

        if (mConfig.builder.debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        RouteRegister.register();
        ARouter.init(mConfig.builder.context);
        LogUtils.setAllEnable(mConfig.builder.debug);
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }

    public static EPConfig getConfig() {
        return mConfig;
    }

    public static Application getContext() {
        return mConfig.builder.context;
    }

    public static AppTagStore getStore() {
        // The store is created lazily here as well, so callers still get one when init returned
        // early or never ran.
        if (mAppTag == null) {
            mAppTag = new AppTagStore();
        }
        return mAppTag;
    }
}
