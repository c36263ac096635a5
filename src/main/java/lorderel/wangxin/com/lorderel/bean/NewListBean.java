/*
 * Gson-mapped page of entries. The outer fields give page position and totals, navigatepageNums a
 * list of page numbers, and list the entries themselves.
 */
package lorderel.wangxin.com.lorderel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewListBean implements Serializable {

    @SerializedName("pageNum")
    public int pageNum;
    @SerializedName("pageSize")
    public int pageSize;
    public int size;
    @SerializedName("startRow")
    public int startRow;
    @SerializedName("endRow")
    public int endRow;
    public int total;
    public int pages;
    @SerializedName("firstPage")
    public int firstPage;
    @SerializedName("prePage")
    public int prePage;
    @SerializedName("nextPage")
    public int nextPage;
    @SerializedName("lastPage")
    public int lastPage;
    @SerializedName("isFirstPage")
    public boolean isFirstPage;
    @SerializedName("isLastPage")
    public boolean isLastPage;
    @SerializedName("navigatepageNums")
    public List<Integer> navigatepageNums;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public int f_info_id;
        public int f_site_id;
        public int f_node_id;
        public String f_small_image;
        public String f_large_image;
        @SerializedName("f_title")
        public String f_titleX;
        public int f_org_id;
        public int f_creator_id;
        public String f_value;
        /**
         * A String, so view counts arrive as text, while ids such as f_info_id are ints.
         */
        @SerializedName("f_views")
        public String f_viewsX;
        @SerializedName("f_publish_date")
        public String f_publish_dateX;
        @SerializedName("video_url")
        public String video_urlX;
        @SerializedName("video_url_jpg")
        public String video_url_jpgX;
        @SerializedName("url")
        public String urlX;
        public int curpage;
        public int limit;
        public int offset;
        /**
         * Read as a list of plain strings; an absent key leaves imageListX null, not empty.
         */
        @SerializedName("imageList")
        public List<String> imageListX;
    }
}
