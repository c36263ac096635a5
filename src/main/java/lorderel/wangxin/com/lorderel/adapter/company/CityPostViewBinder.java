/*
 * Shows each CodeNameAndCodeValueBean as a city label (its code_name) in item_position_city. When
 * a label is tapped, the same bean is posted on the RxBus for a subscriber elsewhere.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class CityPostViewBinder extends ItemViewBinder<CodeNameAndCodeValueBean, CityPostViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_position_city, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CodeNameAndCodeValueBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        /**
         * Set on each bind. The click handler uses whatever bean was bound last.
         */
        CodeNameAndCodeValueBean expectPost;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_city);
            // Clicks are throttled to one per 200 ms. code_count is set to 7 on the bound bean
            // itself before posting, so the change is also visible to anything else holding that
            // bean, including the list that supplied it.
            RxView.clicks(view).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(o -> {
                expectPost.code_count = 7;
                RxBus.singleton().post(expectPost);
            });
        }

        void setData(CodeNameAndCodeValueBean expectPost) {
            this.expectPost = expectPost;
            textView.setText(expectPost.code_name);
        }
    }
}
