/*
 * Serializable Gson target holding one list, cd20jobList, of position rows. It has no paging
 * wrapper and no logic, so a missing key leaves the list null.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 团委招聘会下面的职位信息
 * ====================================================
 */

public class ZphJobBean implements Serializable {

    @SerializedName("cd20jobList")
    public List<Cd20jobListBean> cd20jobList;

    public static class Cd20jobListBean implements Serializable {

        public String aab004;
        public String aaq001;
        public String aca112;
        public String acb204;
        public String ecc07n;
        public String ecd001;
        public String ecd200;
        public String ecd217;
        public int curpage;
        public int limit;
        public int offset;

        /**
         * page and size sit beside curpage, limit and offset. Each of these int fields reads 0
         * when its key is absent.
         */
        public int page;
        public int size;

        public String aac011_name;
        public String aab301_name;
        public String eec103_name;
        public String aca112_name;
        public String ecd021;
        public String ecd031;
        public String ecd300;
    }
}
