/*
 * Gson target for a paged list of viewers: paging counters at the top level, rows in list. Both
 * classes implement Serializable, so a page and its rows can go through Java serialization
 * together.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 谁看我列表
 * ====================================================
 */

public class WhoLookPositionBean implements Serializable {

    /**
     * These annotations repeat the field names, so Gson's mapping is the same with or without
     * them.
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
        public String aab024;
        public String aab301;
        public String aae004;
        public String aae006;
        public String bus_uuid;
        public String cs;
        public String ecd001;
        public String eec112;
        public String edc325;
        public String eac153;
        public String eab025;
        /**
         * limit, offset and curpage are ints read as 0 when absent. All the other row fields are
         * Strings read as null.
         */
        public int limit;
        public int offset;
        public int curpage;
        public String logo_url;
    }
}
