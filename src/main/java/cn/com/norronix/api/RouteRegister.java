package cn.com.norronix.api;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Does what ARouter's register plugin does in an APK build: hands each generated route, provider
 * and interceptor table to LogisticsCenter, since ARouter.init finds them only by scanning dex
 * files, which this build doesn't make.
 */
final class RouteRegister {
    private static final String[] TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$eplibrary",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$eplibrary",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$eplibrary",
    };

    static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                register.invoke(null, table);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
