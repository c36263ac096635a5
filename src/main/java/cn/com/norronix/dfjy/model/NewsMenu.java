package cn.com.norronix.dfjy.model;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;

/**
 * A news category; its type reaches the list page as the int extra "noteId".
 */
public class NewsMenu extends Menu {
    int type;

    public NewsMenu() {
    }

    public NewsMenu(int type, String title, @DrawableRes int pictureRes, Class<?> activity) {
        super(title, pictureRes, activity);
        this.type = type;
    }

    @Override
    public void toPage(Context context) {
        if (activity != null) {
            context.startActivity(new Intent(context, activity).putExtra("noteId", type));
        }
    }
}
