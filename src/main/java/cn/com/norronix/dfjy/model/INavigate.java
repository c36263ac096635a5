package cn.com.norronix.dfjy.model;

import android.content.Context;

/**
 * An item that opens a page when tapped.
 */
public interface INavigate {
    void toPage(Context context);
}
