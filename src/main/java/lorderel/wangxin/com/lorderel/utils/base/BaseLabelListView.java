/*
 * setData builds one TextView per item, each with its own rounded GradientDrawable whose fill,
 * stroke and text colours come from the subclass's hex strings. FlowLayout then wraps the labels
 * into lines with 8dp gaps. Every setData call replaces all the labels, so calling it again is how
 * the labels are refreshed.
 */
package lorderel.wangxin.com.lorderel.utils.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.internal.FlowLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

import lorderel.wangxin.com.lorderel.utils.PxUtils;

/**
 * Shows items as rounded labels that wrap onto new lines. Subclasses say how an item gives its
 * name, its "1" selected flag and its colours (hex without '#').
 */
public abstract class BaseLabelListView<T> extends FlowLayout {

    private int size = 14;

    public BaseLabelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemSpacing(PxUtils.dip2px(context, 8));
        setLineSpacing(PxUtils.dip2px(context, 8));
    }

    /**
     * Text size in sp of the labels set after this call.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setData(List<T> list) {
        // Clearing first keeps the labels of an earlier list from piling up under the new ones.
        removeAllViews();
        int padding = PxUtils.dip2px(getContext(), 8);
        for (T item : list) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(padding);
            // The '#' is added here, so a subclass must return bare hex. A value of "#9dc9f8"
            // becomes "##9dc9f8", and Color.parseColor throws IllegalArgumentException for it, as
            // it does for "#null".
            background.setColor(Color.parseColor("#" + getBackgroundColor(item)));
            background.setStroke(1, Color.parseColor("#" + getStrokeColor(item)));
            TextView label = new TextView(getContext());
            label.setText(getLabelName(item));
            label.setTextSize(size);
            label.setTextColor(Color.parseColor("#" + getTextColor(item)));
            label.setBackground(background);
            // With the 8dp padding value, each label gets 8dp on its sides and 4dp above and
            // below, and the corner radius matches the side padding.
            label.setPadding(padding, padding / 2, padding, padding / 2);
            label.setSelected("1".equals(getLabelSelected(item)));
            addView(label);
        }
    }

    public abstract String getLabelName(T obj);

    public abstract String getLabelSelected(T obj);

    public abstract String getTextColor(T obj);

    public abstract String getBackgroundColor(T obj);

    public abstract String getStrokeColor(T obj);
}
