/*
 * Binds feedback list entries to opinion_item_list rows. setData shows eec045 and eec049_name and
 * passes aae036 with tv_work_count to AppStatusManager.TimeCompare. A tap opens
 * OpinionFeedbackWeActivity with the whole bound entry as the postInfoBean extra.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.OpinionListBean;
import lorderel.wangxin.com.lorderel.ui.OpinionFeedbackWeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

public class OpinionListBinder extends ItemViewBinder<OpinionListBean.ListBean, OpinionListBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.opinion_item_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OpinionListBean.ListBean doubt) {
        holder.setData(doubt);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by setData and read by the click listener at tap time, so a recycled row always
         * sends its current item.
         */
        OpinionListBean.ListBean postInfoBean;
        private TextView tv_work_child;
        private TextView tv_style;
        private TextView tv_work_count;

        public ViewHolder(final View view) {
            super(view);
            tv_work_child = (TextView) view.findViewById(R.id.tv_work_child);
            tv_work_count = (TextView) view.findViewById(R.id.tv_work_count);
            tv_style = (TextView)view.findViewById(R.id.tv_style);

            itemView.setOnClickListener(v ->{

                Intent intent = new Intent();
                intent.setClass(view.getContext(), OpinionFeedbackWeActivity.class);
                // Passing the bean itself as an extra means ListBean must be Serializable or
                // Parcelable for this putExtra overload to resolve; the receiver reads it back
                // under the key postInfoBean.
                intent.putExtra("postInfoBean",postInfoBean);
                v.getContext().startActivity(intent);
            });
        }

        void setData(OpinionListBean.ListBean postInfoBean) {

            this.postInfoBean = postInfoBean;

            tv_work_child.setText(this.postInfoBean.eec045);
            tv_style.setText(this.postInfoBean.eec049_name);

            // tv_work_count is not set directly here; TimeCompare decides what it shows from the
            // raw aae036 value.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.aae036,tv_work_count);

        }
    }

}
