/*
 * Binds each JobAdditionalBean of a multitype RecyclerView list to an image cell with a delete
 * button. A bean whose acc356 equals "last" becomes an add-image tile with its delete button
 * hidden, and a tap on it goes to the listener given to the constructor. Every other bean has its
 * file_path loaded into the cell by Picasso. A delete tap posts the bean on the RxBus singleton,
 * so removal is left to whatever subscribes there.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.adapter.company.interf.OnExpectPostSelectListener;
import lorderel.wangxin.com.lorderel.bean.JobAdditionalBean;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class AddImageBinder extends ItemViewBinder<JobAdditionalBean, AddImageBinder.ViewHolder> {
    private Context mContext;

    OnExpectPostSelectListener listener;

    public AddImageBinder(Context context, OnExpectPostSelectListener listener) {
        mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_gv_image, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull JobAdditionalBean item) {
        holder.setData(item, mContext, listener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        JobAdditionalBean bean;

        OnExpectPostSelectListener listener;

        ImageView iv_image, iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }

        void setData(JobAdditionalBean imageBean, Context context, OnExpectPostSelectListener listener) {
            this.bean = imageBean;
            this.listener = listener;
            // Visibility is set in both branches because holders are recycled, so a cell that was
            // an add tile must get its delete button back.
            if ("last".equals(bean.acc356)) {
                iv_image.setImageResource(R.drawable.add_image);
                iv_delete.setVisibility(View.GONE);
            } else {
                iv_delete.setVisibility(View.VISIBLE);
                Picasso.with(context).load(bean.file_path).into(iv_image);
            }

            if ("last".equals(bean.acc356)) {
                iv_image.setOnClickListener(view -> {
                    // The string passed here is always "last" and the TextView is null. The add
                    // tile's image view fills the ivDelete slot.
                    listener.expectPostSelected(bean.acc356, null, iv_image);
                });
            }
            // The bean object itself is posted, not its position.
            iv_delete.setOnClickListener(view -> RxBus.singleton().post(bean));
        }
    }
}
