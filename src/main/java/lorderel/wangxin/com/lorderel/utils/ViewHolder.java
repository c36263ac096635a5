package lorderel.wangxin.com.lorderel.utils;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

/**
 * View holder for adapter rows: the child views found once are kept in the row's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, @IdRes int id) {
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
