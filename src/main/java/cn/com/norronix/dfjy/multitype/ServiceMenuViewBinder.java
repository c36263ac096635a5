/*
 * Shows a Menu as a tile with an icon and a title, and forwards taps on the tile to an optional
 * Consumer. One click listener per holder reads holder.menu, which each bind replaces, so a tap
 * reports the most recently bound Menu. A Menu with an empty title is drawn as a blank tile with
 * its icon hidden, while a titled Menu shows its pictureRes icon.
 */
package cn.com.norronix.dfjy.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norronix.dfjy.model.Menu;

import com.baochuang.dafeng.R;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 服务菜单
 */
public class ServiceMenuViewBinder extends ItemViewBinder<Menu, ServiceMenuViewBinder.Holder> {

    Consumer<Menu> listener;

    public ServiceMenuViewBinder(Consumer<Menu> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.binder_service_menu, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener assigned after construction is
                // used, and a null listener makes taps do nothing.
                Consumer<Menu> listener = ServiceMenuViewBinder.this.listener;
                if (listener != null) {
                    try {
                        listener.accept(holder.menu);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Menu t) {
        holder.menu = t;

        // Clearing the title and hiding the icon keeps a recycled tile from showing the previous
        // item's content; the VISIBLE set below undoes the GONE on the next titled bind.
        if (TextUtils.isEmpty(t.title)) {
            holder.titleTv.setText("");
            holder.pictureIv.setVisibility(View.GONE);
            return;
        }
        holder.titleTv.setText(t.title);
        holder.pictureIv.setVisibility(View.VISIBLE);
        holder.pictureIv.setImageResource(t.pictureRes);
    }

    public class Holder extends RecyclerView.ViewHolder {

        public ImageView pictureIv;
        public TextView titleTv;
        Menu menu;

        public Holder(View itemView) {
            super(itemView);
            pictureIv = (ImageView) itemView.findViewById(R.id.pictureIv);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
        }

        Context getContext() {
            return itemView.getContext();
        }

    }
}
