/*
 * Binds each company image entry to a cell whose only content is a picture that Picasso loads from
 * the entry's file_path.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.MapCompanyInfo;

public class CourseImageBinder extends ItemViewBinder<MapCompanyInfo.ImagesBean, CourseImageBinder.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_company_style, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MapCompanyInfo.ImagesBean item) {
        holder.setData(item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView userImg;

        /**
         * Kept only so setData can read the bound entry; no click handling uses it.
         */
        MapCompanyInfo.ImagesBean expectPost;

        public ViewHolder(View itemView) {
            super(itemView);
            userImg = itemView.findViewById(R.id.userImg);
        }

        void setData(MapCompanyInfo.ImagesBean expectPost) {
            this.expectPost = expectPost;
            //企业图片file_path;
            if (!TextUtils.isEmpty(this.expectPost.file_path)) {
                // The item view's own context is used because this binder keeps no Context.
                Picasso.with(itemView.getContext()).load(this.expectPost.file_path).into(userImg);
            }
        }
    }
}
