/*
 * Binds WhoLookPositionBean.ListBean items into rows of a multitype RecyclerView list.
 * onCreateViewHolder inflates item_look_resume_job_list, and onBindViewHolder hands each item,
 * with the Context given to the constructor, to ViewHolder.setData, which fills the row. A tap on
 * a row posts the item bound last to the RxBus singleton, so the holder's postInfoBean field has
 * to be set by setData before a click means anything.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Context;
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
import lorderel.wangxin.com.lorderel.bean.users.WhoLookPositionBean;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class WhoLookPositionBinder extends ItemViewBinder<WhoLookPositionBean.ListBean, WhoLookPositionBinder.ViewHolder> {

    /**
     * The Context passed to every holder on bind; setData uses it as the Picasso context for logo
     * loads.
     */
    Context mContext;
    public WhoLookPositionBinder(Context context) {
        mContext = context;
    }
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_look_resume_job_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WhoLookPositionBean.ListBean postInfoBean) {
        holder.setData(postInfoBean,mContext);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        Context mContext;
        /**
         * Reassigned on every bind; the click listener, set once in the constructor, reads this
         * field, so a recycled row posts whichever item it currently shows.
         */
        WhoLookPositionBean.ListBean postInfoBean;

        private TextView tv_jobexp;
        private TextView tv_time;
        private TextView tv_companyName;
        private ImageView companyImg;

        public ViewHolder(View view) {
            super(view);
            tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
            // tv_jobexp is taken from the view with id tv_jobAddres and shows aae006.
            tv_jobexp = (TextView) view.findViewById(R.id.tv_jobAddres);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            companyImg = (ImageView) view.findViewById(R.id.companyImg);

            itemView.setOnClickListener(v -> RxBus.singleton().post(postInfoBean));
        }

        void setData(WhoLookPositionBean.ListBean postInfoBean, Context mContext) {
            this.postInfoBean = postInfoBean;
            this.mContext = mContext;
            // A null or empty aae006 hides the line with GONE so it takes no space; otherwise it
            // is made VISIBLE again, which a recycled row hidden on an earlier bind needs.
            if(TextUtils.isEmpty(postInfoBean.aae006)){
                tv_jobexp.setVisibility(View.GONE);
            }else {
                tv_jobexp.setVisibility(View.VISIBLE);
                tv_jobexp.setText(postInfoBean.aae006);
            }

            if (!TextUtils.isEmpty(postInfoBean.logo_url)) {
                Picasso.with(mContext).load(postInfoBean.logo_url).into(companyImg);
            } else {
                // Cancelling first keeps a pending logo load from an earlier bind of this recycled
                // ImageView from later replacing the default avatar.
                Picasso.with(mContext).cancelRequest(companyImg);
                companyImg.setImageResource(R.drawable.ic_company_avatar);
            }


            tv_companyName.setText(postInfoBean.aab004);

            // TimeCompare gets eec112 and tv_time itself, so filling the time text is left to it.
            AppStatusManager.getInstance().TimeCompare(postInfoBean.eec112, tv_time);
        }
    }
}
