/*
 * Shows a JobFair as a list row with a picture, title, subtitle and time, and reports a tap on the
 * row to the consumer given to the constructor. The picture is chosen from three bundled drawables
 * by the item's acb404 code, not loaded from a URL. The holder captures the consumer in its click
 * lambda and reads its value field at tap time, so taps follow rebinding.
 */
package cn.com.norronix.dfjy.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.norronix.dfjy.model.JobFair;

import com.baochuang.dafeng.R;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

public class JobFairViewBinder extends ItemViewBinder<JobFair, JobFairViewBinder.Holder> {
    private Consumer<JobFair> listener;

    public JobFairViewBinder(Consumer<JobFair> consumer) {
        this.listener = consumer;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_job_fair, parent, false);
        return new Holder(view, listener);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull JobFair item) {
        holder.value = item;
        holder.titleTv.setText(item.acb304);
        holder.subTitleTv.setText(item.acb30g);
        holder.timeTv.setText(item.acb30b);
        // Maps acb404 "0", "1" and "2" to zph2, zph3 and zph1 respectively. Any other value,
        // including null, leaves pictureIv showing whatever it last displayed.
        if ("0".equals(item.acb404)) {
            holder.pictureIv.setImageResource(R.drawable.zph2);
        } else if ("1".equals(item.acb404)) {
            holder.pictureIv.setImageResource(R.drawable.zph3);
        } else if ("2".equals(item.acb404)) {
            holder.pictureIv.setImageResource(R.drawable.zph1);
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.pictureIv)
        ImageView pictureIv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.subTitleTv)
        TextView subTitleTv;
        @BindView(R.id.timeTv)
        TextView timeTv;

        JobFair value;

        Holder(View view, Consumer<JobFair> consumer) {
            super(view);
            ButterKnife.bind(this, view);
            // One listener is set per holder at creation; any exception from the consumer is
            // printed and swallowed.
            view.setOnClickListener(v -> {
                try {
                    consumer.accept(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

    }
}
