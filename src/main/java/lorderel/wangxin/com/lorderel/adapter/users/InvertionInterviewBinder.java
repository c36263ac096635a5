/*
 * Binds each interview invitation to a row with company, position, optional salary and a time
 * label. The click listener, built once in the constructor, reads the holder's current bean at tap
 * time. It opens InterviewInvitationInfoActivity with the invitation's fields copied one by one
 * into extras. setData only stores the bean and fills the views, and it must run before any tap
 * reaches the listener.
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
import lorderel.wangxin.com.lorderel.bean.users.InterViewInvertionBean;
import lorderel.wangxin.com.lorderel.ui.InterviewInvitationInfoActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;

/**
 * <p/>
 * Describe：面试邀请
 */
public class InvertionInterviewBinder extends ItemViewBinder<InterViewInvertionBean.ListBean, InvertionInterviewBinder.ViewHolder> {
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_interview_invitation_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InterViewInvertionBean.ListBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_MSCompayName;
        private TextView tv_MSPosition;
        private TextView tv_MSMoney;
        private TextView tv_MSTime;

        InterViewInvertionBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_MSCompayName = itemView.findViewById(R.id.tv_MSCompayName);
            tv_MSPosition = itemView.findViewById(R.id.tv_MSPosition);
            // The salary field is looked up under the id tv_MSCompayMoney, not tv_MSMoney.
            tv_MSMoney = itemView.findViewById(R.id.tv_MSCompayMoney);
            tv_MSTime = itemView.findViewById(R.id.tv_MSTime);

            //返回item点击--跳转详情
            itemView.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(view.getContext(), InterviewInvitationInfoActivity.class);
                // Fields are passed separately, and several go under names other than their bean
                // field names: ecc009 as userTime, aae006 as userAddress, aae004 as userName and
                // aae005 as userIphone. The rest keep their field names.
                intent.putExtra("ecd200", postInfoBean.ecd200);
                intent.putExtra("userTime", postInfoBean.ecc009);
                intent.putExtra("userAddress", postInfoBean.aae006);
                intent.putExtra("userName", postInfoBean.aae004);
                intent.putExtra("userIphone", postInfoBean.aae005);
                intent.putExtra("gps_lat", postInfoBean.gps_lat);
                intent.putExtra("gps_lon", postInfoBean.gps_lon);
                intent.putExtra("aab004", postInfoBean.aab004);
                intent.putExtra("eec033", postInfoBean.eec033);
                view.getContext().startActivity(intent);
            });
        }

        void setData(InterViewInvertionBean.ListBean postInfoBean) {
            this.postInfoBean = postInfoBean;
            // An empty or null ecd217 hides the salary view. Both branches set visibility, so
            // recycled rows stay correct.
            if (TextUtils.isEmpty(this.postInfoBean.ecd217)) {
                tv_MSMoney.setVisibility(View.GONE);
            } else {
                tv_MSMoney.setVisibility(View.VISIBLE);
                tv_MSMoney.setText(this.postInfoBean.ecd217);
            }
            tv_MSCompayName.setText(this.postInfoBean.aab004);
            tv_MSPosition.setText(this.postInfoBean.aca112);
            //时间变化
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.ecc009, tv_MSTime);
        }
    }
}
