/*
 * Binds GameLabel to BaseLabelListView: each accessor the base class asks for returns the matching
 * GameLabel field unchanged, namely name, select, textColor, backgroudColor and strokeColor. The
 * shorter constructors pass a null attribute set and a default style attribute of 0 on to the
 * three-argument constructor.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.content.Context;
import android.util.AttributeSet;

import lorderel.wangxin.com.lorderel.utils.base.BaseLabelListView;
import lorderel.wangxin.com.lorderel.utils.entity.GameLabel;

public class LabelListView extends BaseLabelListView<GameLabel> {

    public LabelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LabelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelListView(Context context) {
        this(context, null);
    }

    @Override
    public String getLabelName(GameLabel obj) {
        return obj.name;
    }

    @Override
    public String getLabelSelected(GameLabel obj) {
        return obj.select;
    }

    @Override
    public String getTextColor(GameLabel obj) {
        return obj.textColor;
    }

    @Override
    public String getBackgroundColor(GameLabel obj) {
        return obj.backgroudColor;
    }

    @Override
    public String getStrokeColor(GameLabel obj) {
        return obj.strokeColor;
    }

}
