/*
 * Binds news list entries to rows of item_information_img_list, where three alternative
 * sub-layouts share one row: ll_new1 for a text item with no pictures or with only its first
 * picture shown, ll_new2 for an item with three or more pictures, and ll_new3 for a video item.
 * The binder keeps the InformationListActivity it was built with and passes it into every setData
 * call, where it serves as the Picasso context for the video thumbnail. setData picks the
 * sub-layout from video_urlX and the size of imageListX. It fills that layout's title, date and
 * view-count fields and hides the other two layouts. A tap on any row opens WebStringActivity with
 * the bound item's urlX.
 */
package lorderel.wangxin.com.lorderel.adapter.users;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.xutils.x;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.NewListBean;
import lorderel.wangxin.com.lorderel.ui.InformationListActivity;
import lorderel.wangxin.com.lorderel.ui.WebStringActivity;

public class NoticeAllBinder extends ItemViewBinder<NewListBean.ListBean, NoticeAllBinder.ViewHolder> {
    /**
     * Kept only to be handed to each ViewHolder on bind, because the holders are static and have
     * no other route to the activity.
     */
    private InformationListActivity context;

    public NoticeAllBinder(InformationListActivity context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_information_img_list, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewListBean.ListBean doubt) {
        holder.setData(doubt,context);
    }

    /**
     * Holds the views of all three sub-layouts at once, since a recycled row may have shown any of
     * them; every path through setData sets the visibility of ll_new1, ll_new2 and ll_new3.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Item from the latest setData; the click listener reads it at tap time, so setData must
         * run before the row is clicked.
         */
        NewListBean.ListBean postInfoBean;
        private TextView tv_content;
        private TextView tv_content1;
        private TextView tv_content2;

        private TextView tv_contentCount1;
        private TextView tv_time_list1;

        private TextView tv_contentCount;
        private TextView tv_time_list;

        private TextView tv_contentCount2;
        private TextView tv_time_list2;
        private ImageView companyImg;
        private LinearLayout ll_new1;
        private LinearLayout ll_new2;
        private LinearLayout ll_new3;

        private JCVideoPlayerStandard mJcVideoPlayerStandard;
        private ImageView companyImg1;
        private ImageView companyImg2;
        private ImageView companyImg3;
        private LinearLayout ll_img;

        public ViewHolder(final View view) {
            super(view);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            // The field suffix is one lower than the layout id: tv_content1 holds R.id.tv_content2
            // and tv_content2 holds R.id.tv_content3.
            tv_content1 = (TextView) view.findViewById(R.id.tv_content2);
            tv_content2 = (TextView) view.findViewById(R.id.tv_content3);

            tv_contentCount = (TextView) view.findViewById(R.id.tv_contentCount);
            tv_time_list = (TextView) view.findViewById(R.id.tv_time_list);

            tv_contentCount1 = (TextView) view.findViewById(R.id.tv_contentCount1);
            tv_time_list1 = (TextView) view.findViewById(R.id.tv_time_list1);

            tv_contentCount2 = (TextView) view.findViewById(R.id.tv_contentCount2);
            tv_time_list2 = (TextView) view.findViewById(R.id.tv_time_list2);

            tv_contentCount = (TextView) view.findViewById(R.id.tv_contentCount);
            tv_time_list = (TextView) view.findViewById(R.id.tv_time_list);
            companyImg = (ImageView) view.findViewById(R.id.companyImg);

            companyImg1 = (ImageView)view.findViewById(R.id.companyImg1);
            companyImg2 = (ImageView)view.findViewById(R.id.companyImg2);
            companyImg3 = (ImageView)view.findViewById(R.id.companyImg3);

             ll_new1 = (LinearLayout)view.findViewById(R.id.ll_new1);
             ll_new2 = (LinearLayout)view.findViewById(R.id.ll_new2);
             ll_new3 = (LinearLayout)view.findViewById(R.id.ll_new3);
             ll_img =(LinearLayout)view.findViewById(R.id.ll_img);

            mJcVideoPlayerStandard = (JCVideoPlayerStandard) view.findViewById(R.id.jc_video);
            // The player is released only when the root view already carries a ViewHolder as its
            // tag.
            if (view != null) {

                if (view != null && view.getTag() != null
                        && view.getTag() instanceof ViewHolder) {
                    mJcVideoPlayerStandard.release();
                }

            }

            // Registered once per holder; because it reads postInfoBean when tapped, a recycled
            // row opens the URL of whatever item it now shows.
            itemView.setOnClickListener(v ->{
                Intent intent = new Intent();
                intent.putExtra("url",postInfoBean.urlX);
                intent.setClass(view.getContext(),WebStringActivity.class);
                view.getContext().startActivity(intent);
            });
        }

