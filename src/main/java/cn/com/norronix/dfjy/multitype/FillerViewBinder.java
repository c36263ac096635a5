/*
 * Renders a Filler item as a plain View whose width, height and background color all come from the
 * item, so it appears as a blank colored block in the list.
 */
package cn.com.norronix.dfjy.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.dfjy.model.Filler;

import me.drakeet.multitype.ItemViewBinder;

public class FillerViewBinder extends ItemViewBinder<Filler, FillerViewBinder.Holder> {
    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(new View(inflater.getContext()));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Filler item) {
        // Layout params are set on every bind rather than at creation, because a recycled holder
        // may receive a Filler with a different width and height.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(item.width, item.height));
        holder.itemView.setBackgroundColor((item.color));
    }


    public class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }
    }

}
