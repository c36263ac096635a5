/*
 * Binds UserLookPositionBean entries to item_goto_resume_job_list rows. The binder is built with a
 * Context that it hands to every holder on bind, where Picasso uses it to load logo_url or cancel
 * a pending load. setData shows four optional fields (aac011, eec103, eec310, ecd217) only when
 * they are non-empty and always writes aab004 and aaq001. It leaves tv_jobTime to
 * AppStatusManager.TimeCompare with eec122. A tap opens PositionInfoActivity for the row's ecd200,
 * with dfType "0".
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.users.UserLookPositionBean;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

public class UserLookPositionBinder extends ItemViewBinder<UserLookPositionBean.ListBean, UserLookPositionBinder.ViewHolder> {

    /**
     * Stored only to be passed to each holder in onBindViewHolder.
     */
    Context mContext;
    public UserLookPositionBinder(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_goto_resume_job_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserLookPositionBean.ListBean doubt) {
        holder.setData(doubt,mContext);
    }

    static class  ViewHolder extends RecyclerView.ViewHolder {
        UserLookPositionBean.ListBean postInfoBean;
        /**
         * Replaced on every setData with the binder's context; the Picasso calls use this value.
         */
        Context mContext;
        TextView tv_companyName;
        TextView tv_time;
        TextView tv_jobMoney;
        TextView tv_jobName;
        TextView tv_collectionTime;
        TextView tv_jobXL;
        TextView tv_jobAddress;
        TextView tv_jobJY;
        TextView tv_jobTime;
        ImageView companyImg;
        TextView tv_jobAll;

        public ViewHolder(final View view) {
            super(view);
            tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

            tv_jobMoney = (TextView) view.findViewById(R.id.tv_jobMoney);
            tv_jobName = (TextView) view.findViewById(R.id.tv_jobName);

            tv_collectionTime = (TextView) view.findViewById(R.id.tv_collectionTime);
            tv_jobXL = (TextView) view.findViewById(R.id.tv_jobXL);
            tv_jobAddress = (TextView) view.findViewById(R.id.tv_jobAddress);
            tv_jobJY = (TextView) view.findViewById(R.id.tv_jobJY);
            tv_jobTime = (TextView) view.findViewById(R.id.tv_jobTime);
            companyImg = (ImageView) view.findViewById(R.id.companyImg);

            // Reads postInfoBean when tapped, so setData must have run first, and a recycled row
            // opens the item it currently shows.
            itemView.setOnClickListener(v ->{
                Intent intent = new Intent();
                intent.putExtra("ecd200",this.postInfoBean.ecd200);
                intent.putExtra("dfType", "0");
                intent.setClass(view.getContext(), PositionInfoActivity.class);
                view.getContext().startActivity(intent);

            });
        }

        void setData(UserLookPositionBean.ListBean postInfoBean, Context mContext) {

            this.postInfoBean = postInfoBean;
            this.mContext = mContext;

            // recycled views may have been hidden by a previous item
            if(TextUtils.isEmpty(this.postInfoBean.aac011)){
                // A null or empty value hides the view entirely rather than leaving a blank label.
                tv_jobXL.setVisibility(View.GONE);
            }else{
                tv_jobXL.setVisibility(View.VISIBLE);
                tv_jobXL.setText(this.postInfoBean.aac011);
            }


            if(TextUtils.isEmpty(this.postInfoBean.eec103)){
                tv_jobJY.setVisibility(View.GONE);
            }else{
                tv_jobJY.setVisibility(View.VISIBLE);
                tv_jobJY.setText(this.postInfoBean.eec103);
            }

            // eec310 follows the same rule: an entry with eec310 = "" hides tv_collectionTime, and
            // a later item with a value on the same row shows it again.
            if(TextUtils.isEmpty(this.postInfoBean.eec310)){
                tv_collectionTime.setVisibility(View.GONE);
            }else{
                tv_collectionTime.setVisibility(View.VISIBLE);
                tv_collectionTime.setText(this.postInfoBean.eec310);
            }

            if(TextUtils.isEmpty(this.postInfoBean.ecd217)){
                tv_jobMoney.setVisibility(View.GONE);
            }else{
                tv_jobMoney.setVisibility(View.VISIBLE);
                tv_jobMoney.setText(this.postInfoBean.ecd217);
            }

            // When logo_url is null or empty, any pending Picasso load is cancelled and companyImg
            // shows the default logo.
            if (!TextUtils.isEmpty(this.postInfoBean.logo_url)) {
                // Picasso replaces any earlier request for the same ImageView when into() starts a
                // new one, so a fast-scrolled row ends with this item's logo.
                Picasso.with(mContext).load(this.postInfoBean.logo_url).into(companyImg);
            } else {
                // The cancel matters because a load started for the previous item could otherwise
                // finish later and overwrite the default logo set next.
                Picasso.with(mContext).cancelRequest(companyImg);
                companyImg.setImageResource(R.drawable.ic_company_avatar);
            }

            // These two are written without a check; a null from the bean leaves the view empty.
            tv_companyName.setText(this.postInfoBean.aab004);

            tv_jobName.setText(this.postInfoBean.aaq001);

            // What tv_jobTime shows comes from TimeCompare applied to eec122, not from eec122
            // directly.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.eec122,tv_jobTime);
        }
    }
}
