/*
 * Binds WebSocketMessage items into chat rows for a MultiType RecyclerView. The binder keeps two
 * display strings from its constructor and hands both to the ViewHolder on every bind. The holder
 * formats the message time, then shows either the other party's bubble or the user's own according
 * to the message flag, and hides both image views.
 */
package lorderel.wangxin.com.lorderel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.drakeet.multitype.ItemViewBinder;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.WebSocketBean.WebSocketMessage;

public class WebScoketAdapter extends ItemViewBinder<WebSocketMessage, WebScoketAdapter.ViewHolder> {
    /**
     * Holds the constructor's avatar string, which labels messages whose isFlag is false.
     */
    private String mContext;
    /**
     * Labels messages whose isFlag is true.
     */
    private String nameStr;

    public WebScoketAdapter(String avatar, String name) {
        this.mContext = avatar;
        this.nameStr = name;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // keeping the parent's layout params.
        View root = inflater.inflate(R.layout.item_talk, parent, false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull WebSocketMessage item) {
        holder.setData(item,mContext,nameStr);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_person_head;
        TextView tv_self_head;
        TextView tv_person_word;
        TextView tv_self_word;
        FrameLayout fl_self;
        LinearLayout fl_persion;
        ImageView tv_person_image;
        ImageView tv_self_image;
        WebSocketMessage bean;

        public ViewHolder(View root) {
            super(root);
            this.tv_time = root.findViewById(R.id.tv_time);
            this.tv_person_head = root.findViewById(R.id.tv_person_head);
            this.tv_self_head = root.findViewById(R.id.tv_self_head);
            this.tv_person_word = root.findViewById(R.id.tv_person_word);
            this.tv_self_word = root.findViewById(R.id.tv_self_word);
            this.fl_self = root.findViewById(R.id.fl_self);
            this.fl_persion = root.findViewById(R.id.fl_persion);
            this.tv_person_image = root.findViewById(R.id.tv_person_image);
            this.tv_self_image = root.findViewById(R.id.tv_self_image);
        }

        /**
         * getTime must hold epoch milliseconds as a decimal string; otherwise Long.valueOf throws
         * NumberFormatException and the bind fails.
         */
        void setData(WebSocketMessage bean,String avatar,String name) {
            this.bean = bean;
            long t=Long.valueOf(this.bean.getTime());
            // A new formatter is built on each bind and uses the device's default time zone and
            // locale.
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sdf.format(new Date(t));
            this.tv_time.setText(date);
            // False marks an incoming message, which shows the other party's label and bubble and
            // hides the user's; true does the reverse. Both branches set both visibilities, so a
            // recycled row never keeps a stale bubble.
            if(!this.bean.isFlag){
                this.tv_person_head.setText(avatar+"：");
                this.tv_person_word.setText(this.bean.getMessage());
                this.fl_persion.setVisibility(View.VISIBLE);
                this.fl_self.setVisibility(View.GONE);
            }else{
                this.tv_self_head.setText(name+"：");
                this.tv_self_word.setText(this.bean.getMessage());
                this.fl_persion.setVisibility(View.GONE);
                this.fl_self.setVisibility(View.VISIBLE);
            }
            // Both image views are hidden for every message, so only text is shown.
            this.tv_self_image.setVisibility(View.GONE);
            this.tv_person_image.setVisibility(View.GONE);
        }
    }
}
