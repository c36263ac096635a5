/*
 * A section header that may link to a "more" page. Views ask hasUri whether to show the link.
 */
package cn.com.norronix.dfjy.model;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;

/**
 * Section title, with a "more" link when a target activity is given.
 */
public class TitleNav implements INavigate {
    public String title;
    @DrawableRes
    public int icon;
    Class<?> more;

    /**
     * A title with no more target, so hasUri is false.
     */
    public TitleNav(String title, @DrawableRes int icon) {
        this(title, icon, null);
    }

    public TitleNav(String title, @DrawableRes int icon, Class<?> more) {
        this.title = title;
        this.icon = icon;
        this.more = more;
    }

    public boolean hasUri() {
        return more != null;
    }

    @Override
    public void toPage(Context context) {
        // Precondition: more is non-null, so callers check hasUri before calling this.
        context.startActivity(new Intent(context, more));
    }
}
