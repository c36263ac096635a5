/*
 * Gson target for a paged list of rows: paging counters at the top level, and each ListBean mixes
 * String, int and boolean fields. Neither class implements Serializable, and neither holds any
 * logic.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ====================================================
 * 描述： 团委信息
 * ====================================================
 */

public class TanWeiAdmBean {

    /**
     * These annotations repeat the field names, so Gson maps them exactly like the unannotated
     * pages, size and total.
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

    public static class ListBean {

        public String aab301;
        public String aca112 ;
        public String aaq001;
        public String aac011;
        public String ecc07r ;
        public String ecc066 ;
        public String acb20c ;
        /**
         * acb221, acb222, ecc07n, curpage, limit and offset are ints, so a missing key reads as 0,
         * the same as an explicit 0.
         */
        public int acb221 ;
        public int curpage ;
        public String ecd001 ;
        public String ecc070 ;
        public String ecd200 ;
        public int ecc07n ;
        public String ecc065_s ;
        public String acb21i ;
        public String ecc06z_name ;
        public String ecc065 ;
        public String eec103_name ;
        public String ecd300;
        /**
         * ischange is a boolean here, and Gson leaves it false when the key is absent.
         */
        public boolean ischange ;
        public int acb222;
        public int limit;
        public int offset;
        public String isCollect;
        public String isApply;
        public String isType;

    }
}
