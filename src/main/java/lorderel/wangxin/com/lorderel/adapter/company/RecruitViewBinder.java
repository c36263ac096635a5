/*
 * Binds each Cd20ListBean of a recruitment entry to an item_recruit_post row that shows one line
 * of text and has no click handling.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.TanWeiRecruitBean;

public class RecruitViewBinder extends ItemViewBinder<TanWeiRecruitBean.ListBean.Cd20ListBean, RecruitViewBinder.ViewHolder> {

	@Override
	protected @NonNull ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View root = inflater.inflate(R.layout.item_recruit_post, parent, false);
		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TanWeiRecruitBean.ListBean.Cd20ListBean post) {
		holder.setData(post);
	}


	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView textView;
		TanWeiRecruitBean.ListBean.Cd20ListBean expectPost;

		public ViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.textView);
		}

		void setData(TanWeiRecruitBean.ListBean.Cd20ListBean post) {
			expectPost = post;
			// The name and headcount are joined with a slash and a 人 suffix, so aaq001 "Cashier"
			// with ecc07n 2 shows "Cashier/2人".
			textView.setText(expectPost.aaq001+"/"+expectPost.ecc07n+"人");
		}
	}


}
