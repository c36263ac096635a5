/*
 * Binds YaoInterViewBean.ListBean entries into rows. Each row shows the text of aac003, aae005 and
 * aaq001, a gender icon from isMan(), an avatar loaded through xUtils from file_rel_path, and a
 * time text that AppStatusManager.TimeCompare fills from eec122. Tapping a row starts
 * YaoInterViewInfoActivity for a result with request code 61, carrying the bean as the extra
 * "bean". The list activity given to the constructor is copied into each holder at bind time and
 * used to start it.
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
import lorderel.wangxin.com.lorderel.bean.company.YaoInterViewBean;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewInfoActivity;
import lorderel.wangxin.com.lorderel.ui.company.YaoInterViewListActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class YaoInverViewBinder extends ItemViewBinder<YaoInterViewBean.ListBean,YaoInverViewBinder.ViewHolder>{

   /**
    * Serves both as the Context and as the caller of startActivityForResult, so results come back
    * to this list activity.
    */
   public YaoInterViewListActivity context;

    public YaoInverViewBinder(YaoInterViewListActivity context){
        this.context=context;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_yao_interview_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull YaoInterViewBean.ListBean item) {
        // The activity is handed over on every bind, since the holder's click listener reads its
        // own context field.
        holder.setData(item,context);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        YaoInterViewBean.ListBean postInfoBean;
        TextView tv_workName;
        TextView tv_positionName;
        TextView tv_resumeTime;
        TextView tv_inter_work;
        ImageView iv_userHead;
        ImageView iv_man_woman;
        YaoInterViewListActivity context;

        public ViewHolder(View view) {
            super(view);
            // Field names do not match the view ids: tv_workName holds tv_interview_Name,
            // tv_positionName holds tv_interview_iphone and tv_resumeTime holds tv_interview_time.
            tv_workName = (TextView) view.findViewById(R.id.tv_interview_Name);
            tv_positionName = (TextView)view.findViewById(R.id.tv_interview_iphone);
            tv_resumeTime=view.findViewById(R.id.tv_interview_time);
            tv_inter_work = (TextView) view.findViewById(R.id.tv_inter_work);
            iv_userHead = (ImageView) view.findViewById(R.id.iv_interview_head);
            iv_man_woman = (ImageView)view.findViewById(R.id.iv_man_woman);
            view.setOnClickListener(view1 -> {
                Intent intent=new Intent();
                // Intent.putExtra accepts the bean only if it is Serializable or Parcelable. The
                // info activity reads it under the key "bean".
                intent.putExtra("bean",postInfoBean);
                intent.setClass(context,YaoInterViewInfoActivity.class);
                // The list activity's onActivityResult sees request code 61 for returns from this
                // screen.
                context.startActivityForResult(intent,61);
            });
        }

        void setData(YaoInterViewBean.ListBean postInfoBean,YaoInterViewListActivity context) {
            this.postInfoBean=postInfoBean;
            this.context=context;
            tv_positionName.setText(this.postInfoBean.aae005);
            tv_workName.setText(this.postInfoBean.aac003);
            tv_inter_work.setText(this.postInfoBean.aaq001);
            // Any bean for which isMan() is false gets the women icon.
            if (this.postInfoBean.isMan()){
                iv_man_woman.setImageResource(R.drawable.com_man);
            }else{
                iv_man_woman.setImageResource(R.drawable.com_women);
            }
            // A null or empty path skips loading and shows the default avatar.
            String file_rel_path=this.postInfoBean.file_rel_path;
            if (!TextUtils.isEmpty(this.postInfoBean.file_rel_path)){
                /**
                 * 显示图片
                 */
                x.image().bind(iv_userHead, file_rel_path, BitmapUtils.headOptions);
            }else{
                iv_userHead.setImageResource(R.drawable.ic_default_avatar);
            }
            // TimeCompare receives the raw eec122 value together with the view and sets the view's
            // text itself.
            AppStatusManager.getInstance().TimeCompare(this.postInfoBean.eec122,tv_resumeTime);
        }
    }
}
