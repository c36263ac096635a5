/*
 * Converts dp to pixels through SizeUtils; the context argument is not used.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.content.Context;

import cn.com.norronix.library.tools.SizeUtils;

public class PxUtils {

    public static int dip2px(Context context, float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }
}
