/*
 * Shows each Menu as one TextView row with its title and its icon at the start edge. Tapping the
 * row hands the holder's current Menu to the consumer given to the constructor.
 */
package cn.com.norronix.dfjy.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norronix.dfjy.model.Menu;

import com.baochuang.dafeng.R;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

public class MeFunctionViewBinder extends ItemViewBinder<Menu, MeFunctionViewBinder.Holder> {
    Consumer<Menu> listener;

    public MeFunctionViewBinder(Consumer<Menu> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.binder_me_function, parent, false));
        // The listener is set once per holder and reads holder.value at tap time, so it follows
        // whichever Menu was bound last. Exceptions are printed and swallowed.
        holder.itemView.setOnClickListener(v -> {
            try {
                listener.accept(holder.value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Menu item) {
        holder.value = item;
        holder.itemView.setText(item.title);
        holder.itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.pictureRes, 0, 0, 0);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView itemView;
        Menu value;

        Holder(View view) {
            super(view);
            // This field hides ViewHolder.itemView with a TextView-typed copy; the cast requires
            // the root view of binder_me_function to be a TextView.
            this.itemView = (TextView) view;
        }
    }
}
