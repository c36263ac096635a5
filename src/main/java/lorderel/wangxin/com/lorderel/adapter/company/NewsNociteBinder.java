/*
 * Binds notice list entries to rows of the item_notice_info layout in a MultiType list.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands each ListBean to the holder's
 * setData, which fills in the title, sfcode and sddate text. Tapping a row opens WebStringActivity
 * with the bound item's path passed as the "url" extra.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.NewsNociteBean;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;

public class NewsNociteBinder extends ItemViewBinder<NewsNociteBean.ListBean, NewsNociteBinder.ViewHolder> {

	@Override
	protected @NonNull ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// Passing false leaves attaching the row to the RecyclerView, so the parent only supplies
		// layout parameters.
		View root = inflater.inflate(R.layout.item_notice_info, parent, false);
		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsNociteBean.ListBean post) {
		holder.setData(post);
	}


	static class ViewHolder extends RecyclerView.ViewHolder {

		/**
		 * 公告标题
		 */
		TextView tv_noticeName;
		/**
		 * 来源地址
		 */
		TextView tv_job_addr;
		/**
		 * 发布时间
		 */
		TextView tv_noicteTime;
		/**
		 * Holds the item last given to setData. The click listener is set once in the constructor
		 * and reads this field at tap time, so a recycled row opens whichever item it shows now.
		 */
		NewsNociteBean.ListBean postInfoBean;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_noticeName = (TextView) itemView.findViewById(R.id.tv_noticeName);
			tv_job_addr = (TextView) itemView.findViewById(R.id.tv_job_addr);
			tv_noicteTime = (TextView) itemView.findViewById(R.id.tv_noicteTime);
			itemView.setOnClickListener(v -> {
				Intent intent = new Intent();
				intent.setClass(itemView.getContext(), WebStringActivity.class);
				intent.putExtra("url",postInfoBean.path);
				itemView.getContext().startActivity(intent);
			});
		}

		void setData(NewsNociteBean.ListBean post) {
			postInfoBean=post;
			tv_noticeName.setText(postInfoBean.noticetitle);
			tv_job_addr.setText(postInfoBean.sfcode);
			tv_noicteTime.setText(postInfoBean.sddate);
		}
	}


}
