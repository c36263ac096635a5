/*
 * Gson target for a paged list of video interview invitations: paging counters at the top level,
 * rows in list. Both classes implement Serializable.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 视频邀面
 * ====================================================
 */

public class InterViewInvertionBean implements Serializable {

    /**
     * Annotated names equal the field names, so Gson would map these keys the same way without the
     * annotations.
     */
    @SerializedName("endRow")
    public int endRow;
    @SerializedName("firstPage")
    public int firstPage;
    @SerializedName("isFirstPage")
    public boolean isFirstPage;
    @SerializedName("isLastPage")
    public boolean isLastPage;
    @SerializedName("lastPage")
    public int lastPage;
    @SerializedName("nextPage")
    public int nextPage;
    @SerializedName("pageNum")
    public int pageNum;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("prePage")
    public int prePage;

    public int pages;

    public int size;
    @SerializedName("startRow")
    public int startRow;

    public int total;

    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String aab004;
        public String aae004;
        public String aae005;
        public String aae006;
        public String aae045;
        public String aaq001;
        public String aca112;
        public String acb21i;
        public int curpage;
        public String ecc008;
        public String ecc009;
        public String ecd001;
        public String ecd200;
        public String eec033;
        public String eac153;
        public String ecd217;
        /**
         * gps_lat and gps_lon are Strings here, so coordinates arrive as text and must be parsed
         * before any numeric use; null means the key was absent.
         */
        public String gps_lat;
        public String gps_lon;
        public int limit;
        public int offset;
    }
}