        void setData(NewListBean.ListBean postInfoBean, InformationListActivity context) {

            this.postInfoBean = postInfoBean;


            // A null or empty video_urlX selects the picture layouts; any other value selects the
            // video layout.
            String video_urlX = this.postInfoBean.video_urlX;
            String video_url_jpgX = this.postInfoBean.video_url_jpgX;

            // The first row's text is written on every bind, even when that row ends up hidden;
            // the other rows get their text only in their own branch.
            tv_content.setText(this.postInfoBean.f_titleX);
            tv_time_list.setText(this.postInfoBean.f_publish_dateX);
            tv_contentCount.setText(this.postInfoBean.f_viewsX + "阅读量");

           if(TextUtils.isEmpty(video_urlX)){

               List<String> images = this.postInfoBean.imageListX;

               // With no images, the plain text row shows and the picture strip ll_img is hidden.
               if(images.size() == 0){
                   ll_new1.setVisibility(View.VISIBLE);
                   ll_new2.setVisibility(View.GONE);
                   ll_new3.setVisibility(View.GONE);
                   ll_img.setVisibility(View.GONE);
               }


               // Only indexes 0 and 2 do anything, and the later step overwrites the earlier
               // visibility. Example: 4 images run i=0 (ll_new1 with image 0), skip i=1, run i=2
               // (ll_new2 with images 0 to 2) and skip i=3, so ll_new2 shows. With 1 or 2 images
               // only i=0 runs, and ll_new1 shows one picture.
               for (int i = 0; i < images.size(); i++) {
                   if(i == 0){
                       // The empty-string prefix makes the element a String, so a null entry
                       // becomes the text "null".
                       String headImg = ""+images.get(0);
                       x.image().bind(companyImg,headImg);

                       ll_new1.setVisibility(View.VISIBLE);
                       ll_new2.setVisibility(View.GONE);
                       ll_new3.setVisibility(View.GONE);
                       ll_img.setVisibility(View.VISIBLE);
                   }else if(i == 2){
                       String headImg = ""+images.get(0);
                       x.image().bind(companyImg1,headImg);

                       String headImg1 = ""+images.get(1);
                       x.image().bind(companyImg2,headImg1);

                       String headImg2 = ""+images.get(2);
                       x.image().bind(companyImg3,headImg2);

                       // The three-picture row has its own text views, so the title, date and view
                       // count are written a second time here.
                       tv_content1.setText(this.postInfoBean.f_titleX);
                       tv_time_list1.setText(this.postInfoBean.f_publish_dateX);
                       tv_contentCount1.setText(this.postInfoBean.f_viewsX + "阅读量");

                       ll_new2.setVisibility(View.VISIBLE);
                       ll_new1.setVisibility(View.GONE);
                       ll_new3.setVisibility(View.GONE);
                   }

               }

           }else{

                // Video items use the third row with its own text views and never read imageListX.
                ll_new3.setVisibility(View.VISIBLE);
                ll_new1.setVisibility(View.GONE);
                ll_new2.setVisibility(View.GONE);

               tv_content2.setText(this.postInfoBean.f_titleX);
               tv_time_list2.setText(this.postInfoBean.f_publish_dateX);
               tv_contentCount2.setText(this.postInfoBean.f_viewsX + "阅读量");

                initVideo(mJcVideoPlayerStandard,video_urlX,video_url_jpgX,context);
            }


        }

        private void  initVideo(JCVideoPlayerStandard jcVideoPlayerStandard,String video_url_str,String videoImg,InformationListActivity context){
            String url = video_url_str;

            // The second argument and the empty title are passed as-is to the player library's
            // setUp; Picasso then loads the thumbnail separately into the player's own
            // thumbImageView.
            jcVideoPlayerStandard.setUp(url, 1,
                    "");
            Picasso.with(context).load(videoImg).into(jcVideoPlayerStandard.thumbImageView);
        }
    }
}
