/*
 * Helpers for web page URLs and WebViews. The permission checks read the comma-separated
 * permissions query parameter and look for one UrlPermission name in it. getDeployUrl rewrites a
 * URL's deploy query parameter into real parameters taken from a caller's map, then strips deploy
 * and permissions. resolveParams splits raw query strings into maps. getRemoveElementJs and
 * clearWebView work on WebView pages.
 */
package cn.com.norronix.tools.util;

import android.net.Uri;
import android.os.Looper;
import android.support.annotation.StringDef;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import cn.com.norronix.library.tools.EncodeUtils;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.ValidateUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UrlTools {

    /**
     * These are query parameter names read by the methods below; URI_KEY_VALUE_EXIST is a marker
     * value in the params map, not a parameter name.
     */
    public final static String URI_PARAMETER_PERMISSIONS = "permissions";
    public final static String URI_PARAMETER_DEPLOY = "deploy";
    public final static String URI_KEY_VALUE_EXIST = "deployExist";

    /**
     * 实名认证权限校验
     */
    public static final String URL_PERMISSIONS_VERIFY_REAL_PERSON = "realPerson";
    /**
     * 人脸识别权限校验
     */
    public static final String URL_PERMISSIONS_VERIFY_SBK_FACE = "faceAuth";
    /**
     * 短信权限校验
     */
    public static final String URL_PERMISSIONS_VERIFY_SBK_SMS = "smsAuth";
    /**
     * 密码权限校验
     */
    public static final String URL_PERMISSIONS_VERIFY_SBK_PSW = "pwdAuth";


    @StringDef({URL_PERMISSIONS_VERIFY_REAL_PERSON, URL_PERMISSIONS_VERIFY_SBK_FACE, URL_PERMISSIONS_VERIFY_SBK_PSW, URL_PERMISSIONS_VERIFY_SBK_SMS})
    public @interface UrlPermission {
    }

    /**
     * 生成删除页面中指定class或标签的首个元素的js，多个名称以逗号分隔
     */
    public static String getRemoveElementJs(String names) {
        // For names "a,b" the script removes, for each name, the first element with that class and
        // the first element with that tag name, checking each exists first; empty input returns
        // null.
        if (!TextUtils.isEmpty(names)) {
            StringBuilder js = new StringBuilder("javascript:(function() { ");
            for (String item : names.split(",")) {
                js.append("var child=document.getElementsByClassName('" + item
                        + "')[0];var hobby = document.getElementsByTagName('" + item + "')[0];");
                js.append("if('undefined' != typeof child)child.parentNode.removeChild(child);if('undefined' != typeof hobby)hobby.parentNode.removeChild(hobby);");
            }
            return js.append("})()").toString();
        }
        return null;
    }

    public static boolean isExistPermissions(String url, @UrlPermission String permission) {
        return isValueExistPermissions(getUrlParams(url), permission);
    }

    public static String getUrlParams(String url) {
        if (!TextUtils.isEmpty(url)) {//为空默认没权限
            // Only the part from the first ? is parsed, so permissions is read from a query-only
            // URI; non-web URLs and URLs without a query give an empty string.
            if (ValidateUtils.isWebUrl(url) && url.indexOf("?") >= 0) {//url是个有效的网址
                return Uri.parse(url.substring(url.indexOf("?"))).getQueryParameter(URI_PARAMETER_PERMISSIONS);
            }
        }
        return "";
    }

    public static boolean isValueExistPermissions(String permissions, @UrlPermission String permission) {
        if (TextUtils.isEmpty(permissions)) {
            return false;
        }
        // Matching is exact for each comma-separated item, so spaces around a name prevent a
        // match.
        String[] values = permissions.split(",");
        if (values.length > 0) {
            for (String item : values) {
                if (permission.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getDeployUrl(Map<String, String> params, String url, Consumer<String> existAction) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String preffixExist = "?" + URI_PARAMETER_DEPLOY + "=", nextExist = "&" + URI_PARAMETER_DEPLOY + "=";
        // The deploy parameter must appear after position 0 and params must be non-empty;
        // otherwise the URL comes back unchanged.
        if ((url.indexOf(preffixExist) > 0 || url.indexOf(nextExist) > 0) && params != null && !params.isEmpty()) {
            String deployValue = Uri.parse(url.substring(url.indexOf("?"))).getQueryParameter(URI_PARAMETER_DEPLOY);
            if (!TextUtils.isEmpty(deployValue)) {
                String[] deploys = deployValue.split(",");
                if (deploys != null && deploys.length > 0) {
                    int start = url.indexOf("?");
                    String newUrl = url.substring(0, start);
                    Uri.Builder builder = Uri.parse(url.substring(start)).buildUpon();
                    for (String item : deploys) {
                        String key = null, value = null;
                        // Each deploy item is either key-name, which looks up key in params and
                        // emits the result under name, or a single name used for both; any parts
                        // after a second dash are ignored.
                        String[] strs = item.split("-");
                        if (strs.length > 1) {
                            key = strs[0];
                            value = strs[1];
                            item = params.get(key);
                        } else {
                            value = item;
                            item = params.get(item);
                        }
                        if (!TextUtils.isEmpty(item)) {
                            // The marker value emits nothing and instead passes the name to
                            // existAction; an exception from it is logged and the loop goes on.
                            if (URI_KEY_VALUE_EXIST.equalsIgnoreCase(item)) {
                                if (existAction != null) {
                                    try {
                                        existAction.accept(value);
                                    } catch (Exception e) {
                                        LogUtils.e(e.getMessage(), e);
                                    }
                                }
                            } else {
                                builder.appendQueryParameter(value, item);
                            }
                        }
                    }
                    Uri.Builder builder2 = new Uri.Builder();
                    Uri uri = builder.build();
                    for (String item : uri.getQueryParameterNames()) {
                        if (item.equals(URI_PARAMETER_DEPLOY) || item.equals(URI_PARAMETER_PERMISSIONS)) {
                            continue;
                        }
                        builder2.appendQueryParameter(item, uri.getQueryParameter(item));
                    }
                    return newUrl + builder2.build().toString();
                }
            }
        }
        return url;

    }

    public static String getDeployUrl(Map<String, String> params, String url) {
        return getDeployUrl(params, url, null);

    }


    public static Map<String, String> resolveParams(String string) {
        // Splits on & and then on the first =, so a=1&b=x=y gives {a=1, b=x=y}. Items without = or
        // with an empty name are skipped, a repeated name keeps its last value, and values stay
        // encoded.
        String[] paras = string.split("&");
        Map<String, String> map = new HashMap<>();
        for (String item : paras) {
            int start = item.indexOf("=");
            if (start > 0) {
                map.put(item.substring(0, start), item.substring(start + 1));
            }
        }
        return map;
    }

    public static Map<String, String> resolveDecodeParams(String string) {
        String[] paras = string.split("&");
        Map<String, String> map = new HashMap<>();
        for (String item : paras) {
            int start = item.indexOf("=");
            if (start > 0) {
                // Only values are URL-decoded; names are kept as they appear.
                map.put(item.substring(0, start), EncodeUtils.urlDecode(item.substring(start + 1)));
            }
        }
        return map;
    }

    public static final void clearWebView(WebView wv) {
        if (wv == null) return;

        // 确保操作即WebView的操作均在主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        // 容错
        wv.loadUrl("about:blank");
        // The teardown order is: blank page and stop loading, drop pending handler messages,
        // remove child views, detach from the parent, clear the clients, tag and history, and only
        // then destroy, which expects the view to be out of the hierarchy.
        wv.stopLoading();

        if (wv.getHandler() != null) {
            wv.getHandler().removeCallbacksAndMessages(null);
        }
        wv.removeAllViews();

        ViewParent parent = wv.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(wv);
        }
        // Don't need the wv anymore.
        wv.setWebChromeClient(null);
        wv.setWebViewClient(null);
        wv.setTag(null);
        wv.clearHistory();
        wv.destroy();
    }
}
