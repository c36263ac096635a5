/*
 * Gson-mapped page of ListBean entries with the same page fields as the other list beans. Each
 * entry also derives two flags from its status strings.
 */
package lorderel.wangxin.com.lorderel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OpinionListBean implements Serializable {

    @SerializedName("pageNum")
    public int pageNum;
    @SerializedName("pageSize")
    public int pageSize;
    public int size;
    @SerializedName("startRow")
    public int startRow;
    @SerializedName("endRow")
    public int endRow;
    public int total;
    public int pages;
    @SerializedName("firstPage")
    public int firstPage;
    @SerializedName("prePage")
    public int prePage;
    @SerializedName("nextPage")
    public int nextPage;
    @SerializedName("lastPage")
    public int lastPage;
    @SerializedName("isFirstPage")
    public boolean isFirstPage;
    @SerializedName("isLastPage")
    public boolean isLastPage;
    public List<ListBean> list;

    public static class ListBean implements Serializable {

        public String acc302;
        public String eec049;
        public String eec046;
        public String aae005;
        public String eec048;
        public String eec045;
        public String eec049_name;
        public String eec041;
        public String aae036;
        public int curpage;
        public int limit;
        public int offset;

        /**
         * True only when acc302 is exactly "01"; null, "1" or any other value gives false. Calling
         * equals on the literal keeps a null acc302 from throwing.
         */
        public boolean isFlag() {
            if("01".equals(acc302)){
                return true;
            }else {
                return false;
            }
        }

        /**
         * True only for eec049 equal to "2"; "02" or null gives false.
         */
        public boolean isContext() {
            if("2".equals(eec049)){
                return true;
            }else {
                return false;
            }
        }
    }
}
