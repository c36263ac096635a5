package lorderel.wangxin.com.lorderel.utils.recyclerview;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The theme's list divider between the rows of a vertical list.
 */
public class SimpleDividerDecoration extends DividerItemDecoration {

    public SimpleDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
