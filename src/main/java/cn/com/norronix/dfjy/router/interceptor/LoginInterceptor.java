/*
 * Router interceptor that sends a guest to the login screen when the target route needs a login. A
 * route needs one if bit 0x0001 is set in its extra, or if it is the "/public/web" page and its
 * embedded url asks for "login". Logged-in users always pass straight through.
 */
package cn.com.norronix.dfjy.router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.tools.route.RouterUtil;
import cn.com.norronix.tools.util.UrlTools;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import lorderel.wangxin.com.lorderel.bean.User;
import lorderel.wangxin.com.lorderel.ui.LoginActivity;

@Interceptor(name = "登录权限拦截器", priority = 1)
public class LoginInterceptor implements IInterceptor {
    /**
     * This is the same bit as MainPage.RoutePermission.LOGIN.
     */
    public static final short PERMISSION = 1;

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (needPermissionModule(postcard)) {
            Activity activity = ActivitiesManager.getInstance().currentActivity();
            // The original route is interrupted and is not reopened here after login, so the
            // caller has to navigate again.
            activity.startActivity(new Intent(activity, LoginActivity.class));
            callback.onInterrupt(null);
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * This is public and static so that other code can run the same test without going through the
     * router.
     */
    public static boolean needPermissionModule(Postcard postcard) {
        if (User.get().isLogined()){
            return false;
        }
        // For example, an extra of 0x0005 gives 0x0005 & 0x0001 = 1, which is non-zero, so the
        // route needs a login.
        boolean result = (postcard.getExtra() & PERMISSION) != 0;
        if (!result) {
            String path = RouterUtil.extractPath(postcard);
            if ("/public/web".equals(path)) {
                String url = RouterUtil.extractQueryParameterNames(postcard, "url");
                result = UrlTools.isExistPermissions(url, "login");
            }
        }

        return result;
    }
}
