/*
 * Binds CodeNameAndCodeValueBean options to selectable item_salary_edu_exp_post rows. setData
 * shows code_name and restores the row's selected state from the item. Clicks are throttled, flip
 * the row's selected look, and post the option on the RxBus singleton, where a subscriber records
 * the choice.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class SalaryPostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, SalaryPostViewBinder.ViewHolder> {

	@Override
	protected @NonNull ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View root = inflater.inflate(R.layout.item_salary_edu_exp_post, parent, false);
		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CodeNameAndCodeValueBean post) {
		holder.setData(post);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView textView;
		TextView tv_chiose_tip;
		LinearLayout ll_chiose;
		CodeNameAndCodeValueBean expectPost;

		public ViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.textView);
			tv_chiose_tip = (TextView) itemView.findViewById(R.id.tv_chiose_tip);
			ll_chiose = (LinearLayout) itemView.findViewById(R.id.ll_chiose);
			// The subscription is made once per holder and reads expectPost at click time.
			// throttleFirst passes the first click and drops any further clicks within the next
			// 200 ms, so a quick double tap posts only once.
			RxView.clicks(itemView)
				.throttleFirst(200, TimeUnit.MILLISECONDS)
				.subscribe(
					u -> {
						ll_chiose.setSelected(!expectPost.isChecked());
						expectPost.setChecked(expectPost.isChecked());
						// code_count is set to 1 on each click before the same option object is
						// posted to subscribers.
						expectPost.code_count = 1;
						RxBus.singleton().post(expectPost);
					});
		}

		void setData(CodeNameAndCodeValueBean post) {
			expectPost = post;
			// Selection is restored from the item on every bind because holders are reused across
			// options, and the tip view is hidden each time.
			ll_chiose.setSelected(expectPost.isChecked());
			textView.setText(expectPost.code_name);
			tv_chiose_tip.setVisibility(View.GONE);
		}
	}


}
