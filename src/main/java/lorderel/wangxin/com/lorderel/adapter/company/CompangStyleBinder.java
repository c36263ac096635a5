/*
 * Binds CompanyStyleBean.ListBean entries into item_compang_style cards that show file_type,
 * file_bus_description and file_addtime_date, with an image loaded from path through xUtils.
 * Tapping the card opens WebStringActivity with file_app_path as the "url" extra. Tapping
 * ll_delStyle posts the bound bean on the RxBus for a subscriber to act on. The card listener is
 * attached once in the constructor, while the ll_delStyle listener is replaced on every bind.
 */
package lorderel.wangxin.com.lorderel.adapter.company;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.company.CompanyStyleBean;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;
import lorderel.wangxin.com.lorderel.utils.RxBus;

public class CompangStyleBinder extends ItemViewBinder<CompanyStyleBean.ListBean, CompangStyleBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_compang_style, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CompanyStyleBean.ListBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_styleName;
        TextView tv_styleContext;
        TextView tv_styleTime;
        LinearLayout ll_delStyle;
        ImageView tv_examine;
        FrameLayout fl_out;
        ImageView iv_style;
        CompanyStyleBean.ListBean postInfoBean;
        public ViewHolder(View view) {
            super(view);
            tv_styleName = view.findViewById(R.id.tv_styleName);
            tv_styleContext = view.findViewById(R.id.tv_styleContext);
            tv_styleTime = view.findViewById(R.id.tv_styleTime);
            ll_delStyle = view.findViewById(R.id.ll_delStyle);
            tv_examine = view.findViewById(R.id.tv_examine);
            fl_out = view.findViewById(R.id.fl_out);
            iv_style = view.findViewById(R.id.iv_style);
            // Registered on itemView, the same view passed to the constructor. It reads
            // postInfoBean at click time, so it follows each rebinding.
            itemView.setOnClickListener(v -> {
                Intent intent= new Intent();
                intent.putExtra("url", postInfoBean.file_app_path);
                intent.setClass(view.getContext(), WebStringActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(CompanyStyleBean.ListBean postInfoBean) {
            this.postInfoBean = postInfoBean;
            tv_styleName.setText(this.postInfoBean.file_type);
            tv_styleContext.setText(this.postInfoBean.file_bus_description);
            tv_styleTime.setText(this.postInfoBean.file_addtime_date);
            String url = this.postInfoBean.path;
            // A load starts only for a non-empty path; otherwise nothing is done to iv_style.
            if (!TextUtils.isEmpty(this.postInfoBean.path)) {
                x.image().bind(iv_style, url);
            }

            // Set anew on each bind, and the lambda captures this holder. Because it reads
            // this.postInfoBean when clicked, the bean it posts is always the one most recently
            // bound.
            ll_delStyle.setOnClickListener(v -> RxBus.singleton().post(this.postInfoBean));
        }
    }
}
