/*
 * Binds TanWeiAdmBean.ListBean entries into rows and hides each optional text field whose value is
 * null or empty. The button label comes from the isFlag given at construction. A row has two click
 * paths: the stick button writes the flag into the bean's ischange and posts the bean on the RxBus
 * singleton, while ll_pay_change writes "no" or "yes" into isType and hands the bean to the
 * listener set through setOnItemClickListener. The flag and listener are passed in at bind time,
 * so a listener set later reaches only rows bound after that.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.TanWeiAdmBean;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class TanWeiAdmBinder extends ItemViewBinder<TanWeiAdmBean.ListBean,TanWeiAdmBinder.ViewHolder>{
    /**
     * One value for the whole binder, copied into every row each time a row is bound.
     */
    public boolean isFlag;
    /**
     * Stays null until setOnItemClickListener is called. Until then, clicks on ll_pay_change only
     * change isType.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public TanWeiAdmBinder(boolean isFlag){
        this.isFlag=isFlag;
    }

    /**
     * 这里写 public 因为要从外部设置子项的监听事件
     */

    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the row's bean after its isType has already been set.
         */
        void onOnClick(TanWeiAdmBean.ListBean postInfoBean);
    }
 
    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
         this.mOnItemClickListener = mOnItemClickListener;
     }
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_tanwei_adm_post, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TanWeiAdmBean.ListBean item) {
        // The binder-wide flag and listener are passed on every bind, so a recycled holder picks
        // up the current values.
        holder.setData(item,isFlag,mOnItemClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TanWeiAdmBean.ListBean postInfoBean;
        TextView tv_jobName;
        TextView tv_jobMoney;
        TextView tv_jobJY;
        TextView tv_jobXL;
        TextView tv_jobType;
        TextView tv_jobAddress;
        TextView tv_jobCount;
        Button stick;
        boolean isFlag;
        LinearLayout ll_pay_change;

        public ViewHolder(View view) {
            super(view);
            tv_jobName = (TextView) view.findViewById(R.id.tv_jobName);
            tv_jobMoney = (TextView)view.findViewById(R.id.tv_jobMoney);
            tv_jobJY=view.findViewById(R.id.tv_jobJY);
            tv_jobXL = (TextView) view.findViewById(R.id.tv_jobXL);
            tv_jobType =(TextView) view.findViewById(R.id.tv_jobType);
            tv_jobAddress = (TextView)view.findViewById(R.id.tv_jobAddress);
            tv_jobCount=view.findViewById(R.id.tv_jobCount);
            stick=view.findViewById(R.id.stick);
            ll_pay_change=view.findViewById(R.id.ll_pay_change);
        }

        void setData(TanWeiAdmBean.ListBean postInfoBean,boolean isFlag,OnRecyclerViewItemClickListener mOnItemClickListener) {
            this.postInfoBean=postInfoBean;
            this.isFlag=isFlag;
            // The label follows the binder's flag, not the bean, so all rows in one list show the
            // same label.
            if (isFlag){
                stick.setText("增加");
            }else {
                stick.setText("删除");
            }
            // TextUtils.isEmpty treats null and "" alike. Each field is made visible again in the
            // else branch because a recycled row may have hidden it for an earlier bean.
            if(TextUtils.isEmpty(this.postInfoBean.acb21i)){
                tv_jobMoney.setVisibility(View.GONE);
            }else{
                tv_jobMoney.setVisibility(View.VISIBLE);
                tv_jobMoney.setText(this.postInfoBean.acb21i);
            }
            if (TextUtils.isEmpty(this.postInfoBean.eec103_name)){
                tv_jobJY.setVisibility(View.GONE);
            }else{
                tv_jobJY.setVisibility(View.VISIBLE);
                tv_jobJY.setText(this.postInfoBean.eec103_name);
            }
            if (TextUtils.isEmpty(this.postInfoBean.aac011)){
                tv_jobXL.setVisibility(View.GONE);
            }else{
                tv_jobXL.setVisibility(View.VISIBLE);
                tv_jobXL.setText(this.postInfoBean.aac011);
            }
            if (TextUtils.isEmpty(this.postInfoBean.ecc06z_name)){
                tv_jobType.setVisibility(View.GONE);
            }else{
                tv_jobType.setVisibility(View.VISIBLE);
                tv_jobType.setText(this.postInfoBean.ecc06z_name);
            }
            if (TextUtils.isEmpty(this.postInfoBean.aab301)){
                tv_jobAddress.setVisibility(View.GONE);
            }else{
                tv_jobAddress.setVisibility(View.VISIBLE);
                tv_jobAddress.setText(this.postInfoBean.aab301);
            }
            if (TextUtils.isEmpty(""+this.postInfoBean.ecc07n)){
                tv_jobCount.setVisibility(View.GONE);
            }else{
                // Appends a suffix character to the count, e.g. 3 becomes "3人".
                tv_jobCount.setText(this.postInfoBean.ecc07n+"人");
            }
            tv_jobName.setText(this.postInfoBean.aaq001);
            // Listeners are replaced on every bind so that they capture the bean now bound rather
            // than a recycled one.
            stick.setOnClickListener(view -> {
                this.postInfoBean.ischange=isFlag;
                RxBus.singleton().post(this.postInfoBean);
            });
            ll_pay_change.setOnClickListener(view -> {
                if (isFlag){
                    // isType is the inverse of the flag: true gives "no" and false gives "yes".
                    this.postInfoBean.isType="no";
                }else{
                    this.postInfoBean.isType="yes";
                }
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onOnClick(this.postInfoBean);
                }
            });

        }
    }
}
