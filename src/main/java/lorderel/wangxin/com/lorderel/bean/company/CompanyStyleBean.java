/*
 * Parses one page of file records: the paging counters plus ListBean rows that describe files by
 * path, type, size, time and status.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CompanyStyleBean implements Serializable{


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

        public int curpage;
        public int limit;
        public int offset;
        public String path;
        public String bus_uuid;
        public String file_bus_type;
        public String file_bus_type_name;
        public String file_rel_path;
        public String file_app_path;
        /**
         * An int, so it reads as 0 when the JSON omits it.
         */
        public int file_length;
        public String file_type;
        /**
         * file_addtime, file_addtime_date and file_addtime_str are separate JSON keys; nothing
         * here converts between them.
         */
        public String file_addtime;
        public String file_addtime_date;
        public String file_uuid;
        public String file_bus_description;
        public String file_status;
        public String file_addtime_str;
        public String file_name;
    }
}
