/*
 * Gson target for a paged list of positions. The paging counters sit at the top level, and each
 * row is a ListBean whose only logic is isFlag. Neither class implements Serializable.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ====================================================
 * 描述： 职位管理
 * ====================================================
 */

public class PositionAdmBean {

    /**
     * These annotations name the same keys as the fields, so removing them changes nothing. An
     * absent key leaves the field at 0 or false, which can't be told apart from a real 0 or false.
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
        public String aae036;
        public String aae100;
        public String aae101;
        public String aaq001;
        public String acb21i;
        public String count1;
        public String count3;
        public String count4;
        public String count5;
        public int curpage;
        public String ecc06z_name;
        public int ecc07n;
        public String ecd001;
        public String ecd200;
        public String eec103;
        public String floag;
        public String ischange;
        public int limit;
        public int offset;
        public String isCollect;
        public String isApply;
        public String aac011;

        /**
         * Reads count4, not floag. It returns true only when count4 is exactly "1", so null, "0"
         * or " 1" all give false. Calling equals on the literal keeps a null count4 from throwing.
         */
        public boolean isFlag() {
            if ("1".equals(count4)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
