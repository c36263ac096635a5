/*
 * Binds JobFairInfoBean.ListBean rows into item_booth_info cells that show a booth name, city,
 * count and time, and opens TanWeiRecruitActivity for the tapped row. The holder records fl_out's
 * layout visibility and the count's default colours at construction. setData uses them to restore
 * rows that are not finished, so a recycled holder does not carry over the grey styling of a
 * finished row it showed earlier. The click listener reads the bound item at click time and passes
 * its ecd031 as the "ecd031" extra.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.company.TanWeiRecruitActivity;

public class BoothInfoBinder extends ItemViewBinder<JobFairInfoBean.ListBean, BoothInfoBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_booth_info, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull JobFairInfoBean.ListBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tanweiName;
        TextView tv_job_city;
        TextView tv_count;
        TextView tv_time;
        FrameLayout fl_out;
        /**
         * Layout defaults captured before any bind changes them. The else branch of setData uses
         * them to undo the finished styling.
         */
        int fl_outDefaultVisibility;
        ColorStateList tv_countDefaultColors;
        JobFairInfoBean.ListBean postInfoBean;
        public ViewHolder(View view) {
            super(view);
            tv_tanweiName = view.findViewById(R.id.tv_tanweiName);
            tv_job_city = view.findViewById(R.id.tv_job_city);
            tv_count = view.findViewById(R.id.tv_count);
            tv_time = view.findViewById(R.id.tv_time);
            fl_out = view.findViewById(R.id.fl_out);
            fl_outDefaultVisibility = fl_out.getVisibility();
            tv_countDefaultColors = tv_count.getTextColors();
            // Started from the view's own Context. The listener is set once and uses postInfoBean
            // as it is bound at the moment of the click.
            view.setOnClickListener(view1 -> {
                Intent intent = new Intent();
                intent.putExtra("ecd031", postInfoBean.ecd031);
                intent.setClass(view.getContext(), TanWeiRecruitActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(JobFairInfoBean.ListBean postInfoBean) {
            this.postInfoBean = postInfoBean;
            tv_tanweiName.setText(this.postInfoBean.acb304);
            tv_job_city.setText(this.postInfoBean.acb30g);
            // Only the exact string "1" shows the fl_out overlay and greys the count. Null or any
            // other value restores both views to their layout defaults.
            if ("1".equals(this.postInfoBean.finish)) {
                fl_out.setVisibility(View.VISIBLE);
                tv_count.setTextColor(Color.parseColor("#999999"));
            } else {
                fl_out.setVisibility(fl_outDefaultVisibility);
                tv_count.setTextColor(tv_countDefaultColors);
            }
            // The texts are set after the colour branch. A colour chosen there stays in effect
            // when the text changes.
            tv_count.setText(this.postInfoBean.acb320);
            tv_time.setText(this.postInfoBean.acb30b);
        }
    }
}
