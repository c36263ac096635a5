/*
 * Gson target for a paged list of pending remote interviews. Paging counters sit at the top level,
 * and rows are ListBean items. Both classes implement Serializable.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 远程待面试
 * ====================================================
 */

public class RemoteInterviewBean implements Serializable {

    /**
     * These annotations repeat the field names. Missing keys leave 0 or false.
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

    /**
     * Every row field, tokenid included, is a String, so absent keys read null and JSON numbers
     * arrive as text.
     */
    public static class ListBean implements Serializable {

        public String aab004;
        public String aab301;
        public String aac011;
        public String aae004;
        public String aae005;
        public String aaq001;
        public String ecc009;
        public String ecd001;
        public String ecd200;
        public String ecd217;
        public String eec001;
        public String eec029;
        public String eec103;
        public String eec034;
        public String logo_url;
        public String tokenid;
    }
}
