/*
 * Binds JobFairShowBean.ListBean.Cd20ListBean entries into rows of a multitype list and opens
 * PositionZphInfoActivity when a row is tapped. The aab004 and acb404 given to the constructor are
 * fixed for the binder and passed to every holder in onBindViewHolder. setData stores the item and
 * acb404, hides each optional text view whose value is empty, and sets the title text. The click
 * listener, installed once per holder, reads those stored fields, so it uses the values from the
 * latest bind.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.JobFairShowBean;
import lorderel.wangxin.com.lorderel.ui.PositionZphInfoActivity;

public class ZphJobListBinder extends ItemViewBinder<JobFairShowBean.ListBean.Cd20ListBean, ZphJobListBinder.ViewHolder> {

    String aab004;
    /**
     * Ends up as the "acb404" Intent extra through each holder.
     */
    String acb404;
    public ZphJobListBinder(String aab004, String acb404) {
        this.aab004 = aab004;
        this.acb404 = acb404;
    }
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_zph_job_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull JobFairShowBean.ListBean.Cd20ListBean postInfoBean) {
        holder.setData(postInfoBean, aab004, acb404);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        JobFairShowBean.ListBean.Cd20ListBean postInfoBean;

        TextView tv_jobMoney;
        TextView tv_jobName;
        TextView tv_jobXL;
        TextView tv_jobAddress;
        TextView tv_jobJY;
        TextView tv_time;
        /**
         * Copied in on each bind so the click listener, which has no reference to the binder, can
         * put it in the Intent.
         */
        String acb404;
        public ViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_jobTime);
            tv_jobMoney = (TextView) view.findViewById(R.id.tv_jobMoney);
            tv_jobName = (TextView) view.findViewById(R.id.tv_jobName);
            tv_jobXL = (TextView) view.findViewById(R.id.tv_jobXL);
            tv_jobAddress = (TextView) view.findViewById(R.id.tv_jobAddress);
            tv_jobJY = (TextView) view.findViewById(R.id.tv_jobJY);

            // The Intent carries ecd200 of the bound item, acb404, and dfType fixed to the string
            // "2". It is started from the tapped view's own Context.
            itemView.setOnClickListener((v) -> {
                Intent intent = new Intent();
                intent.putExtra("ecd200", postInfoBean.ecd200);
                intent.putExtra("dfType", "2");
                intent.putExtra("acb404", acb404);
                intent.setClass(v.getContext(), PositionZphInfoActivity.class);
                v.getContext().startActivity(intent);
            });
        }

        void setData(JobFairShowBean.ListBean.Cd20ListBean postInfoBean, String aab004, String acb404) {
            this.postInfoBean = postInfoBean;
            this.acb404 = acb404;

            // Each optional field below follows one rule: null or empty hides its view with GONE;
            // otherwise the view is shown and set. This also clears state left by an earlier bind
            // of a recycled row.
            if(TextUtils.isEmpty(postInfoBean.aac011)){
                tv_jobXL.setVisibility(View.GONE);
            }else {
                tv_jobXL.setVisibility(View.VISIBLE);
                tv_jobXL.setText(postInfoBean.aac011);
            }

            if(TextUtils.isEmpty(postInfoBean.ecc07n)){
                tv_jobAddress.setVisibility(View.GONE);
            }else {
                tv_jobAddress.setVisibility(View.VISIBLE);
                // ecc07n is shown with 人 appended, so "5" becomes "5人"; the view used for it is
                // tv_jobAddress.
                tv_jobAddress.setText(postInfoBean.ecc07n+"人");
            }
            if(TextUtils.isEmpty(postInfoBean.eec103)){
                tv_jobJY.setVisibility(View.GONE);
            }else {
                tv_jobJY.setVisibility(View.VISIBLE);
                tv_jobJY.setText(postInfoBean.eec103);
            }
            if(TextUtils.isEmpty(postInfoBean.ecd217)){
                tv_jobMoney.setVisibility(View.GONE);
            }else {
                tv_jobMoney.setVisibility(View.VISIBLE);
                tv_jobMoney.setText(postInfoBean.ecd217);
            }

            // Set with no empty check, so a null aaq001 leaves the title blank.
            tv_jobName.setText(postInfoBean.aaq001);
        }
    }
}
