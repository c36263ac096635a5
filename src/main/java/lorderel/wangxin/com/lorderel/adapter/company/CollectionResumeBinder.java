/*
 * Lists received resumes (ReceivedResumeBean.ListBean) in item_resume_info_img_list rows and opens
 * WebResumeActivity for the tapped one. setData shows four optional fields only when they are
 * non-empty and gives the position line a fixed "应聘职位：" prefix. It loads the avatar through xUtils
 * or falls back to a default drawable, and passes eec122 to AppStatusManager.TimeCompare for the
 * time text. The click listener, set once per holder, sends base_url, the whole bean and a "type"
 * extra of "2" to the activity.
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
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class CollectionResumeBinder extends ItemViewBinder<ReceivedResumeBean.ListBean, CollectionResumeBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_resume_info_img_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ReceivedResumeBean.ListBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_workName;
        TextView tv_positionName;
        TextView tv_resumeTime;
        TextView tv_workExp;
        TextView tv_schoolType;
        TextView tv_salary;
        TextView tv_address;
        ImageView iv_userHead;
        ReceivedResumeBean.ListBean postInfoBean;
        public ViewHolder(View view) {
            super(view);
            tv_workName = view.findViewById(R.id.tv_workName);
            tv_positionName = view.findViewById(R.id.tv_positionName);
            tv_resumeTime = view.findViewById(R.id.tv_resumeTime);
            tv_positionName = view.findViewById(R.id.tv_positionName);
            tv_workExp = view.findViewById(R.id.tv_workExp);
            tv_schoolType = view.findViewById(R.id.tv_schoolType);
            tv_salary = view.findViewById(R.id.tv_salary);
            tv_address = view.findViewById(R.id.tv_address);
            iv_userHead = view.findViewById(R.id.iv_userHead);

            // The "type" value "2" sets this entry point apart from CompanyMainResumeBinder, which
            // starts the same activity with "0".
            view.setOnClickListener(view1 -> {
                Intent intent = new Intent();
                intent.putExtra("url", postInfoBean.base_url);
                intent.putExtra("postInfoBean", postInfoBean);
                intent.putExtra("type", "2");
                intent.setClass(view.getContext(), WebResumeActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(ReceivedResumeBean.ListBean postInfoBean) {
            this.postInfoBean = postInfoBean;
            // Each optional field hides its view when TextUtils.isEmpty is true, which covers both
            // null and "". The else branch sets VISIBLE again because a recycled holder may have
            // hidden the view for an earlier item. For example, a null eec103 gives GONE, while
            // "3年" gives VISIBLE with that text.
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
            if (TextUtils.isEmpty(this.postInfoBean.eec358)) {
                tv_address.setVisibility(View.GONE);
            } else {
                tv_address.setVisibility(View.VISIBLE);
                tv_address.setText(this.postInfoBean.eec358);
            }
            if (TextUtils.isEmpty(this.postInfoBean.ecd217)) {
                tv_salary.setVisibility(View.GONE);
            } else {
                tv_salary.setVisibility(View.VISIBLE);
                tv_salary.setText(this.postInfoBean.ecd217);
            }

            // The prefix is concatenated unconditionally, so a null aaq001 renders as "应聘职位：null".
            tv_positionName.setText("应聘职位：" + this.postInfoBean.aaq001);
            tv_workName.setText(this.postInfoBean.aac003);
            String url = this.postInfoBean.file_rel_path;
            // The default avatar is set explicitly in the empty case. Otherwise a recycled
            // ImageView would keep the previous resume's photo. BitmapUtils.headOptions is passed
            // to xUtils' bind along with the URL.
            if (!TextUtils.isEmpty(this.postInfoBean.file_rel_path)) {
                x.image().bind(iv_userHead, url, BitmapUtils.headOptions);
            } else {
                iv_userHead.setImageResource(R.drawable.ic_default_avatar);
            }
            // The call gets both the raw eec122 value and tv_resumeTime, so this row's time text
            // depends on what that call does with them.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.eec122, tv_resumeTime);
        }
    }
}
