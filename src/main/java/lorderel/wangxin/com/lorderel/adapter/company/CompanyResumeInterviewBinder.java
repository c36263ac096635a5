/*
 * Renders one interview-resume entry per row in a multitype RecyclerView list and routes taps on
 * it. The adapter calls onCreateViewHolder to inflate the row, then onBindViewHolder to pass each
 * ListBean to ViewHolder.setData, which fills the views and keeps the bean for the click handler.
 * A tap either posts the bean on the app-wide RxBus or starts VideoChatResumeViewActivity,
 * depending on the bean's room field. Because holders are recycled, setData must be called before
 * any tap, and each bind replaces the bean the listener acts on.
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
import lorderel.wangxin.com.lorderel.bean.company.CompanyResumeInterViewBean;
import lorderel.wangxin.com.lorderel.ui.company.VideoChatResumeViewActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class CompanyResumeInterviewBinder extends ItemViewBinder<CompanyResumeInterViewBean.ListBean, CompanyResumeInterviewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself;
        // passing parent still lets the layout's own width and height params apply.
        View root = inflater.inflate(R.layout.item_resume_info_img_list, parent, false);
        return new CompanyResumeInterviewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CompanyResumeInterviewBinder.ViewHolder holder, @NonNull CompanyResumeInterViewBean.ListBean item) {
        // All binding work is in the holder so the click listener and the views read the same
        // bean.
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_workName, tv_resumeTime, tv_positionName, tv_workExp, tv_schoolType, tv_salary, tv_address;
        ImageView iv_userHead;
        /**
         * Last bean passed to setData. The click listener reads this field at tap time, not at
         * construction time, so a recycled holder acts on whatever item it currently shows.
         */
        CompanyResumeInterViewBean.ListBean postInfoBean;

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

            // The listener is attached once per holder, not per bind, which is why it goes through
            // the postInfoBean field.
            itemView.setOnClickListener(view -> {

                // A room of "0" sends the bean to RxBus subscribers instead of opening a screen;
                // any other value, including null, takes the else branch and opens the video chat
                // screen.
                if ("0".equals(postInfoBean.room)) {
                    RxBus.singleton().post(postInfoBean);
                } else {
                    // The extras carry base_url, the display name aac003 as the room name, and the
                    // keys the target activity reads under these exact string names.
                    Intent intent = new Intent();
                    intent.putExtra("url", postInfoBean.base_url);
                    intent.putExtra("roomname", postInfoBean.aac003);
                    intent.putExtra("registrationid", postInfoBean.registrationid);
                    intent.putExtra("eec034", postInfoBean.eec034);
                    intent.putExtra("ecd001", postInfoBean.ecd001);
                    intent.putExtra("eec001", postInfoBean.eec001);
                    intent.setClass(view.getContext(), VideoChatResumeViewActivity.class);
                    view.getContext().startActivity(intent);
                }
            });
        }

        /**
         * Optional fields are hidden when null or empty. Each one is made VISIBLE again otherwise,
         * because a recycled holder may still have it GONE from an earlier item.
         */
        void setData(CompanyResumeInterViewBean.ListBean postInfoBean) {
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
            if (TextUtils.isEmpty(this.postInfoBean.ecd217)) {
                tv_salary.setVisibility(View.GONE);
            } else {
                tv_salary.setVisibility(View.VISIBLE);
                tv_salary.setText(this.postInfoBean.ecd217);
            }
            // Position and name are set unconditionally; a null value clears the text rather than
            // hiding the view.
            tv_positionName.setText(this.postInfoBean.ecc621);
            tv_workName.setText(this.postInfoBean.aac003);
            String url = this.postInfoBean.path;
            // With no avatar path the default drawable is set explicitly, so a recycled row never
            // shows the previous item's image.
            if (!TextUtils.isEmpty(this.postInfoBean.path))
                x.image().bind(iv_userHead, url, BitmapUtils.headOptions);
            else
                iv_userHead.setImageResource(R.drawable.ic_default_avatar);
            // Writing eec122 into tv_resumeTime is delegated to AppStatusManager.TimeCompare.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.eec122, tv_resumeTime);
        }
    }


}
