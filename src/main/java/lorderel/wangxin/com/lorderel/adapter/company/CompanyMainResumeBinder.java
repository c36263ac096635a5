/*
 * Lists search-result resumes (CompanySearchResumeBean.ListBean) in the same
 * item_resume_info_img_list layout as the received-resume list, and opens WebResumeActivity with
 * "type" "0" when a row is tapped. The binder is built with a MainFragment, which onBindViewHolder
 * passes to each holder along with the item. The click handler checks that fragment's isStatus and
 * does nothing while it returns true. setData shows four optional fields only when they are
 * non-empty, loads the avatar or a default, and passes ecc063 to AppStatusManager.TimeCompare for
 * the time text.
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
import lorderel.wangxin.com.lorderel.fragments.MainFragment;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class CompanyMainResumeBinder extends ItemViewBinder<CompanySearchResumeBean.ListBean, CompanyMainResumeBinder.ViewHolder> {

    /**
     * Set once by the constructor and handed to every holder this binder binds.
     */
    private MainFragment context;
    public CompanyMainResumeBinder(MainFragment context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_resume_info_img_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CompanySearchResumeBean.ListBean item) {
        holder.setData(item, context);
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
        CompanySearchResumeBean.ListBean postInfoBean;
        /**
         * Copied from the binder on each bind rather than at creation, because onCreateViewHolder
         * builds the holder without it. The click handler reads it, so it is set only once the
         * holder has been bound.
         */
        private MainFragment context;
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
            view.setOnClickListener(view1 -> {
                // While the fragment's isStatus returns true, the tap is swallowed and no activity
                // starts.
                if (context.isStatus()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("url", postInfoBean.base_url);
                intent.putExtra("postInfoBean", postInfoBean);
                intent.putExtra("type", "0");
                intent.setClass(view.getContext(), WebResumeActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(CompanySearchResumeBean.ListBean postInfoBean, MainFragment context) {
            this.postInfoBean = postInfoBean;
            this.context = context;
            // Follows the same show/hide pattern as the received-resume list but with different
            // fields: ecc028 feeds the address view and acb21i the salary view. VISIBLE is
            // restored in each else branch so that recycled rows show the field again.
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

            // Unlike the received-resume list, the position text here is ecc024 with no prefix.
            tv_positionName.setText(this.postInfoBean.ecc024);
            tv_workName.setText(this.postInfoBean.aac003);
            String url = this.postInfoBean.file_rel_path;
            // An empty or null file_rel_path gives the default avatar, which also replaces any
            // photo left from a previous item on a recycled row.
            if (!TextUtils.isEmpty(this.postInfoBean.file_rel_path)) {
                x.image().bind(iv_userHead, url, BitmapUtils.headOptions);
            } else {
                iv_userHead.setImageResource(R.drawable.ic_default_avatar);
            }
            // TimeCompare is given ecc063 here, not eec122 as in CollectionResumeBinder, along
            // with the TextView for this row.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.ecc063, tv_resumeTime);
        }
    }
}
