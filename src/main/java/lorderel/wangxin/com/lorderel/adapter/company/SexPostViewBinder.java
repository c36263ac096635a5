/*
 * Binds code-name/code-value beans into selectable rows for a MultiType adapter. Each row shows
 * the bean's code_name and draws its selection from isChecked(). A click, throttled to at most one
 * per 200 ms, flips the selected look of ll_chiose, sets code_count to 5 and posts the bean on the
 * RxBus singleton for whatever subscribes there. setData has to run before any click, because the
 * click handler reads the bean that setData stores.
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

/**
 * 性别
 */

public class SexPostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean,SexPostViewBinder.ViewHolder>{

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Shares its row layout with the other code-value binders. Passing false for attachToRoot
        // leaves RecyclerView to attach the view itself.
        final View view = inflater.inflate(R.layout.item_salary_edu_exp_post, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CodeNameAndCodeValueBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_chiose_tip;
        LinearLayout ll_chiose;
        CodeNameAndCodeValueBean expectPost;

        public ViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.textView);
            tv_chiose_tip=view.findViewById(R.id.tv_chiose_tip);
            ll_chiose = view.findViewById(R.id.ll_chiose);


            //双击的bug,使用这种方法解决
            RxView.clicks(view).throttleFirst(200, TimeUnit.MILLISECONDS)
                    .subscribe(o -> {
                        // The row's new selected look is the inverse of the bean's checked flag at
                        // click time. For example, an unchecked bean turns its row selected.
                        ll_chiose.setSelected(!expectPost.isChecked());
                        expectPost.setChecked(expectPost.isChecked());
                        // The work-type binder posts the same bean type with code_count 4, so this
                        // value is what differs between the two binders' posts.
                        expectPost.code_count=5;
                        RxBus.singleton().post(expectPost);
                    });
        }

        void setData(CodeNameAndCodeValueBean expectPost) {
            this.expectPost=expectPost;
            // Selection, text and tip visibility are all reset on each bind, so a recycled holder
            // carries nothing over from its earlier bean.
            ll_chiose.setSelected(this.expectPost.isChecked());
            textView.setText(expectPost.code_name);
            tv_chiose_tip.setVisibility(View.GONE);
        }
    }
}
