/*
 * Gson target for a paged list of positions the user viewed: paging counters at the top level,
 * rows in list. Both classes implement Serializable.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 用户浏览的职位
 * ====================================================
 */

public class UserLookPositionBean implements Serializable {

    /**
     * The annotated names equal the field names, so they change nothing. An absent key gives 0 or
     * false.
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
        public String aac011;
        public String aae045;
        public String aaq001;
        public String eac153;
        public String ecd001;
        public String ecd200;
        public String ecd217;
        public String eec103;
        public String eec122;
        public String eec310;
        /**
         * curpage, limit and offset are ints and default to 0 when missing. The other row fields
         * are Strings and default to null.
         */
        public int curpage;
        public int limit;
        public String logo_url;
        public int offset;
    }
}
