/*
 * Restores the integer route extra for the generic fragment route: when a postcard targets
 * RouterUtil.URI_SIMPLE, pExtra is read from its extras bundle, or else from its URI query, and
 * set as the postcard's extra; routing then continues.
 */
package cn.com.norronix.tools.route;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "优先权限拦截器", priority = 0)
public class PretreatmentInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback interceptorCallback) {
        Uri uri = postcard.getUri();
        if (RouterUtil.URI_SIMPLE.equals(postcard.getPath())) {
            String pExtra = null;
            Bundle bundle = postcard.getExtras();
            if (bundle != null) {
                pExtra = bundle.getString(RouterUtil.Params.EP_EXTRA);
            }
            // The bundle value wins, and the query is consulted only when the bundle is absent or
            // has no non-empty pExtra; RouterUtil.Builder.build is what puts pExtra into the
            // query.
            if (TextUtils.isEmpty(pExtra)) {
                pExtra = uri.getQueryParameter(RouterUtil.Params.EP_EXTRA);
            }
            if (!TextUtils.isEmpty(pExtra)) {
                postcard.setExtra(Integer.valueOf(pExtra));
            }
        }
        interceptorCallback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {

    }
}
