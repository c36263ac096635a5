/*
 * Callback a list binder invokes when an item is picked, passing a string and two views.
 */
package lorderel.wangxin.com.lorderel.adapter.company.interf;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p/>
 * Describe：期望职位选择
 */
public interface OnExpectPostSelectListener {
    void expectPostSelected(String ns113, TextView textView, ImageView ivDelete);
}
