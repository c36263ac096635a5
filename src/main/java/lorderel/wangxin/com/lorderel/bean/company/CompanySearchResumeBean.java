/*
 * Parses one page of resume search results, with the same paging counters as the other page beans
 * and a list of ListBean rows.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompanySearchResumeBean implements Serializable{


    public int total;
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

    public static class ListBean implements Serializable{
        /**
         * Declaring the full constructor removes Java's implicit no-argument one. This empty
         * constructor keeps plain new ListBean() working and gives Gson a constructor to call.
         */
        public ListBean(){}
        /**
         * Parameters follow the field declaration order: three ints, then eighteen strings.
         * Because the strings share one type, swapping two arguments still compiles and silently
         * stores the values in the wrong fields.
         */
        public ListBean(int curpage, int limit, int offset, String eec103, String acb21i, String aac004, String aac011, String eec001, String eec002, String aac003, String aac006, String aae015, String aae005, String ecc063, String ecc028, String ecc024, String eec358, String bus_uuid, String base_url, String ecd026, String file_rel_path) {
            this.curpage = curpage;
            this.limit = limit;
            this.offset = offset;
            this.eec103 = eec103;
            this.acb21i = acb21i;
            this.aac004 = aac004;
            this.aac011 = aac011;
            this.eec001 = eec001;
            this.eec002 = eec002;
            this.aac003 = aac003;
            this.aac006 = aac006;
            this.aae015 = aae015;
            this.aae005 = aae005;
            this.ecc063 = ecc063;
            this.ecc028 = ecc028;
            this.ecc024 = ecc024;
            this.eec358 = eec358;
            this.bus_uuid = bus_uuid;
            this.base_url = base_url;
            this.ecd026 = ecd026;
            this.file_rel_path = file_rel_path;
        }

        /**
         * curpage, limit and offset are ints and become 0 when the JSON omits them.
         */
        public int curpage;
        public int limit;
        public int offset;
        public String eec103;
        public String acb21i;
        public String aac004;
        public String aac011;
        public String eec001;
        public String eec002;
        public String aac003;
        public String aac006;
        public String aae015;
        public String aae005;
        public String ecc063;
        public String ecc028;
        public String ecc024;
        public String eec358;
        public String bus_uuid;
        public String base_url;
        public String ecd026;
        public String file_rel_path;
    }
}
