/*
 * Shows one code/name option as a selectable row and sends each tap over RxBus. onBindViewHolder
 * hands the CodeNameAndCodeValueBean to setData, which keeps it in the holder and sets the row's
 * selected state from the bean's checked flag. The click subscription made in the constructor
 * works on that stored bean, sets code_count to 3 and posts it.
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

public class ExpPostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, ExpPostViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row layout is the same one the education, in-time and light binders inflate;
        // attachToRoot is false because RecyclerView attaches it.
        View root = inflater.inflate(R.layout.item_salary_edu_exp_post, parent, false);
        return new ExpPostViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExpPostViewBinder.ViewHolder holder, @NonNull CodeNameAndCodeValueBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView, tv_chiose_tip;
        LinearLayout ll_chiose;
        CodeNameAndCodeValueBean expectPost;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            tv_chiose_tip = (TextView) itemView.findViewById(R.id.tv_chiose_tip);
            ll_chiose = (LinearLayout) itemView.findViewById(R.id.ll_chiose);
            // throttleFirst keeps the first click in each 200 ms window, so rapid taps produce one
            // post.
            RxView.clicks(itemView)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        // Selected state is set to the negation of the bean's checked flag as read
                        // at tap time.
                        ll_chiose.setSelected(!expectPost.isChecked());
                        expectPost.setChecked(expectPost.isChecked());
                        // The value 3 is stamped on the bean before posting; the welfare binder
                        // for the same bean type stamps 3 as well.
                        expectPost.code_count = 3;
                        RxBus.singleton().post(expectPost);
                    });
        }

        void setData(CodeNameAndCodeValueBean expectPost) {
            this.expectPost = expectPost;
            // Selected state is reapplied on each bind because holders are reused across items.
            ll_chiose.setSelected(this.expectPost.isChecked());
            textView.setText(expectPost.code_name);
            // The tip view is hidden for every item.
            tv_chiose_tip.setVisibility(View.GONE);

        }
    }
}
