/*
 * Gson target for a paged list of collected positions. Paging counters sit at the top level, and
 * rows are ListBean items. ListBean can also be parsed on its own from a JSON string through
 * objectFromData, without the page wrapper. Both classes implement Serializable.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 收藏职位的列表
 * ====================================================
 */

public class CollectionPositionBean implements Serializable {

    /**
     * The annotations name the same keys as the fields, so the mapping is the same with or without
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
        public String aab019;
        public String aab301;
        public String aac011;
        public String aaq001;
        public String aca112;
        public String ecc06z;
        /**
         * ecc07n is a String in this row, so a JSON number arrives as its text and needs parsing
         * before numeric use.
         */
        public String ecc07n;
        public String ecd001;
        public String ecd200;
        public String ecd217;
        public String eec103;
        public int curpage;
        public String eec001;
        public String eec112;
        public String acb21i;
        public int limit;
        public String logo_url;
        public int offset;
        public String isApply;

        /**
         * Builds a new Gson on each call and parses str as one row object. Gson returns null for
         * null or empty input and throws JsonSyntaxException for malformed JSON, so callers must
         * handle both.
         */
        public static ListBean objectFromData(String str) {
            return new Gson().fromJson(str, ListBean.class);
        }
    }
}
