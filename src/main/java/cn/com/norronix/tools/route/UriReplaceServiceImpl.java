/*
 * Rewrites URIs before ARouter navigates. A URI whose scheme and host match the app config is
 * looked up in the route table. Activity routes become a relative path URI with the same query,
 * and fragment routes become the generic /base/simple route with the fragment path and route
 * extra; failed lookups become the not-found fragment. Web URLs are wrapped in the configured web
 * container route, and all other URIs, including those without a scheme, are returned unchanged.
 */
package cn.com.norronix.tools.route;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.EncodeUtils;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.ValidateUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/norronix/pathReplace")
public class UriReplaceServiceImpl implements PathReplaceService {
    @Override
    public String forString(String path) {
        return handlePath(false, Uri.parse(path)).toString();
    }

    @Override
    public Uri forUri(Uri uri) {
        return handlePath(true, uri);
    }

    private Uri handlePath(boolean runUri, Uri uri) {
        if (!TextUtils.isEmpty(uri.getScheme())) {
            if (EPApi.getConfig().getScheme().equals(uri.getScheme()) && EPApi.getConfig().getHost().equals(uri.getHost())) {
                String path = uri.getPath();
                try {
                    Postcard postcard = ARouter.getInstance().build(path);
                    // Fills in the route type and extra from the registered routes; an unknown
                    // path throws and ends up in the catch below.
                    LogisticsCenter.completion(postcard);
                    int pExtra = postcard.getExtra();
                    switch (postcard.getType()) {
                        case ACTIVITY:
                            uri = RouterUtil.builder(path, uri.toString());
                            break;
                        case FRAGMENT:
                            if (!runUri) {
                                // IllegalAccessError is an Error, not an Exception, so the catch
                                // below does not handle it and it reaches whoever called
                                // forString.
                                throw new IllegalAccessError("Please use Uri.parse.E.g:ARouter.getInstance().build(Uri.parse(uri))");
                            } else {
                                uri = RouterUtil.builderWithFragment(path, uri.toString(), pExtra);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    uri = RouterUtil.builderWithFragment("/base/notFound");
                }
            } else if (ValidateUtils.isWebUrl(uri.toString())) {
                String webUrl = EPApi.getConfig().getWebUri();
                if (!TextUtils.isEmpty(webUrl)) {
                    String url = uri.toString();
                    if (!ValidateUtils.isWebUrl(url)) {
                        url = EncodeUtils.urlDecode(url);
                    }
                    // The result is the web container path with the original address in the url
                    // query parameter.
                    uri = RouterUtil.builder(webUrl).buildUpon().appendQueryParameter(RouterUtil.Params.WEB_URL, url).build();
                } else {
                    // The title query is part of the fragment string, so it ends up encoded inside
                    // the fragmentUri parameter.
                    uri = RouterUtil.builderWithFragment("/base/notFound" + "?title=" + "未找到网页容器");
                    LogUtils.e("请在EPApi.init中的EPConfig中setWebUri设置uri地址");
                }
            }
        }
        return uri;
    }

    @Override
    public void init(Context context) {

    }
}
