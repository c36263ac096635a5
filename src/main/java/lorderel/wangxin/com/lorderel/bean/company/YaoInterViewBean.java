/*
 * Gson target for a paged list of invited people. Paging counters sit at the top level, and each
 * ListBean row derives two booleans from its String fields through isFloag and isMan. Both classes
 * implement Serializable, so a page and its rows can go through Java serialization together.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 邀面的人
 * ====================================================
 */

public class YaoInterViewBean implements Serializable {

    /**
     * The annotations repeat the field names, so they change nothing. Absent keys give 0 or false.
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

        public String aac003;
        public String aac004;
        public String aac006;
        public String aac011;
        public String aae005;
        public String aae006;
        public String aaq001;
        public String base_url;
        public String bus_uuid;
        public String ecc008;
        public String ecc009;
        public String ecc095;
        public String ecc112;
        public String ecc621;
        public String ecd001;
        public String ecd200;
        public String eec001;
        public String eec002;
        public String eec034;
        public String eec122;
        public String eec123;
        public String file_rel_path;
        public String floag;

        /**
         * True only when floag is exactly "1"; null, "0" or any other text gives false. Calling
         * equals on the literal keeps a null floag from throwing.
         */
        public boolean isFloag() {
            if ("1".equals(floag)) {
                return true;
            } else {
                return false;
            }
        }
        /**
         * Compares aac004 with the literal "男" by exact match. A null, blank or padded value
         * therefore gives false, the same result as any other text.
         */
        public boolean isMan() {
            if ("男".equals(aac004)) {
                return true;
            } else {
                return false;
            }
        }
        /**
         * Declared after the methods, but declaration order doesn't affect Gson, which maps fields
         * by name.
         */
        public int curpage;
        public int limit;
        public int offset;

    }
}
