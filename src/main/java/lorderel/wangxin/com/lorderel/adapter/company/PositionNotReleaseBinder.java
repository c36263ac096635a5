/*
 * Binds unreleased positions to item_position_post rows. Each row has release, edit and delete
 * buttons as well as a row tap. The binder keeps one OnRecyclerViewItemClickListener and hands it
 * to the holder on every bind, so a listener set later reaches only rows bound after that. Release
 * and delete don't call back directly: they tag the shared ListBean's ischange field and post it
 * on the RxBus singleton for a subscriber to act on. Edit goes through the listener, and a row tap
 * opens CompanyPositionInfoActivity.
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

public class PositionNotReleaseBinder extends ItemViewBinder<PositionAdmBean.ListBean, PositionNotReleaseBinder.ViewHolder> {
	/**
	 * Stays null until setOnItemClickListener is called, and rows bound while it is null ignore
	 * edit taps.
	 */
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	//define interface
	public interface OnRecyclerViewItemClickListener {
		/**
		 * Receives the bound item when its edit button is tapped.
		 */
		void onOnClick(PositionAdmBean.ListBean listBean);
	}

	@Override
	protected @NonNull ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View root = inflater.inflate(R.layout.item_position_post, parent, false);
		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PositionAdmBean.ListBean post) {
		holder.setData(post, mOnItemClickListener);
	}


	static class ViewHolder extends RecyclerView.ViewHolder {
		PositionAdmBean.ListBean postInfoBean;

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
		 * 公布职位
		 */
		LinearLayout ll_position_release;
		/**
		 * 编辑职位
		 */
		LinearLayout ll_position_editor;
		/**
		 * 删除职位
		 */
		LinearLayout ll_position;

		OnRecyclerViewItemClickListener mOnItemClickListener;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_jobName = (TextView) itemView.findViewById(R.id.tv_jobName);
			tv_jobMoney = (TextView) itemView.findViewById(R.id.tv_jobMoney);
			tv_jobJY = (TextView) itemView.findViewById(R.id.tv_jobJY);
			tv_jobXL = (TextView) itemView.findViewById(R.id.tv_jobXL);
			tv_jobType = (TextView) itemView.findViewById(R.id.tv_jobType);
			tv_jobAddress = (TextView) itemView.findViewById(R.id.tv_jobAddress);
			tv_jobCount = (TextView) itemView.findViewById(R.id.tv_jobCount);
			ll_position_release = (LinearLayout) itemView.findViewById(R.id.ll_position_release);
			ll_position_editor = (LinearLayout) itemView.findViewById(R.id.ll_position_editor);
			ll_position = (LinearLayout) itemView.findViewById(R.id.ll_position);
			// Set once per holder and reads postInfoBean at tap time, so it uses the item from the
			// latest setData. The ecd200 extra identifies the position, and typeFlag is passed as
			// 0.
			itemView.setOnClickListener(v -> {
				Intent intent = new Intent();
				intent.putExtra("ecd200", postInfoBean.ecd200);
				intent.putExtra("typeFlag", 0);
				intent.setClass(itemView.getContext(), CompanyPositionInfoActivity.class);
				itemView.getContext().startActivity(intent);
			});
		}

		void setData(PositionAdmBean.ListBean post, OnRecyclerViewItemClickListener mOnItemClickListener) {
			postInfoBean = post;
			this.mOnItemClickListener = mOnItemClickListener;
			// Each optional view is made visible again first because holders are reused. Without
			// this, a view hidden for an earlier item would stay hidden for the next one.
			tv_jobMoney.setVisibility(View.VISIBLE);
			tv_jobJY.setVisibility(View.VISIBLE);
			tv_jobXL.setVisibility(View.VISIBLE);
			tv_jobType.setVisibility(View.VISIBLE);
			tv_jobAddress.setVisibility(View.VISIBLE);
			tv_jobCount.setVisibility(View.VISIBLE);
			// An empty or null value hides the view instead of showing blank text. For example, an
			// item whose acb21i is "" shows no salary line.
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

			// The headcount gets the 人 suffix, so an ecc07n of 3 shows as "3人".
			if (TextUtils.isEmpty(postInfoBean.ecc07n + ""))
				tv_jobCount.setVisibility(View.GONE);
			else
				tv_jobCount.setText(postInfoBean.ecc07n + "人");

			tv_jobName.setText(postInfoBean.aaq001);
			// Button listeners are replaced on every bind so they capture this holder's current
			// item. The ListBean object from the list is changed in place and posted, so
			// subscribers tell release from delete only by ischange being "release" or "del", and
			// that tag stays on the item afterwards.
			ll_position_release.setOnClickListener(v -> {
				postInfoBean.ischange = "release";
				RxBus.singleton().post(postInfoBean);
			});
			// Uses the listener stored by the latest bind, and does nothing if that listener is
			// null.
			ll_position_editor.setOnClickListener(v -> {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onOnClick(postInfoBean);
				}
			});
			ll_position.setOnClickListener(v -> {
				postInfoBean.ischange = "del";
				RxBus.singleton().post(postInfoBean);
			});


		}
	}


}
