/*
 * Shows a Job as a list row: a logo fetched through Glide, a trimmed title, a price, and three
 * subtitle lines, one of which joins three fields with separators. Tapping the row passes the
 * holder's current Job to the consumer given to the constructor. The holder stores the item on
 * each bind so that the click lambda set at creation stays current.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.dfjy.model.Job;
import cn.com.norronix.tools.glide.GlideApp;

import com.baochuang.dafeng.R;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

public class JobViewBinder extends ItemViewBinder<Job, JobViewBinder.Holder> {
    private Consumer<Job> listener;

    public JobViewBinder(Consumer<Job> consumer) {
        this.listener = consumer;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_job, parent, false);
        return new Holder(view, listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Job item) {
        holder.value = item;
        // The logo load is started into the reused ImageView on every bind, with GlideApp's
        // placeHolder() option applied.
        GlideApp.with(holder.getContext())
                .load(item.logo_url)
                .placeHolder()
                .into(holder.pictureIv);
        // TextUtils.isEmpty treats null and "" alike, so both show an empty title; any other title
        // has its surrounding whitespace trimmed.
        holder.titleTv.setText(!TextUtils.isEmpty(item.aaq001) ? item.aaq001.trim() : "");
        holder.priceTv.setText(item.ecd217);
        holder.subTitleTv.setText(item.aab301);
        // Joins three fields with " | " between them; for example, "A", "B" and "C" give "A | B |
        // C".
        holder.subTitle1Tv.setText(item.eec103 + " | " + item.aac011 + " | " + item.ecd210);
        holder.subTitle2Tv.setText(item.aab004);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.pictureIv)
        ImageView pictureIv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.priceTv)
        TextView priceTv;
        @BindView(R.id.subTitleTv)
        TextView subTitleTv;
        @BindView(R.id.subTitle1Tv)
        TextView subTitle1Tv;
        @BindView(R.id.subTitle2Tv)
        TextView subTitle2Tv;

        Job value;

        Holder(View view, Consumer<Job> consumer) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                try {
                    consumer.accept(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

        }

        /**
         * Gives onBindViewHolder a Context for GlideApp.with.
         */
        public Context getContext() {
            return itemView.getContext();
        }
    }
}
