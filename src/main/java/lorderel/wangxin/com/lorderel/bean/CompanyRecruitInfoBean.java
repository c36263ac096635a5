/*
 * Gson-mapped page of company job rows. The outer fields give page position and totals, and list
 * holds one ListBean per row. Every class here is Serializable, so a whole page or a single row
 * can be put into an Intent or Bundle.
 */
package lorderel.wangxin.com.lorderel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompanyRecruitInfoBean implements Serializable {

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
    public List<ListBean> list;
    @SerializedName("firstPage")
    public int firstPage;
    @SerializedName("prePage")
    public int prePage;
    @SerializedName("nextPage")
    public int nextPage;
    @SerializedName("lastPage")
    public int lastPage;
    /**
     * Read as JSON booleans; a missing key leaves them at false.
     */
    @SerializedName("isFirstPage")
    public boolean isFirstPage;
    @SerializedName("isLastPage")
    public boolean isLastPage;

    /**
     * One row of the page. Every field is a String, isApply and isCollect included, so status
     * flags arrive as text rather than booleans and must be compared as strings.
     */
    public static class ListBean implements Serializable{

        public String acb204;
        public String aab019;
        public String aab004;
        public String ecc06z;
        public String aae045;
        public String aca112;
        public String aae159;
        public String ecd210;
        public String acb216;
        public String ecc07r;
        public String eac153;
        public String logo_url;
        public String ecd200;
        public String ecc07n;
        public String ecd217;
        public String aab301;
        public String aac011;
        public String aaq001;
        public String acb222;
        public String eec103;
        public String acb21i;
        public String acb221;
        public String ecd001;
        public String isApply;
        public String isCollect;

    }
}
