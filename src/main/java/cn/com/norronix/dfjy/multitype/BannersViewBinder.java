/*
 * Shows a Banners item as one auto-playing image carousel from the com.youth.banner library,
 * spanning the list width. Each holder creates the carousel and its Glide image loader once.
 * Binding stores the item, hands over its images and starts playback, and recycling stops it. A
 * tap passes the Banner at the tapped position to the consumer given to the constructor.
 */
package cn.com.norronix.dfjy.multitype;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.norronix.dfjy.model.Banner;
import cn.com.norronix.dfjy.model.Banners;
import cn.com.norronix.library.tools.SizeUtils;
import cn.com.norronix.tools.glide.GlideApp;

import com.youth.banner.loader.ImageLoader;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

public class BannersViewBinder extends ItemViewBinder<Banners, BannersViewBinder.Holder> {
    private static final int UI_HEIGHT = 332;
    private Consumer<Banner> consumer;

    public BannersViewBinder(Consumer<Banner> consumer) {
        this.consumer = consumer;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(new com.youth.banner.Banner(inflater.getContext()));
        // The listener is attached once per holder and reads holder.banners at tap time, so it
        // reports from the item bound last.
        holder.itemView.setOnBannerListener(position -> {
            try {
                // The tap position indexes the item's banners list, so that list must be in the
                // same order as getImages(). Any exception, including one from the consumer, is
                // printed and swallowed.
                consumer.accept(holder.banners.banners.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Banners item) {
        holder.banners = item;
        holder.itemView.setImages(item.getImages());
        holder.itemView.start();
    }

    @Override
    protected void onViewRecycled(@NonNull Holder holder) {
        super.onViewRecycled(holder);
        // Stops auto-play for a view leaving the list; the next bind calls start() again.
        holder.itemView.stopAutoPlay();
    }

    class Holder extends RecyclerView.ViewHolder {
        com.youth.banner.Banner itemView;
        Banners banners;

        Holder(com.youth.banner.Banner itemView) {
            super(itemView);
            this.itemView = itemView;
            // -1 is MATCH_PARENT, so only the height comes from SizeUtils.
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(-1, SizeUtils.getPercentWidthSize(460.0F)));
            this.itemView.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    GlideApp.with(context)
                            .load(path)
                            .placeHolder()
                            .into(imageView);
                }
            });
        }
    }

}
