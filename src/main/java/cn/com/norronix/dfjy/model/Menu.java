/*
 * Picks a page on tap: an activity class comes before a link, a link is resolved through
 * RouterUtil and opened with ARouter, and an entry with neither opens nothing.
 */
package cn.com.norronix.dfjy.model;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A menu entry that opens an activity or a route/web link. The no-argument one is a blank cell
 * that opens nothing.
 */
public class Menu implements INavigate {
    public String title;
    @DrawableRes
    public int pictureRes;
    /**
     * Package-visible so that subclasses such as NewsMenu and CompanyMenu can read the target.
     */
    Class<?> activity;
    String uri;

    public Menu() {
    }

    public Menu(String title, @DrawableRes int pictureRes, Class<?> activity) {
        this.title = title;
        this.pictureRes = pictureRes;
        this.activity = activity;
    }

    public Menu(String title, @DrawableRes int pictureRes, String uri) {
        this.title = title;
        this.pictureRes = pictureRes;
        this.uri = uri;
    }

    @Override
    public void toPage(Context context) {
        // Checked first, so an entry that has both an activity and a uri opens the activity.
        if (activity != null) {
            context.startActivity(new Intent(context, activity));
        } else if (!TextUtils.isEmpty(uri)) {
            ARouter.getInstance().build(RouterUtil.getUri(uri)).navigation(context);
        }
    }
}
