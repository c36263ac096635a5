/*
 * Shows a Resume as a list row with a photo, a name, the acb21i value and four subtitle lines, and
 * reports taps on the row to a Consumer given at construction. onCreateViewHolder inflates
 * binder_resume and attaches one click listener per holder. onBindViewHolder stores the current
 * Resume in holder.value, which that listener reads when the row is tapped, so a recycled row
 * reports the item it last bound.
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

import cn.com.norronix.dfjy.model.Resume;
import cn.com.norronix.tools.glide.GlideApp;

import com.baochuang.dafeng.R;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.ItemViewBinder;

public class ResumeViewBinder extends ItemViewBinder<Resume, ResumeViewBinder.Holder> {

    private Consumer<Resume> listener;

    public ResumeViewBinder(Consumer<Resume> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        Holder holder = new Holder(inflater.inflate(R.layout.binder_resume, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Consumer.accept declares a checked Exception, so any failure is caught and
                    // printed instead of propagating out of the click dispatch.
                    listener.accept(holder.value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull Resume t) {
        holder.value = t;

        // file_rel_path is loaded with a placeholder, and circle(...) receives false only when
        // aac004 equals "女"; any other value, including null, passes true.
        GlideApp.with(holder.getContext())
                .load(t.file_rel_path)
                .placeHolder()
                .circle(!"女".equals(t.aac004))
                .into(holder.pictureIv);

        // A null or empty aac003 shows as an empty string; otherwise surrounding whitespace is
        // trimmed, so " abc " becomes "abc".
        holder.titleTv.setText(!TextUtils.isEmpty(t.aac003) ? t.aac003.trim() : "");

        holder.priceTv.setText(t.acb21i);

        holder.subTitleTv.setText(t.ecc024);
        holder.subTitle1Tv.setText(t.ecc063);
        // A null eec103 is treated as empty. Each
        // non-empty part is joined with " | ": with parts A, B and an empty third part the text is
        // "A | B".
        StringBuffer buffer = new StringBuffer(TextUtils.isEmpty(t.eec103) ? "" : t.eec103);
        // The length check keeps the joined text from starting with a separator: if eec103 is
        // empty, aac011 is "X" and aac004 is "Y", the buffer is still empty when "X" is appended,
        // and the result is "X | Y".
        if (!TextUtils.isEmpty(t.aac011)) {
            if (buffer.length() > 0) buffer.append(" | ");
            buffer.append(t.aac011);
        }
        if (!TextUtils.isEmpty(t.aac004)) {
            if (buffer.length() > 0) buffer.append(" | ");
            buffer.append(t.aac004);
        }
        holder.subTitle2Tv.setText(buffer.toString());
        holder.subTitle3Tv.setText(t.ecc028);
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
        @BindView(R.id.subTitle3Tv)
        TextView subTitle3Tv;

        Resume value;

        Holder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every @BindView field before the holder is returned to
            // onCreateViewHolder, which touches itemView right after.
            ButterKnife.bind(this, itemView);

        }

        public Context getContext() {
            return itemView.getContext();
        }
    }
}
