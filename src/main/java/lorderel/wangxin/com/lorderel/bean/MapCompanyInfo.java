/*
 * Serializable result for one company. cd01 holds a Cd01Bean, video an optional video and its
 * cover path, images a list of ImagesBean, cd01List pairs of aab004 and ecd001, and cd20List
 * Cd20ListBean rows. Cd01Bean also carries xUtils @Column annotations, so it can serve as a local
 * table row; only its annotated fields are declared as columns.
 */
package lorderel.wangxin.com.lorderel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;

public class MapCompanyInfo implements Serializable{

    public Cd01Bean cd01;
    public VideoList video;
    public List<ImagesBean> images;
    public List<Cd01ListBean> cd01List;
    public List<Cd20ListBean> cd20List;

    public static class Cd01Bean implements Serializable{
        @Column(name = "aab004")
        public String aab004;
        @Column(name = "aab019")
        public String aab019;
        @Column(name = "aab024")
        public String aab024;
        @Column(name = "ecc106")
        public String ecc106;
        @Column(name = "eab025")
        public String eab025;
        /**
         * isId with property UNIQUE makes ecd001 the key column, so two rows with the same ecd001
         * cannot both be kept.
         */
        @Column(isId = true, name = "ecd001", property = "UNIQUE")
        public String ecd001;
        /**
         * Compared as text: "03" or "01" per the inline comment.
         */
        @SerializedName("isApply")
        public String isApply;     //未申请(03) 已申请(01)
        public String gps_lon;
        public String gps_lat;
        @Column(name = "aae005")
        public String aae005;
        @Column(name = "aae006")
        public String aae006;
        public String erweima_url;
    }
    public static class VideoList implements Serializable {
        public String file_path;
        public String file_path_jpg;
    }

    public static class ImagesBean implements Serializable{

        public String aae013;
        public String bus_uuid;
        public String file_path;
        public String eae052;
    }

    public static class Cd01ListBean implements Serializable{

        public String aab004;
        public String ecd001;
    }
    public static class Cd20ListBean implements Serializable{
        public String ecd200;
        public String aaq001;
        public String aab301;
        /**
         * An int here while other beans keep ecc07n as a String, so a non-numeric JSON value fails
         * Gson parsing of this bean.
         */
        public int ecc07n;
        public String ecd217;
        public String eec103;
        public String aca112;
        public String ecd210;
        public String aac011;

        /**
         * These five ints are independent of one another here; missing keys leave them at 0.
         */
        public int offset;
        public int limit;
        public int page;
        public int size;
        public int curpage;
        //未申请(03) 已申请(01)
        public String isApply;
        //未收藏(0),已收藏(1),
        public String isCollect;
    }
}
