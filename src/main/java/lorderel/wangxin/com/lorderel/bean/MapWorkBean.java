package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the map job search: the companies around a point, each with its positions.
 */
public class MapWorkBean {

    public ObjBean obj;

    public static class ObjBean {

        public List<ListBean> list;

        public static class ListBean implements Serializable {

            public String ecd001;
            public String aab004;
            public String aab024;
            public String eab025;
            public String distance;
            public String logo_url;
            public String gps_lat;
            public String gps_lon;
            public List<JobListBean> job_list;
            public List<RecommendJobListBean> recommend_job_list;

            public static class JobListBean implements Serializable {

                public String ecd200;
                public String aaq001;
                public String ecd217;
                public String ecd210;
                public String eec103;
                public String aac011;
                public String ecc07n;
            }

            /**
             * The positions recommended to the user, in the same form as job_list.
             */
            public static class RecommendJobListBean extends JobListBean {
            }
        }
    }
}
