/*
 * Gson target for a company detail response. It holds one cd01 object, one video object and three
 * lists: cd01List, cd20List and images. Every nested class implements Serializable, so the whole
 * response can go through Java serialization. No class holds logic, and absent objects or lists
 * stay null.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 公司信息
 * ====================================================
 */

public class CompanyInfosBean implements Serializable {


    public Cd01Bean cd01;
    public VideoBean video;
    /**
     * The annotations on the two lists repeat their field names, so they don't change the mapping.
     */
    @SerializedName("cd01List")
    public List<Cd01ListBean> cd01List;
    @SerializedName("cd20List")
    public List<Cd20ListBean> cd20List;
    public List<ImagesBean> images;

    public static class Cd01Bean implements Serializable {

        public String aab004;
        public String aab019;
        public String aab024;
        public String aae004;
        public String aae005;
        public String aae006;
        public String aae007;
        public String aae159;
        public String bus_uuid;
        public String ecc106;
        public String ecd001;
        /**
         * gps_lon and gps_lat are doubles. A missing key leaves 0.0, which looks the same as a
         * real zero coordinate.
         */
        public double gps_lon;
        public String eab025;
        public double gps_lat;
        public String logo_url;
        public String edc325;
    }

    public static class VideoBean implements Serializable {

        public String aae013;
        public String bus_uuid;
        public String file_path;
        public String file_path_jpg;
    }

    public static class Cd01ListBean implements Serializable{

        public String aab004;
        public String ecd001;
    }

    public static class Cd20ListBean implements Serializable{

        public String aab301;
        public String aac011;
        public String aaq001;
        public String aca112;
        /**
         * curpage, ecc07n, limit and offset are ints and read 0 when their key is absent.
         */
        public int curpage;
        public int ecc07n;
        public String ecd200;
        public String ecd210;
        public String ecd217;
        public String eec103;
        public String isApply;
        public String isCollect;
        public int limit;
        public int offset;
    }

    public static class ImagesBean implements Serializable{

        public String aae013;
        public String bus_uuid;
        public String file_path;
    }
}
