/*
 * Binds each news list entry to a row with title, publish date and view count, and opens
 * WebStringActivity on tap. The click listener is built once in the constructor and reads the
 * holder's current bean, so a tap opens the entry bound most recently.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.NewListBean;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;

public class NewsAllBinder extends ItemViewBinder<NewListBean.ListBean, NewsAllBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_information_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewListBean.ListBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_content;
        private TextView tv_contentCount;
        private TextView tv_time_list;

        /**
         * Null until setData first runs, and the click listener depends on it being set.
         */
        NewListBean.ListBean postInfoBean;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_content = itemView.findViewById(R.id.tv_content);
            tv_contentCount = itemView.findViewById(R.id.tv_contentCount);
            tv_time_list = itemView.findViewById(R.id.tv_time_list);

            tv_contentCount = itemView.findViewById(R.id.tv_contentCount);
            tv_time_list = itemView.findViewById(R.id.tv_time_list);

            itemView.setOnClickListener(view -> {
                Intent intent = new Intent();
                // Only urlX is passed, under the key "url"; the title and other fields are not
                // sent.
                intent.putExtra("url", postInfoBean.urlX);
                intent.setClass(view.getContext(), WebStringActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(NewListBean.ListBean postInfoBean) {
            this.postInfoBean = postInfoBean;
            tv_content.setText(this.postInfoBean.f_titleX);
            // The date text is shown as received, with no formatting applied here.
            tv_time_list.setText(this.postInfoBean.f_publish_dateX);
            // String concatenation appends the label directly, so a value of 128 displays as
            // 128阅读量. If the field holds a null object, the row shows null阅读量.
            tv_contentCount.setText(postInfoBean.f_viewsX + "阅读量");
        }
    }
}
