/*
 * Parses one page of interview records: the top-level counters describe the page and list holds
 * its rows.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompanyResumeInterViewBean implements Serializable {

    public int total;
    /**
     * These annotations repeat the field names, which fixes the JSON keys to this camel-case
     * spelling even if the Gson instance uses a field-naming policy.
     */
    @SerializedName("pageNum")
    public int pageNum;
    @SerializedName("pageSize")
    public int pageSize;
    public int size;
    @SerializedName("startRow")
    public int startRow;
    @SerializedName("endRow")
    public int endRow;
    public int pages;
    @SerializedName("prePage")
    public int prePage;
    @SerializedName("nextPage")
    public int nextPage;
    @SerializedName("isFirstPage")
    public boolean isFirstPage;
    @SerializedName("isLastPage")
    public boolean isLastPage;
    @SerializedName("firstPage")
    public int firstPage;
    @SerializedName("lastPage")
    public int lastPage;
    public List<ListBean> list;

    /**
     * Every column is a string, including the counters ce29_count and ce35_count, so they must be
     * parsed before any numeric comparison.
     */
    public static class ListBean implements Serializable {

        public String aae005;
        public String bus_uuid;
        public String aac003;
        public String aac006;
        public String ce29_count;
        public String ce35_count;
        public String eec029;
        public String eec122;
        public String eec034;
        public String eec005;
        public String base_url;
        public String aac011;
        public String eec103;
        public String aac004;
        public String ecc621;
        public String aaq001;
        public String ecd217;
        public String ecd001;
        public String eec001;
        public String eec006;
        public String eec003;
        public String eec123;
        public String ecd200;
        public String eec002;

        public String tokenid;
        public String registrationid;
        public String path;
        public String room;
    }
}
