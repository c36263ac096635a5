/*
 * Binds a PureRowText item to a PureRowTextView row in a multitype list. onCreateViewHolder
 * inflates binder_pure_row once per holder, and each bind stores the item on the holder and pushes
 * its title and subTitle into the view. The holder casts its root view to PureRowTextView, so the
 * layout's root must be that widget.
 */
package cn.com.norronix.dfjy.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.dfjy.model.PureRowText;
import cn.com.norronix.library.widget.PureRowTextView;

import com.baochuang.dafeng.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 纯文本行视图, 无图形式
 */
public class PureRowTextViewBinder extends ItemViewBinder<PureRowText, PureRowTextViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.binder_pure_row, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull PureRowText t) {
        holder.value = t;

        holder.itemView.setPureText(t.title);
        holder.itemView.setText(t.subTitle);
    }

    static class Holder extends RecyclerView.ViewHolder {

        PureRowText value;

        PureRowTextView itemView;

        Holder(View itemView) {
            super(itemView);
            // The cast throws ClassCastException if binder_pure_row's root view is any other type.
            this.itemView = (PureRowTextView) itemView;
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
