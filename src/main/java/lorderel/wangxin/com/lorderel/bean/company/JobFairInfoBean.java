/*
 * Parses one page of job fair entries. Each ListBean row also derives a button label from
 * statusflag and a yes/no flag from flag2.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JobFairInfoBean implements Serializable {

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

    public static class ListBean implements Serializable {

        public String statusflag;
        public int curpage;
        public int limit;
        public int offset;
        public String acb303;
        public String ischange;
        public String eec342;
        public String acb30i;
        public String edc324;
        public String acb302;
        public String acb304;
        public String acb30e;
        public String acb30e_a;
        public String acb30b_a;

        public String acb320;
        /**
         * acb322 and eec105 are ints, unlike most fields here, and read 0 when missing.
         */
        public int acb322;
        public String acb30b;
        public String option4;
        public String option3;
        public String ecd031;
        public String option2;
        public String flag1;
        public String leftnum;
        public String flag2;
        public String zrs;
        public String finish;
        public String ecd030;
        public String ecd021;
        public int eec105;
        public String acb30g;
        public String aa;
        public String status;
        public String acb404;
        /**
         * Exactly "0" gives "申请"; any other value, including null or "1", gives "撤销".
         */
        public String isShow() {
            return "0".equals(statusflag) ? "申请" : "撤销";
        }
        /**
         * True only for the exact string "1"; null, "0" or any other text gives false.
         */
        public boolean isTimes(){
            return "1".equals(flag2);
        }
    }
}
