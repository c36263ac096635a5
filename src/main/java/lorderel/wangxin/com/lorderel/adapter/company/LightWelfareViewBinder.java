/*
 * Shows one welfare option as a selectable row and sends taps to RxBus subscribers. The bean's
 * string field selected is the stored state: setData converts it into the boolean checked flag and
 * the row's selected state. The click subscription created once in the constructor reads the held
 * bean, rewrites selected from the checked flag, stamps code_count 3 and posts it. The structure
 * matches the light post binder except for that code_count.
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

public class LightWelfareViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, LightWelfareViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Same shared option row layout; attachToRoot is false because RecyclerView attaches rows
        // itself.
        View root = inflater.inflate(R.layout.item_salary_edu_exp_post, parent, false);
        return new LightWelfareViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull LightWelfareViewBinder.ViewHolder holder, @NonNull CodeNameAndCodeValueBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView, tv_chiose_tip;
        LinearLayout ll_chiose;
        /**
         * The bean from the most recent bind; taps change and post this same object.
         */
        CodeNameAndCodeValueBean expectPost;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            tv_chiose_tip = (TextView) itemView.findViewById(R.id.tv_chiose_tip);
            ll_chiose = (LinearLayout) itemView.findViewById(R.id.ll_chiose);
            // throttleFirst drops clicks that come within 200 ms of the last one passed, so a
            // double tap posts once.
            RxView.clicks(itemView)
                    .throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        ll_chiose.setSelected(expectPost.isChecked());
                        expectPost.setChecked(ll_chiose.isSelected());
                        // The checked flag is written back as a string before posting: checked
                        // gives "0", unchecked gives "1".
                        if (expectPost.isChecked()) {
                            expectPost.selected = "0";
                        } else {
                            expectPost.selected = "1";
                        }
                        // 3 is stamped on every post from this binder; the experience binder
                        // stamps 3 on the same bean type too.
                        expectPost.code_count = 3;
                        RxBus.singleton().post(expectPost);
                    });

        }

        void setData(CodeNameAndCodeValueBean expectPost) {
            this.expectPost = expectPost;
            // selected must be non-null because equals is called on it. Only "1" gives checked;
            // "0", empty or anything else gives unchecked.
            if (expectPost.selected.equals("1")) {
                this.expectPost.setChecked(true);
            } else {
                this.expectPost.setChecked(false);
            }
            // The highlight is reapplied on each bind so a reused holder reflects the current
            // item.
            ll_chiose.setSelected(this.expectPost.isChecked());
            textView.setText(expectPost.code_name);
            tv_chiose_tip.setVisibility(View.GONE);

        }
    }
}
