/*
 * Binds CompanyRecruitInfoBean entries to item_job_info_img_list, the same row layout
 * RemoteInterviewBinder inflates. setData copies aab004, aab301, eec103, ecd217, aaq001, ecd210
 * and aac011 into their TextViews. It loads logo_url through xUtils with BitmapUtils.headOptions,
 * falling back to a bundled drawable. A tap opens PositionInfoActivity for the row's ecd200, with
 * dfType "0".
 */
package lorderel.wangxin.com.lorderel.adapter.users;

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
import lorderel.wangxin.com.lorderel.bean.CompanyRecruitInfoBean;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class UserSearchPositionBinder extends ItemViewBinder<CompanyRecruitInfoBean.ListBean, UserSearchPositionBinder.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_job_info_img_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CompanyRecruitInfoBean.ListBean doubt) {
        holder.setData(doubt);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Current item; the click listener reads ecd200 from it only when tapped.
         */
        CompanyRecruitInfoBean.ListBean postInfoBean;
        private TextView tv_companyName;
        private TextView tv_jobAddress;
        private TextView tv_jobAll;
        private TextView tv_jobJY;
        private TextView tv_jobMoney;
        private TextView tv_jobName;
        private TextView tv_jobTime;
        private TextView tv_jobXL;
        private ImageView companyImg;

        public ViewHolder(final View view) {
            super(view);
            tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
            tv_jobAddress = (TextView) view.findViewById(R.id.tv_jobAddress);
            tv_jobAll = (TextView) view.findViewById(R.id.tv_jobAll);
            tv_jobJY = (TextView) view.findViewById(R.id.tv_jobJY);
            tv_jobMoney = (TextView) view.findViewById(R.id.tv_jobMoney);
            tv_jobName = (TextView) view.findViewById(R.id.tv_jobName);
            tv_jobTime = (TextView) view.findViewById(R.id.tv_jobTime);
            tv_jobXL = (TextView) view.findViewById(R.id.tv_jobXL);
            companyImg = (ImageView) view.findViewById(R.id.companyImg);

            // The lambda needs postInfoBean to be set, so a tap works only after the first
            // setData; after that, a recycled row sends its current item's ecd200.
            itemView.setOnClickListener(v ->{


                Intent intent = new Intent();

                intent.setClass(itemView.getContext(), PositionInfoActivity.class);
                intent.putExtra("ecd200",this.postInfoBean.ecd200);
                intent.putExtra("dfType","0");
                itemView.getContext().startActivity(intent);
            });
        }

        void setData(CompanyRecruitInfoBean.ListBean postInfoBean) {

            this.postInfoBean = postInfoBean;
            // All text fields are overwritten on each bind; a null value shows as empty text and
            // clears what a recycled row held.
            tv_companyName.setText(this.postInfoBean.aab004);
            tv_jobAddress.setText(this.postInfoBean.aab301);
            tv_jobJY.setText(this.postInfoBean.eec103);
            tv_jobMoney.setText(this.postInfoBean.ecd217);
            tv_jobName.setText(this.postInfoBean.aaq001);

            // The time field here comes from ecd210 and is shown as-is, with no formatting.
            tv_jobTime.setText(this.postInfoBean.ecd210);

            tv_jobXL.setText(this.postInfoBean.aac011);

            String head = this.postInfoBean.logo_url;
            // A null or empty logo_url skips the xUtils load, and companyImg shows the default logo.
            if (!TextUtils.isEmpty(head)) {
                String headImg = head;
                x.image().bind(companyImg, headImg,
                        BitmapUtils.headOptions);
            } else {
                // Without this fallback, a recycled row would keep the logo drawn for its previous
                // item.
                companyImg.setImageResource(R.drawable.ic_company_avatar);
            }



        }
    }
}
