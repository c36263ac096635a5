/*
 * Gson target for one page of a paged notice list: the top-level int and boolean fields hold the
 * paging state, and list holds the rows as ListBean items. Both classes implement Serializable, so
 * a whole page and its rows can go through Java serialization together.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 新闻公告
 * ====================================================
 */

public class NewsNociteBean implements Serializable {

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

    public static class ListBean implements Serializable{

        public int curpage;
        public String flag;
        public int limit;
        public String noticecode;
        public String noticekey;
        public String noticetitle;
        public int offset;
        public String path;
        public String sddate;
        public String sfcode;
    }
}
