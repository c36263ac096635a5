/*
 * Router interceptor that requires an extra identity check before a route opens, for logged-in
 * users whose route asks for one. needPermissions reduces the requested permissions to a single
 * method. process then loads the user's card binding. If a sign number exists, gotoSbk runs the
 * check through the SDK, and the original route opens again only when the SDK reports one of three
 * action types. Every path that does not call onContinue calls onInterrupt, so the router never
 * waits for ever.
 */
package cn.com.norronix.dfjy.router.interceptor;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.com.norronix.dfjy.presenter.data.service.EsscDataBinder;
import cn.com.norronix.dfjy.router.MainPage;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.tools.route.RouterUtil;
import cn.com.norronix.tools.util.UrlTools;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baochuang.dafeng.R;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import org.json.JSONException;
import org.json.JSONObject;

import lorderel.wangxin.com.lorderel.bean.User;

@Interceptor(name = "电子社保卡拦截器", priority = 9)
public class DzsbkVerifyInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    /**
     * Guests are never checked here, because needVerify stays false when the user is not logged
     * in.
     */
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        boolean needVerify = false;
        String permissions = "";
        if (User.get().isLogined()) {
            permissions = needPermissions(postcard);
            needVerify = !TextUtils.isEmpty(permissions);
        }

        if (!needVerify) {
            callback.onContinue(postcard);
        } else {
            // permissions is assigned twice, so it is not effectively final; this copy lets the
            // lambda capture it.
            final String verifyPermissions = permissions;
            // The current activity must be a BaseActivity, because the cast throws otherwise. It
            // serves as the host for the data loader, the tips and the dialog.
            BaseActivity baseActivity = (BaseActivity) ActivitiesManager.getInstance().currentActivity();
            EsscDataBinder binder = new EsscDataBinder(baseActivity);
            binder.load(response -> {
                if (response.success && response.body != null && !TextUtils.isEmpty(response.body.signNo)) {
                    // The route is interrupted now. If the check succeeds, gotoSbk reopens the
                    // same postcard itself.
                    gotoSbk(baseActivity, postcard,response.body.signNo, verifyPermissions);
                    callback.onInterrupt(null);
                } else {
                    if (!response.success) {
                        baseActivity.showTips(3, response.message);
                    } else {
                        // The claim page is allowed through when no sign number exists. Otherwise
                        // the "go and claim" button below, which navigates to that path, would be
                        // blocked by this same interceptor.
                        if ("/service/goToEssc".equals(RouterUtil.extractPath(postcard))){
                            callback.onContinue(postcard);
                            return;
                        } else {
                            new AlertDialog.Builder(baseActivity)
                                    .setMessage(R.string.please_goto_real_person)
                                    .setPositiveButton("前往申领", (dialog, which) -> {
                                        dialog.dismiss();
                                        ARouter.getInstance().build(RouterUtil.getUri(MainPage.PService.PATH_GOTO_ESSC)).navigation(baseActivity);
                                    })
                                    .setNegativeButton("暂不访问", (dialog, which) -> dialog.dismiss())
                                    .create()
                                    .show();
                        }
                    }
                    callback.onInterrupt(null);
                }
            });
        }
    }

    /**
     * Only "pwdAuth", "faceAuth" and "smsAuth" map to a validation URL. For any other value the
     * URL stays null, and nothing happens after the interrupt in process.
     */
    private void gotoSbk(BaseActivity baseActivity, Postcard postcard,String signNo, String permissions) {
        String url = null;
        if ("pwdAuth".equals(permissions)) {
            url = Biap.getInstance().getPwdValidate();
        } else if ("faceAuth".equals(permissions)) {
            url = Biap.getInstance().getFaceValidate();
        } else if ("smsAuth".equals(permissions)) {
            url = Biap.getInstance().getSmsValidate();
        }
        if (!TextUtils.isEmpty(url)) {
            final String validateUrl = url;
            EsscDataBinder binder = new EsscDataBinder(baseActivity);
            // The sign response body is appended as the query string of the validation URL. If it
            // is "abc", the SDK opens validateUrl + "?abc".
            binder.sign(signNo, response2 -> {
                if (response2.success) {
                    // The SDK is started through runMain so that it always launches on the UI
                    // thread.
                    runMain(baseActivity, () -> {
                        EsscSDK.getInstance().startSdk(baseActivity, validateUrl + "?" + response2.body, result -> {
                            LogUtils.i(result);
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // A result without actionType defaults to "111", which is not one
                                // of the resume codes, so the route stays interrupted.
                                String actionType = jsonObject.optString("actionType", "111");
                                // Resume the original route and close the SDK on these action types
                                if ("009".equals(actionType) || "010".equals(actionType) || "011".equals(actionType)) {
                                    // greenChannel skips all interceptors, so the resumed route
                                    // does not come back here and start another verification.
                                    postcard.greenChannel().navigation(baseActivity);
                                    EsscSDK.getInstance().closeSDK();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    });
                } else {
                    runMain(baseActivity, () -> baseActivity.showTips(4, response2.message));
                }
            });
        }
    }

    /**
     * runOnUiThread runs the task at once when the caller is already on the UI thread and posts it
     * otherwise.
     */
    private void runMain(Activity activity, Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /**
     * Checks the route's own "permissions" query value first. For "/public/web", or when that
     * value is empty, it uses the permissions taken from the route's "url" parameter instead. The
     * order of the checks sets a priority, so a request that names both faceAuth and smsAuth
     * returns "faceAuth". An empty string means no check is needed.
     */
    private String needPermissions(Postcard postcard) {
        String path = RouterUtil.extractPath(postcard);
        String permissions = postcard.getUri().getQueryParameter("permissions");
        if (TextUtils.isEmpty(permissions) || "/public/web".equals(path)) {
            String url = UrlTools.getUrlParams(RouterUtil.extractQueryParameterNames(postcard, "url"));

            permissions = url;
        }

        if (!UrlTools.isValueExistPermissions(permissions, "pwdAuth")) {
            if (!UrlTools.isValueExistPermissions(permissions, "faceAuth")) {
                if (!UrlTools.isValueExistPermissions(permissions, "smsAuth")) {
                    return "";
                } else {
                    return "smsAuth";
                }
            } else {
                return "faceAuth";
            }
        } else {
            return "pwdAuth";
        }
    }

}
