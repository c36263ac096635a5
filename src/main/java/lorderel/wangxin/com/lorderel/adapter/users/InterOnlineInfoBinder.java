/*
 * Binds each booth entry of a job fair to a row showing company name, an optional type, an address
 * and a job name. The acb404 code given to the constructor is copied into every holder on bind. A
 * tap opens InterOnlineJobListActivity with the booth's cd20List, its company name and that code.
 * Optional fields that are null or empty hide their views, while the company name is always set.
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

import java.io.Serializable;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.JobFairShowBean;
import lorderel.wangxin.com.lorderel.ui.InterOnlineJobListActivity;

/**
 * <p/>
 * Describe：招聘会-展位招聘详情
 */
public class InterOnlineInfoBinder extends ItemViewBinder<JobFairShowBean.ListBean, InterOnlineInfoBinder.ViewHolder> {
    /**
     * The same value is used for every row of this binder; it is set once and never changed here.
     */
    String acb404;

    public InterOnlineInfoBinder(String acb404) {
        this.acb404 = acb404;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_online_info, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull JobFairShowBean.ListBean item) {
        holder.setData(item, acb404);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView comNameTv;
        TextView typeTv;
        TextView addrTv;
        TextView tv_jobName;

        JobFairShowBean.ListBean postInfoBean;

        /**
         * Holder copy of the binder's code, kept so the click listener built in the constructor
         * can read it.
         */
        String acb404;

        public ViewHolder(View itemView) {
            super(itemView);
            comNameTv = itemView.findViewById(R.id.comNameTv);
            typeTv = itemView.findViewById(R.id.typeTv);
            addrTv = itemView.findViewById(R.id.addrTv);
            tv_jobName = itemView.findViewById(R.id.tv_jobName);

            itemView.setOnClickListener(view -> {
                Intent intent = new Intent();
                // The cast makes putExtra pick its Serializable overload. It fails at run time
                // with ClassCastException if the bean's list object does not implement
                // Serializable, and passes a null list through unchanged.
                intent.putExtra("cd20List", (Serializable) postInfoBean.cd20List);
                intent.putExtra("aab004", postInfoBean.aab004);
                intent.putExtra("acb404", acb404);
                intent.setClass(view.getContext(), InterOnlineJobListActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(JobFairShowBean.ListBean postInfoBean, String acb404) {
            this.postInfoBean = postInfoBean;
            this.acb404 = acb404;
            // Both branches run, so a recycled row never keeps a hidden view or another booth's
            // text.
            if (TextUtils.isEmpty(this.postInfoBean.aab019)) {
                typeTv.setVisibility(View.GONE);
            } else {
                typeTv.setVisibility(View.VISIBLE);
                typeTv.setText(this.postInfoBean.aab019);
            }
            if (TextUtils.isEmpty(this.postInfoBean.aab301)) {
                addrTv.setVisibility(View.GONE);
            } else {
                addrTv.setVisibility(View.VISIBLE);
                addrTv.setText(this.postInfoBean.aab301);
            }

            if (TextUtils.isEmpty(this.postInfoBean.eab025)) {
                tv_jobName.setVisibility(View.GONE);
            } else {
                tv_jobName.setVisibility(View.VISIBLE);
                tv_jobName.setText(this.postInfoBean.eab025);
            }
            // Set unconditionally, so a null name leaves the view blank rather than hiding it.
            comNameTv.setText(this.postInfoBean.aab004);
        }
    }
}
