/*
 * Displays CodeNameAndCodeValueBean options (their code_name text) in item_salary_edu_exp_post as
 * selectable rows with the tip text hidden, and posts the bean on the RxBus when a row is tapped.
 * setData derives the bean's checked flag from its selected string. It then mirrors that flag into
 * ll_chiose's selected state so the layout's selector drawables can style the row. The click
 * handler updates the bean's checked flag and selected string before posting it.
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

public class CodevaluePostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, CodevaluePostViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_salary_edu_exp_post, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CodeNameAndCodeValueBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CodeNameAndCodeValueBean expectPost;
        TextView tv_chiose_tip;
        LinearLayout ll_chiose;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
            tv_chiose_tip = view.findViewById(R.id.tv_chiose_tip);
            ll_chiose = view.findViewById(R.id.ll_chiose);
            // Only the first click in any 200 ms window is handled. The handler works on the bean
            // from the latest setData call and ends by posting it on the RxBus.
            RxView.clicks(view).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(o -> {
                ll_chiose.setSelected(expectPost.isChecked());
                expectPost.setChecked(ll_chiose.isSelected());
                if (expectPost.isChecked()) {
                    expectPost.selected = "0";
                } else {
                    expectPost.selected = "1";
                }

                RxBus.singleton().post(expectPost);

            });
        }

        /**
         * selected must be non-null because equals is called on it directly. Only "1" gives
         * checked true; "0", an empty string or any other value gives false. This overwrites
         * whatever checked value the bean arrived with.
         */
        void setData(CodeNameAndCodeValueBean expectPost) {
            this.expectPost = expectPost;
            if (expectPost.selected.equals("1")) {
                this.expectPost.setChecked(true);
            } else {
                this.expectPost.setChecked(false);
            }
            ll_chiose.setSelected(this.expectPost.isChecked());
            textView.setText(expectPost.code_name);
            // The tip is hidden on every bind, so no row in this list shows it.
            tv_chiose_tip.setVisibility(View.GONE);
        }
    }
}
