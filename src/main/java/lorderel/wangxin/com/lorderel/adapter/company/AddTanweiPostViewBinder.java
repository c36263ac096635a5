/*
 * Renders each AddTanweiBean.Cd36Bean as a selectable tile in a MultiType list and reports taps
 * through the app-wide RxBus. onCreateViewHolder inflates item_change_tanwei_post, and
 * onBindViewHolder hands the item to ViewHolder.setData. The holder keeps that item, so its click
 * handler, wired once in the constructor, acts on whichever item is currently bound. Styling is
 * decided in setData in two passes: first by isChecked, then overridden when isSelected returns
 * the text "已选择".
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norronix.library.tools.toast.ToastUtils;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.AddTanweiBean;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class AddTanweiPostViewBinder extends ItemViewBinder<AddTanweiBean.Cd36Bean, AddTanweiPostViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_change_tanwei_post, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AddTanweiBean.Cd36Bean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_chiose_tip;
        /**
         * Replaced on every bind, so the single click subscription created once per holder always
         * works on the item now shown.
         */
        AddTanweiBean.Cd36Bean expectPost;
        LinearLayout ll_chiose;
        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
            tv_chiose_tip = view.findViewById(R.id.textchiose);
            ll_chiose = view.findViewById(R.id.ll_chiose);
            // throttleFirst passes the first click and drops any others within the next 200 ms, so
            // a quick double tap posts the item once. Items whose isChiose is true are refused
            // with a toast and never reach the bus.
            RxView.clicks(view).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(o -> {
                    if (expectPost.isChiose()) {
                        ToastUtils.show("不能选择已选摊位");
                        return;
                    }
                    expectPost.setChecked(expectPost.isChecked());
                RxBus.singleton().post(expectPost);
            });
        }

        void setData(AddTanweiBean.Cd36Bean expectPost) {
            this.expectPost = expectPost;
            textView.setText(expectPost.acb320);
            // The isSelected text is shown first. The checked branch below overwrites it with "选择"
            // and replaces the tile text with a tick.
            tv_chiose_tip.setText(expectPost.isSelected());
            if (this.expectPost.isChecked()) {
                ll_chiose.setBackgroundResource(R.drawable.shape_yellow_record_bg);
                tv_chiose_tip.setText("选择");
                textView.setText("√");
                textView.setTextColor(Color.parseColor("#ffffff"));
                tv_chiose_tip.setTextColor(Color.parseColor("#f39700"));
            } else {
                ll_chiose.setBackgroundResource(R.drawable.shape_hui_line_bg);
                textView.setTextColor(Color.parseColor("#757575"));
                tv_chiose_tip.setTextColor(Color.parseColor("#757575"));
            }
            // Runs after the checked/unchecked branch, so an item whose isSelected equals "已选择"
            // always ends with the blue background, white tile text and a tip colour parsed from
            // isColor, whatever isChecked said.
            if ("已选择".equals(expectPost.isSelected())) {
                ll_chiose.setBackgroundResource(R.drawable.shape_blue_btn_selected);
                tv_chiose_tip.setTextColor(Color.parseColor(expectPost.isColor()));
                textView.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
