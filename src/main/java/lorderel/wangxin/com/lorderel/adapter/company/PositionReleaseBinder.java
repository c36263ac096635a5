/*
 * Binds released positions to item_position_release_post rows. Each row shows a count, the job
 * fields and the days left, and has top, refresh and offline buttons. Those buttons set the bound
 * ListBean's ischange to "top", "refresh" or "offline" and post it on the RxBus singleton, leaving
 * the action to whichever subscriber receives it. A row tap opens CompanyPositionInfoActivity for
 * the item's ecd200. No listener interface exists here, so every button action goes through the
 * bus.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.PositionAdmBean;
import lorderel.wangxin.com.lorderel.ui.company.CompanyPositionInfoActivity;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class PositionReleaseBinder extends ItemViewBinder<PositionAdmBean.ListBean, PositionReleaseBinder.ViewHolder> {

	@Override
	protected @NonNull ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View root = inflater.inflate(R.layout.item_position_release_post, parent, false);
		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PositionAdmBean.ListBean post) {
		holder.setData(post);
	}


	static class ViewHolder extends RecyclerView.ViewHolder {
		PositionAdmBean.ListBean postInfoBean;

		TextView tv_count;
		/**
		 * 职位名称
		 */
		TextView tv_jobName;
		/**
		 * 职位薪资
		 */
		TextView tv_jobMoney;
		/**
		 * 职位经验要求
		 */
		TextView tv_jobJY;
		/**
		 * 职位学历要求
		 */
		TextView tv_jobXL;
		/**
		 * 职位类型
		 */
		TextView tv_jobType;
		/**
		 * 职位地址
		 */
		TextView tv_jobAddress;
		/**
		 * 职位人数
		 */
		TextView tv_jobCount;
		/**
		 * 距离结束时间
		 */
		TextView tv_release;
		/**
		 * 置顶
		 */
		LinearLayout ll_position_top;
		/**
		 * 刷新
		 */
		LinearLayout ll_position_refresh;
		/**
		 * 下线
		 */
		LinearLayout ll_position_offline;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_count = (TextView) itemView.findViewById(R.id.tv_count);
			tv_jobName = (TextView) itemView.findViewById(R.id.tv_jobName);
			tv_jobMoney = (TextView) itemView.findViewById(R.id.tv_jobMoney);
			tv_jobJY = (TextView) itemView.findViewById(R.id.tv_jobJY);
			tv_jobXL = (TextView) itemView.findViewById(R.id.tv_jobXL);
			tv_jobType = (TextView) itemView.findViewById(R.id.tv_jobType);
			tv_jobAddress = (TextView) itemView.findViewById(R.id.tv_jobAddress);
			tv_jobCount = (TextView) itemView.findViewById(R.id.tv_jobCount);
			tv_release = (TextView) itemView.findViewById(R.id.tv_release);
			ll_position_top = (LinearLayout) itemView.findViewById(R.id.ll_position_top);
			ll_position_refresh = (LinearLayout) itemView.findViewById(R.id.ll_position_refresh);
			ll_position_offline = (LinearLayout) itemView.findViewById(R.id.ll_position_offline);
			// Set once in the constructor and reads postInfoBean when tapped, so it follows
			// whatever item the recycled row currently shows.
			itemView.setOnClickListener(v -> {
				Intent intent = new Intent();
				intent.putExtra("ecd200", postInfoBean.ecd200);
				intent.putExtra("typeFlag", 0);
				intent.setClass(itemView.getContext(), CompanyPositionInfoActivity.class);
				itemView.getContext().startActivity(intent);
			});
		}

		void setData(PositionAdmBean.ListBean post) {
			postInfoBean = post;
			// Visibility is reset for every optional view, including the remaining-days line,
			// because a reused holder may still have views hidden from its previous item.
			tv_jobMoney.setVisibility(View.VISIBLE);
			tv_jobJY.setVisibility(View.VISIBLE);
			tv_jobXL.setVisibility(View.VISIBLE);
			tv_jobType.setVisibility(View.VISIBLE);
			tv_jobAddress.setVisibility(View.VISIBLE);
			tv_jobCount.setVisibility(View.VISIBLE);
			tv_release.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(postInfoBean.acb21i))
				tv_jobMoney.setVisibility(View.GONE);
			else
				tv_jobMoney.setText(postInfoBean.acb21i);

			if (TextUtils.isEmpty(postInfoBean.eec103))
				tv_jobJY.setVisibility(View.GONE);
			else
				tv_jobJY.setText(postInfoBean.eec103);

			if (TextUtils.isEmpty(postInfoBean.aac011))
				tv_jobXL.setVisibility(View.GONE);
			else
				tv_jobXL.setText(postInfoBean.aac011);

			if (TextUtils.isEmpty(postInfoBean.ecc06z_name))
				tv_jobType.setVisibility(View.GONE);
			else
				tv_jobType.setText(postInfoBean.ecc06z_name);

			if (TextUtils.isEmpty(postInfoBean.aab301))
				tv_jobAddress.setVisibility(View.GONE);
			else
				tv_jobAddress.setText(postInfoBean.aab301);

			if (TextUtils.isEmpty(postInfoBean.ecc07n + ""))
				tv_jobCount.setVisibility(View.GONE);
			else
				tv_jobCount.setText(postInfoBean.ecc07n + "人");

			// A missing floag hides the remaining-days line. Otherwise it is wrapped in text, so a
			// floag of "5" shows "距离结束5天".
			if (TextUtils.isEmpty(postInfoBean.floag))
				tv_release.setVisibility(View.GONE);
			else
				tv_release.setText("距离结束" + postInfoBean.floag + "天");

			tv_jobName.setText(postInfoBean.aaq001);
			// The name and count5 are set without the empty check used for the fields above.
			tv_count.setText(postInfoBean.count5);

			// The three buttons differ only in their ischange tag, so subscribers must compare
			// against exactly these strings. The listed item itself is changed in place, so the
			// tag stays on it after the click.
			ll_position_top.setOnClickListener(v -> {
				postInfoBean.ischange = "top";
				RxBus.singleton().post(postInfoBean);
			});
			ll_position_refresh.setOnClickListener(v -> {
				postInfoBean.ischange = "refresh";
				RxBus.singleton().post(postInfoBean);
			});
			ll_position_offline.setOnClickListener(v -> {
				postInfoBean.ischange = "offline";
				RxBus.singleton().post(postInfoBean);
			});


		}
	}


}
