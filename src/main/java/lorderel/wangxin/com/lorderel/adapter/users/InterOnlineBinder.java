/*
 * Binds each job-fair entry to a row with booth name, city, time and a type icon chosen from
 * acb404. The click listener is set once in the constructor and reads the holder's current bean. A
 * tap therefore opens InterOnlineInfoActivity for the entry bound last, passing its ecd031 and
 * acb404.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.InterOnlineInfoActivity;

public class InterOnlineBinder extends ItemViewBinder<JobFairInfoBean.ListBean, InterOnlineBinder.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_inter_booth_info, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull JobFairInfoBean.ListBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tanweiName;
        TextView tv_job_city;
        TextView tv_time;
        ImageView img_type;

        /**
         * Set by setData and read by the click listener; it is null until the first bind.
         */
        JobFairInfoBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_tanweiName = itemView.findViewById(R.id.tv_tanweiName);
            tv_job_city = itemView.findViewById(R.id.tv_job_city);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_type = itemView.findViewById(R.id.img_type);

            //返回item点击--跳转详情
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent();
                // Both extras are read from the bean at tap time, not copied at bind time.
                intent.putExtra("ecd031", postInfoBean.ecd031);
                intent.putExtra("acb404", postInfoBean.acb404);
                intent.setClass(view.getContext(), InterOnlineInfoActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(JobFairInfoBean.ListBean postInfoBean) {
            this.postInfoBean = postInfoBean;
            // These three text fields are set without empty checks, so a null value leaves its
            // view blank.
            tv_tanweiName.setText(this.postInfoBean.acb304);
            tv_job_city.setText(this.postInfoBean.acb30g);
            tv_time.setText(this.postInfoBean.acb30b);
            // Only the codes "0", "1" and "2" pick an icon (zph2, zph3 and zph1 in that order).
            // Any other value, including null, sets nothing, so a recycled row keeps its previous
            // icon.
            if ("0".equals(this.postInfoBean.acb404)) {
                img_type.setImageResource(R.drawable.zph2);
            } else if ("1".equals(this.postInfoBean.acb404)) {
                img_type.setImageResource(R.drawable.zph3);
            } else if ("2".equals(this.postInfoBean.acb404)) {
                img_type.setImageResource(R.drawable.zph1);
            }
        }
    }
}
