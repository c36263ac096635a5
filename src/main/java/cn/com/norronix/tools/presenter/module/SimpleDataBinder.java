package cn.com.norronix.tools.presenter.module;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Finds the page SimpleActivity shows: a fragment class given by newIntent, or a fragment route
 * given as "fragmentUri" (in the extras or in the link the activity was routed with).
 */
public class SimpleDataBinder extends AbstractDataBinder<SimpleActivity> {

    public SimpleDataBinder(SimpleActivity presenter) {
        super(presenter);
    }

    public void loadData(Bundle extras) {
        Bundle arguments = extras == null ? new Bundle() : new Bundle(extras);
        String link = arguments.getString(ARouter.RAW_URI);
        if (link != null) {
            // The link's query parameters, and those of the fragment route inside it, become the
            // page's arguments.
            Uri uri = Uri.parse(link);
            for (String name : uri.getQueryParameterNames()) {
                if (RouterUtil.Params.FRAGMENT_CLZ.equals(name)) {
                    continue;
                }
                arguments.putString(name, uri.getQueryParameter(name));
            }
        }
        Fragment fragment = null;
        String clz = arguments.getString(RouterUtil.Params.FRAGMENT_CLZ);
        String path = arguments.getString(RouterUtil.Params.FRAGMENT_URI);
        try {
            if (!TextUtils.isEmpty(clz)) {
                fragment = (Fragment) Class.forName(clz).newInstance();
            } else if (!TextUtils.isEmpty(path)) {
                Uri uri = Uri.parse(path);
                for (String name : uri.getQueryParameterNames()) {
                    arguments.putString(name, uri.getQueryParameter(name));
                }
                fragment = (Fragment) ARouter.getInstance().build(uri.getPath()).navigation();
            }
        } catch (Exception e) {
            fragment = null;
        }
        presenter.setPage(fragment, arguments);
    }
}
