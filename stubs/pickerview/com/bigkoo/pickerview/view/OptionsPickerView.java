// Stand-in for Android-PickerView's OptionsPickerView: the items of each level in a plain list
// dialog (IPickerViewData text, else toString); choosing an item shows the next level, if any,
// and the last choice calls the select listener with the indexes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final boolean outsideCancelable;
    private List<T> level1;
    private List<List<T>> level2;
    private List<List<List<T>>> level3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, boolean outsideCancelable) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.outsideCancelable = outsideCancelable;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        level1 = options1;
        level2 = options2;
        level3 = options3;
    }

    public void show() {
        // Each level opens its own list dialog in turn, and a tap chooses at once, with no confirm
        // step as in the library's wheels. For example, with no second-level list for index 2,
        // choosing index 2 calls the listener with (2, 0, 0). The View passed to the listener is
        // always null here.
        choose(level1, i -> {
            List<T> l2 = level2 != null && i < level2.size() ? level2.get(i) : null;
            if (l2 == null || l2.isEmpty()) {
                listener.onOptionsSelect(i, 0, 0, null);
                return;
            }
            choose(l2, j -> {
                List<List<T>> l3s = level3 != null && i < level3.size() ? level3.get(i) : null;
                List<T> l3 = l3s != null && j < l3s.size() ? l3s.get(j) : null;
                if (l3 == null || l3.isEmpty()) listener.onOptionsSelect(i, j, 0, null);
                else choose(l3, k -> listener.onOptionsSelect(i, j, k, null));
            });
        });
    }

    private interface Chosen {
        void at(int index);
    }

    private void choose(List<T> items, Chosen chosen) {
        CharSequence[] texts = new CharSequence[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        AlertDialog.Builder b = new AlertDialog.Builder(context).setItems(texts, (d, which) -> chosen.at(which))
                .setNegativeButton(android.R.string.cancel, null);
        if (!TextUtils.isEmpty(title)) b.setTitle(title);
        AlertDialog dialog = b.create();
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        dialog.show();
    }
}
