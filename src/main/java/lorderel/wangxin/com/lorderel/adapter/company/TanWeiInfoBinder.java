/*
 * Binds JobFairInfoBean.ListBean entries into rows. Each row shows a name, a city, a time text, a
 * type icon chosen by acb404, and a left and right action whose colours, icons and enabled state
 * follow finish, statusflag and isTimes(). Tapping the row opens TanWeiInfoActivity with the
 * bean's keys, and the left action opens TanWeiAdmActivity. When isShow() returns "申请", the right
 * action opens ChangeTanweiActivity for acb404 "0" or posts the bean on RxBus for "1" and "2";
 * otherwise it sets ischange to "che" and posts the bean. Later blocks in setData overwrite
 * earlier ones, so the isTimes() block decides the final state of fl_out and of the right action.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.JobFairInfoBean;
import lorderel.wangxin.com.lorderel.ui.company.ChangeTanweiActivity;
import lorderel.wangxin.com.lorderel.ui.company.TanWeiAdmActivity;
import lorderel.wangxin.com.lorderel.ui.company.TanWeiInfoActivity;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class TanWeiInfoBinder extends ItemViewBinder<JobFairInfoBean.ListBean,TanWeiInfoBinder.ViewHolder>{

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = inflater.inflate(R.layout.item_tanwei_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull JobFairInfoBean.ListBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        JobFairInfoBean.ListBean  postInfoBean;
        TextView tv_tanweiName;
        TextView tv_job_city;
        TextView tv_time;
        TextView tv_right;
        TextView tv_left;
        LinearLayout ll_tanwei_left;
        LinearLayout ll_tanwei_right;
        ImageView  iv_left;
        ImageView  iv_right;
        FrameLayout  fl_out;
        LinearLayout  ll_tanwei;
        ImageView img_type;

        public ViewHolder(View view) {
            super(view);
            tv_tanweiName = (TextView) view.findViewById(R.id.tv_tanweiName);
            tv_job_city = (TextView) view.findViewById(R.id.tv_job_city);
            tv_time =(TextView) view.findViewById(R.id.tv_time);
            tv_right = (TextView)view.findViewById(R.id.tv_right);
            tv_left = (TextView) view.findViewById(R.id.tv_left);
            ll_tanwei_left=view.findViewById(R.id.ll_tanwei_left);
            ll_tanwei_right=view.findViewById(R.id.ll_tanwei_right);
            iv_left=view.findViewById(R.id.iv_left);
            iv_right=view.findViewById(R.id.iv_right);
            fl_out=view.findViewById(R.id.fl_out);
            ll_tanwei=view.findViewById(R.id.ll_tanwei);
            img_type=view.findViewById(R.id.img_type);
            // Set once per holder, this listener reads postInfoBean at click time, so it always
            // sends the bean bound last. It sends "type" as the String "0", while the right action
            // sends an int 0, so each receiver must read the extra with the matching getter.
            view.setOnClickListener(view1 -> {
                Intent intent=new Intent();
                intent.putExtra("ecd031",postInfoBean.ecd031);
                intent.putExtra("ecd030",postInfoBean.ecd030);
                intent.putExtra("finish",postInfoBean.finish);
                intent.putExtra("statusflag",postInfoBean.statusflag);
                // The isShow() text is sent here and is also used as the right label in setData.
                intent.putExtra("isShow",postInfoBean.isShow());
                intent.putExtra("type","0");
                intent.putExtra("info",postInfoBean.acb404);
                intent.setClass(view.getContext(),TanWeiInfoActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(JobFairInfoBean.ListBean postInfoBean) {
            this.postInfoBean=postInfoBean;
            // One Intent is made per bind and shared by both action handlers. Each handler calls
            // setClass before starting it, and extras put by one click stay on the Intent when the
            // other handler fires later.
            Intent intent=new Intent();
            tv_tanweiName.setText(this.postInfoBean.acb304);
            tv_job_city.setText(this.postInfoBean.acb30g);
            // acb404 values "0", "1" and "2" pick one of three icons. Any other value leaves
            // whatever icon the recycled view last showed.
            if ("0".equals(this.postInfoBean.acb404)){
                img_type.setImageResource(R.drawable.zph2);
            }else if ("1".equals(this.postInfoBean.acb404)){
                img_type.setImageResource(R.drawable.zph3);
            }else if ("2".equals(this.postInfoBean.acb404)){
                img_type.setImageResource(R.drawable.zph1);
            }
            // finish "1" greys both labels and shows fl_out, but the isTimes() block below sets
            // fl_out's final visibility either way.
            if ("1".equals(this.postInfoBean.finish)){
                tv_left.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));
                ll_tanwei_left.setEnabled(false);

                tv_right.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));
                ll_tanwei_left.setEnabled(false);

                fl_out.setVisibility(View.VISIBLE);
            }
            // statusflag "0" greys and disables the left action. Any other value colours both
            // sides, sets both icons and enables the left action again.
            if ("0".equals(this.postInfoBean.statusflag)){
                tv_left.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));
                iv_left.setImageResource(R.drawable.tanwei_weihu_no);
                ll_tanwei_left.setEnabled(false);
            }else{
                tv_left.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_shen));
                tv_right.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_shen));
                iv_right.setImageResource(R.drawable.tanwei_back);
                iv_left.setImageResource(R.drawable.tanwei_weihu);
                ll_tanwei_left.setEnabled(true);
            }
            // The right click handler below compares against this same isShow() text to choose its
            // path.
            tv_right.setText(this.postInfoBean.isShow());
            // Joins three fields, e.g. A, B and C give "A - B   C", with three spaces before the
            // last part.
            tv_time.setText(this.postInfoBean.acb30b_a+" - "+this.postInfoBean.acb30e_a+"   "+this.postInfoBean.edc324);
            ll_tanwei_right.setOnClickListener(view -> {
                if ("申请".equals(this.postInfoBean.isShow())){
                    if ("0".equals(this.postInfoBean.acb404)){
                        intent.setClass(itemView.getContext(),ChangeTanweiActivity.class);
                        intent.putExtra("ecd031",this.postInfoBean.ecd031);
                        intent.putExtra("ecd030",this.postInfoBean.ecd030);
                        // leftnum goes out as "rest" and acb30i as "total".
                        intent.putExtra("rest",this.postInfoBean.leftnum);
                        intent.putExtra("total",this.postInfoBean.acb30i);
                        intent.putExtra("type",0);
                        intent.putExtra("info",this.postInfoBean.acb404);
                        itemView.getContext().startActivity(intent);
                    }else if ("1".equals(this.postInfoBean.acb404)){
                        // For acb404 "1" and "2" the bean is posted without touching ischange, so
                        // ischange keeps whatever it already held.
                        RxBus.singleton().post(this.postInfoBean);
                    }else if ("2".equals(this.postInfoBean.acb404)){
                        RxBus.singleton().post(this.postInfoBean);
                    }

                }else{
                    // Tags the bean "che" before posting, which sets this path's posts apart from
                    // the "申请" paths.
                    this.postInfoBean.ischange="che";
                    RxBus.singleton().post(this.postInfoBean);
                }

            });
            // Disabled views do not fire click listeners, so the enabled state set above and below
            // decides whether this runs.
            ll_tanwei_left.setOnClickListener(view -> {
                intent.setClass(itemView.getContext(),TanWeiAdmActivity.class);
                intent.putExtra("ecd031",this.postInfoBean.ecd031);
                intent.putExtra("ecd021",this.postInfoBean.ecd021);
                itemView.getContext().startActivity(intent);
            });

            // isTimes() true greys both sides, shows fl_out and disables the buttons, ll_tanwei
            // and the whole row. False hides fl_out and enables the right button, ll_tanwei and
            // the row again, as a recycled row may come from an expired booth.
            if (this.postInfoBean.isTimes()){
                fl_out.setVisibility(View.VISIBLE);
                // Once the time check is true, the right icon switches to a greyed variant chosen
                // by the same isShow() test as the right click handler.
                if ("申请".equals(this.postInfoBean.isShow())){
                    iv_right.setImageResource(R.drawable.tanwei_shen_no);
                }else{
                    iv_right.setImageResource(R.drawable.tanwei_back_no);
                }
                iv_left.setImageResource(R.drawable.tanwei_weihu_no);
                tv_left.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));
                tv_right.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.line));
                ll_tanwei_right.setEnabled(false);
                ll_tanwei_left.setEnabled(false);
                ll_tanwei.setEnabled(false);
                itemView.setEnabled(false);
            }else{
                // The left action is not re-enabled here, so its state comes from the statusflag
                // block above.
                fl_out.setVisibility(View.GONE);
                ll_tanwei_right.setEnabled(true);
                ll_tanwei.setEnabled(true);
                itemView.setEnabled(true);
            }
        }
    }
}
