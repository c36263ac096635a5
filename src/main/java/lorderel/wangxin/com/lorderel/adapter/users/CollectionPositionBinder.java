/*
 * Binds each saved-position entry to a job card showing company, title, salary, two optional tags,
 * a logo and a time label. setData stores the bean in the holder, and the click listener, created
 * once in the constructor, reads it at tap time. Each tap therefore opens PositionInfoActivity for
 * whichever bean was bound last. Empty salary and tag fields hide their views instead of leaving
 * stale text. The logo either loads from logo_url or falls back to a bundled avatar.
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
import lorderel.wangxin.com.lorderel.bean.users.CollectionPositionBean;
import lorderel.wangxin.com.lorderel.ui.PositionInfoActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

/**
 * The context given here is passed to every holder on bind and is used for its Picasso calls.
 */
public class CollectionPositionBinder extends ItemViewBinder<CollectionPositionBean.ListBean, CollectionPositionBinder.ViewHolder> {

    Context mContext;

    public CollectionPositionBinder(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_collection_job_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CollectionPositionBean.ListBean item) {
        holder.setData(item, mContext);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_companyName;
        TextView tv_jobMoney;
        TextView tv_jobName;
        TextView tv_jobXL;
        TextView tv_jobAddress;
        TextView tv_jobJY;
        TextView tv_jobTime;
        ImageView companyImg;

        CollectionPositionBean.ListBean postInfoBean;

        Context mContext;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_companyName = itemView.findViewById(R.id.tv_companyName);
            tv_jobMoney = itemView.findViewById(R.id.tv_jobMoney);
            tv_jobName = itemView.findViewById(R.id.tv_jobName);
            tv_jobXL = itemView.findViewById(R.id.tv_jobXL);
            tv_jobAddress = itemView.findViewById(R.id.tv_jobAddress);
            tv_jobJY = itemView.findViewById(R.id.tv_jobJY);
            tv_jobTime = itemView.findViewById(R.id.tv_jobTime);
            companyImg = itemView.findViewById(R.id.companyImg);
            //返回item点击--跳转详情
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent();
                // The detail screen receives the position's ecd200 and a fixed dfType of "0".
                intent.putExtra("ecd200", postInfoBean.ecd200);
                intent.putExtra("dfType", "0");
                intent.setClass(view.getContext(), PositionInfoActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(CollectionPositionBean.ListBean postInfoBean, Context context) {
            this.postInfoBean = postInfoBean;
            this.mContext = context;
            // Each optional field follows the same rule: null or empty hides its view, otherwise
            // the view is shown and filled. Both branches run, so a recycled card does not keep
            // another job's text.
            if (TextUtils.isEmpty(postInfoBean.aac011)) {
                tv_jobXL.setVisibility(View.GONE);
            } else {
                tv_jobXL.setVisibility(View.VISIBLE);
                tv_jobXL.setText(postInfoBean.aac011);
            }
            if (TextUtils.isEmpty(postInfoBean.eec103)) {
                tv_jobJY.setVisibility(View.GONE);
            } else {
                tv_jobJY.setVisibility(View.VISIBLE);
                tv_jobJY.setText(postInfoBean.eec103);
            }
            if (TextUtils.isEmpty(postInfoBean.ecd217)) {
                tv_jobMoney.setVisibility(View.GONE);
            } else {
                tv_jobMoney.setVisibility(View.VISIBLE);
                tv_jobMoney.setText(postInfoBean.ecd217);
            }
            //企业图片logo_url;
            if (!TextUtils.isEmpty(postInfoBean.logo_url)) {
                Picasso.with(context).load(postInfoBean.logo_url).into(companyImg);
            } else {
                // Cancels any Picasso load still aimed at this recycled ImageView, so a late logo
                // from a previously bound job cannot replace the placeholder set next.
                Picasso.with(context).cancelRequest(companyImg);
                companyImg.setImageResource(R.drawable.ic_company_avatar);
            }

            // Company and job names are set without an empty check, so their views stay visible
            // even when the values are empty.
            tv_companyName.setText(postInfoBean.aab004);
            tv_jobName.setText(postInfoBean.aaq001);

            // Turning the eec112 value into the text of tv_jobTime is left to AppStatusManager's
            // TimeCompare.
            AppStatusManager.getInstance().TimeCompare(postInfoBean.eec112, tv_jobTime);
        }
    }
}
