/*
 * Binds received resumes to item_resume_info_img_list rows. Each row shows the applicant name, the
 * applied position, experience, education, location, salary expectation, an avatar and a refresh
 * time. Tapping a row opens WebResumeActivity with base_url as "url", the whole ListBean as
 * "postInfoBean" and type "1". Passing the bean as an Intent extra requires ListBean to be
 * Serializable or Parcelable.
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
import lorderel.wangxin.com.lorderel.bean.company.ReceivedResumeBean;
import lorderel.wangxin.com.lorderel.ui.company.WebResumeActivity;
import lorderel.wangxin.com.lorderel.utils.AppStatusManager;
import lorderel.wangxin.com.lorderel.utils.BitmapUtils;

public class ReceivedResumeBinder extends ItemViewBinder<ReceivedResumeBean.ListBean, ReceivedResumeBinder.ViewHolder> {

	@Override
	protected @NonNull ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View root = inflater.inflate(R.layout.item_resume_info_img_list, parent, false);
		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ReceivedResumeBean.ListBean post) {
		holder.setData(post);
	}


	static class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * 工作名称
		 */
		TextView tv_workName;
		/**
		 * 职位意向
		 */
		TextView tv_positionName;
		/**
		 * 刷新时间
		 */
		TextView tv_resumeTime;
		/**
		 * 工作年限
		 */
		TextView tv_workExp;
		/**
		 * 学历
		 */
		TextView tv_schoolType;
		/**
		 * 求职期望(薪资)
		 */
		TextView tv_salary;
		/**
		 * 职位地点
		 */
		TextView tv_address;
		/**
		 * 头像
		 */
		ImageView iv_userHead;
		ReceivedResumeBean.ListBean postInfoBean;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_workName = (TextView) itemView.findViewById(R.id.tv_workName);
			tv_positionName = (TextView) itemView.findViewById(R.id.tv_positionName);
			tv_resumeTime = (TextView) itemView.findViewById(R.id.tv_resumeTime);
			tv_positionName = (TextView) itemView.findViewById(R.id.tv_positionName);
			tv_workExp = (TextView) itemView.findViewById(R.id.tv_workExp);
			tv_schoolType = (TextView) itemView.findViewById(R.id.tv_schoolType);
			tv_salary = (TextView) itemView.findViewById(R.id.tv_salary);
			tv_address = (TextView) itemView.findViewById(R.id.tv_address);
			iv_userHead = (ImageView) itemView.findViewById(R.id.iv_userHead);
			// The bean is read when the row is tapped, so the activity gets the item from the most
			// recent setData.
			itemView.setOnClickListener(v -> {
				Intent intent = new Intent();
				intent.putExtra("url", postInfoBean.base_url);
				intent.putExtra("postInfoBean", postInfoBean);
				intent.putExtra("type", "1");
				intent.setClass(itemView.getContext(), WebResumeActivity.class);
				itemView.getContext().startActivity(intent);
			});
		}

		void setData(ReceivedResumeBean.ListBean post) {
			this.postInfoBean = post;
			// The four optional views are shown again before the checks because reused holders may
			// still have them hidden from an earlier item.
			tv_workExp.setVisibility(View.VISIBLE);
			tv_schoolType.setVisibility(View.VISIBLE);
			tv_address.setVisibility(View.VISIBLE);
			tv_salary.setVisibility(View.VISIBLE);
			// Each optional field is hidden when null or empty. For example, an empty ecd217
			// removes the salary line instead of leaving a blank gap.
			if (TextUtils.isEmpty(postInfoBean.eec103))
				tv_workExp.setVisibility(View.GONE);
			else
				tv_workExp.setText(postInfoBean.eec103);

			if (TextUtils.isEmpty(postInfoBean.aac011))
				tv_schoolType.setVisibility(View.GONE);
			else
				tv_schoolType.setText(postInfoBean.aac011);

			if (TextUtils.isEmpty(postInfoBean.eec358))
				tv_address.setVisibility(View.GONE);
			else
				tv_address.setText(postInfoBean.eec358);

			if (TextUtils.isEmpty(postInfoBean.ecd217))
				tv_salary.setVisibility(View.GONE);
			else
				tv_salary.setText(postInfoBean.ecd217);

			// The position and applicant name are always set without an empty check, and the
			// position gets the 应聘职位： prefix.
			tv_positionName.setText("应聘职位：" + postInfoBean.aaq001);
			tv_workName.setText(postInfoBean.aac003);

			String file_rel_path = postInfoBean.file_rel_path;
			// A non-empty path is loaded with the xUtils image loader using
			// BitmapUtils.headOptions. Otherwise the default avatar is set explicitly, so a
			// recycled row doesn't keep the previous applicant's picture.
			if (!TextUtils.isEmpty(postInfoBean.file_rel_path)) {
				x.image().bind(iv_userHead, file_rel_path, BitmapUtils.headOptions);
			} else {
				iv_userHead.setImageResource(R.drawable.ic_default_avatar);
			}
			// The eec122 value and tv_resumeTime are handed to AppStatusManager.TimeCompare. This
			// method sets no text on tv_resumeTime itself and leaves filling the view to that
			// call.
			AppStatusManager.getInstance().TimeCompare(postInfoBean.eec122, tv_resumeTime);
		}
	}


}
