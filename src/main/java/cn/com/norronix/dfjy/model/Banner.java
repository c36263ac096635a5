/*
 * Routes a tapped banner to its link by converting banner_href with RouterUtil.getUri and
 * navigating with ARouter.
 */
package cn.com.norronix.dfjy.model;

import android.content.Context;
import android.text.TextUtils;

import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import lorderel.wangxin.com.lorderel.bean.CompanyImgBean;

/**
 * A home carousel image (common/index/banner); a tap opens its link.
 */
public class Banner extends CompanyImgBean implements INavigate {

    @Override
    public void toPage(Context context) {
        // A null or empty href makes the banner display-only, and a tap does nothing.
        if (!TextUtils.isEmpty(banner_href)) {
            ARouter.getInstance().build(RouterUtil.getUri(banner_href)).navigation(context);
        }
    }
}
