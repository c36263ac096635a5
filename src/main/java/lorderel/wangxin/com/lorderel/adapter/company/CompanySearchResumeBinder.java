/*
 * Renders one search result per row in a multitype RecyclerView list and opens the full resume
 * when a row is tapped. The adapter inflates the row in onCreateViewHolder and hands each ListBean
 * to ViewHolder.setData through onBindViewHolder. The holder stores the bound bean, and its click
 * listener packs that bean into an Intent for WebResumeActivity. It uses the same row layout as
 * the interview list but reads different bean fields for position, salary, avatar and time.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.CompanySearchResumeBean;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class CompanySearchResumeBinder extends ItemViewBinder<CompanySearchResumeBean.ListBean, CompanySearchResumeBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is passed only
        // so layout params are resolved.
        View root = inflater.inflate(R.layout.item_resume_info_img_list, parent, false);
        return new CompanySearchResumeBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CompanySearchResumeBinder.ViewHolder holder, @NonNull CompanySearchResumeBean.ListBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_workName, tv_resumeTime, tv_positionName, tv_workExp, tv_schoolType, tv_salary, tv_address;
        ImageView iv_userHead;
        /**
         * Current bean for this holder, replaced on every bind and read by the click listener when
         * a tap happens.
         */
        CompanySearchResumeBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_workName = (TextView) itemView.findViewById(R.id.tv_workName);
            tv_positionName = (TextView) itemView.findViewById(R.id.tv_positionName);
            tv_resumeTime = (TextView) itemView.findViewById(R.id.tv_resumeTime);
            tv_positionName = (TextView) itemView.findViewById(R.id.tv_positionName);
            tv_workExp = (TextView) itemView.findViewById(R.id.tv_workExp);
            tv_schoolType = (TextView) itemView.findViewById(R.id.tv_schoolType);
            tv_salary = (TextView) itemView.findViewById(R.id.tv_salary);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            iv_userHead = (ImageView) itemView.findViewById(R.id.iv_userHead);

            // Every tap opens the web resume; unlike the interview binder there is no branch that
            // posts to RxBus.
            itemView.setOnClickListener(view -> {

                Intent intent = new Intent();
                intent.putExtra("url", postInfoBean.base_url);
                // The whole bean goes into the Intent as an extra, so
                // CompanySearchResumeBean.ListBean has to be Serializable or Parcelable for
                // putExtra to accept it.
                intent.putExtra("postInfoBean", postInfoBean);
                // type is always "0" from this list.
                intent.putExtra("type", "0");
                intent.setClass(view.getContext(), WebResumeActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        /**
         * Each optional field is shown only when it is non-empty and otherwise set to GONE.
         * Visibility is set in both branches because recycled holders keep the state of the
         * previous item.
         */
        void setData(CompanySearchResumeBean.ListBean postInfoBean) {
            this.postInfoBean = postInfoBean;
            if (TextUtils.isEmpty(this.postInfoBean.eec103)) {
                tv_workExp.setVisibility(View.GONE);
            } else {
                tv_workExp.setVisibility(View.VISIBLE);
                tv_workExp.setText(this.postInfoBean.eec103);
            }
            if (TextUtils.isEmpty(this.postInfoBean.aac011)) {
                tv_schoolType.setVisibility(View.GONE);
            } else {
                tv_schoolType.setVisibility(View.VISIBLE);
                tv_schoolType.setText(this.postInfoBean.aac011);
            }
            // Address is only filled here; the interview binder leaves tv_address untouched.
            if (TextUtils.isEmpty(this.postInfoBean.ecc028)) {
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setVisibility(View.VISIBLE);
                tv_address.setText(this.postInfoBean.ecc028);
            }

            if (TextUtils.isEmpty(this.postInfoBean.acb21i)) {
                tv_salary.setVisibility(View.GONE);
            } else {
                tv_salary.setVisibility(View.VISIBLE);
                tv_salary.setText(this.postInfoBean.acb21i);
            }
            // Position and name are always set, so null clears the previous text instead of hiding
            // the view.
            tv_positionName.setText(this.postInfoBean.ecc024);
            tv_workName.setText(this.postInfoBean.aac003);
            String url = this.postInfoBean.file_rel_path;
            // An empty file_rel_path falls back to the default avatar drawable so no stale image
            // stays on a recycled row.
            if (!TextUtils.isEmpty(this.postInfoBean.file_rel_path))
                x.image().bind(iv_userHead, url, BitmapUtils.headOptions);
            else
                iv_userHead.setImageResource(R.drawable.ic_default_avatar);
            // ecc063 is written into tv_resumeTime by AppStatusManager.TimeCompare.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.ecc063, tv_resumeTime);
        }
    }

}
