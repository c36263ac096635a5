/*
 * Gson target for a paged list of received résumés: paging counters at the top level, rows in
 * list. Both classes implement Serializable, so a page and its rows can go through Java
 * serialization together.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 收到的简历
 * ====================================================
 */

public class ReceivedResumeBean implements Serializable {

    /**
     * These annotations repeat the field names and so don't change the mapping. Missing keys leave
     * ints at 0 and booleans at false.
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
     * Every row field is a String. Gson stores a JSON number here as its text, and a missing key
     * leaves null, so callers must null-check before use.
     */
    public static class ListBean implements Serializable {

        public String aab301;
        public String aac002;
        public String aac004;
        public String aac006;
        public String aac006_1;
        public String aac011;
        public String aac003;
        public String aac017;
        public String aae005;
        public String bus_uuid;
        public String ecd001;
        public String ecd217;
        public String eec001;
        public String eec310;
        public String eec310flag;
        public String file_rel_path;
        public String flag;
        public String base_url;
        public String eec122;
        public String eec033;
        public String ecd026;
        public String eec103;
        public String aaq001;
        public String eec002;
        public String eec112;
        public String eec309;
        public String eec358;
    }
}
