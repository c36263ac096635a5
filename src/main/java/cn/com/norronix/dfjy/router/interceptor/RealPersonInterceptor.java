/*
 * Router interceptor for routes that need a claimed card. It passes a route only when the card
 * binding loads with a non-empty sign number. Otherwise it shows either the failure message or a
 * dialog offering the claim page, and it interrupts the route. Before that check, the postcard is
 * saved in the EPApi store under "historyPostcard". Unlike the other two interceptors, this one
 * applies to guests as well.
 */
package cn.com.norronix.dfjy.router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.dfjy.presenter.data.service.EsscDataBinder;
import cn.com.norronix.dfjy.router.MainPage;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.tools.route.RouterUtil;
import cn.com.norronix.tools.util.UrlTools;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baochuang.dafeng.R;

@Interceptor(name = "实人权限拦截器", priority = 3)
public class RealPersonInterceptor implements IInterceptor {
    /**
     * This bit is also included in MainPage.RoutePermission.REAL_PERSON (0x0005).
     */
    public static final short PERMISSION = 0x0004;

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (needPermissionModule(postcard)) {
            // The postcard is saved before the load starts, so it is stored whether the check then
            // passes or fails.
            EPApi.getStore().set(false, "historyPostcard", postcard);

            // The current activity must be a BaseActivity, because the cast throws otherwise.
            BaseActivity baseActivity = (BaseActivity) ActivitiesManager.getInstance().currentActivity();
            EsscDataBinder binder = new EsscDataBinder(baseActivity);
            binder.load(response -> {
                if (response.success && response.body != null && !TextUtils.isEmpty(response.body.signNo)) {
                    callback.onContinue(postcard);
                } else {
                    if (!response.success) {
                        baseActivity.showTips(3, response.message);
                    } else {
                        new AlertDialog.Builder(baseActivity)
                                .setMessage(R.string.please_goto_real_person)
                                .setPositiveButton("前往申领", (dialog, which) -> {
                                    dialog.dismiss();

                                    // The dialog only starts the claim page. The interrupted route
                                    // is not reopened here.
                                    ARouter.getInstance().build(RouterUtil.getUri(MainPage.PService.PATH_GOTO_ESSC)).navigation(baseActivity);
                                })
                                .setNegativeButton("暂不访问", (dialog, which) -> dialog.dismiss())
                                .create()
                                .show();
                    }
                    callback.onInterrupt(null);
                }
            });
        } else {
            callback.onContinue(postcard);
        }
    }

    public static boolean needPermissionModule(Postcard postcard) {
        // For example, an extra of 0x0005 gives 0x0005 & 0x0004 = 4, so the check is needed. An
        // extra of 0x0001 gives 0 and falls through to the check on the web page.
        boolean result = (postcard.getExtra() & PERMISSION) != 0;
        if (!result) {
            String path = RouterUtil.extractPath(postcard);
            if ("/public/web".equals(path)) {
                String permissions = UrlTools.getUrlParams(RouterUtil.extractQueryParameterNames(postcard, "url"));
                result = UrlTools.isValueExistPermissions(permissions, "realPerson");
            }
        }

        return result;
    }

    private void runMain(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
