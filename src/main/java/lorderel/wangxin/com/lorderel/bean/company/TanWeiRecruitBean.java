/*
 * Gson target for a nested detail response. cd21, cd30 and cd31 each hold one object, path holds a
 * string, and list holds ListBean groups, each pairing one cd36 object with its own cd20List of
 * rows. No class here is Serializable or has logic. Reading a row means walking list and then
 * cd20List, and each level must be null-checked, because Gson leaves absent objects and arrays
 * null.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ====================================================
 * 描述： 团委招聘会
 * ====================================================
 */

public class TanWeiRecruitBean {

    public Cd21Bean cd21;
    public Cd30Bean cd30;
    public Cd31Bean cd31;
    public String path;
    public List<ListBean> list;

    public static class ListBean {

        public String aab004;
        public Cd36Bean cd36;
        public String ecd001;

        /**
         * The annotation gives the same name as the field, so Gson would map this key without it.
         */
        @SerializedName("cd20List")
        public List<Cd20ListBean> cd20List;

        public static class Cd36Bean {

            public String acb320;
        }

        public static class Cd20ListBean {

            public String aac011;
            public String aaq001;
            public String acb216;
            public String ecd200;
            public String ecd217;
            public String eec103;
            public int curpage;
            public int ecc07n;
            public int limit;
            public int offset;
            /**
             * isApply and isCollect are Strings; a missing key leaves null rather than false.
             */
            @SerializedName("isApply")
            public String isApply;
            @SerializedName("isCollect")
            public String isCollect;
        }
    }

    public static class Cd21Bean {

        public String aae011;
        public String aae036;
        public String aae100;
        public String acb320;
        public String ecd001;

        public String ecd021;
        public String ecd030;
        public String ecd031;
        public String ecd036;
        public String ecd212;
        public String eae052;
        public String logout;

    }

    public static class Cd30Bean {

        public String aae005;
        public String ecd214;
        public String acb404;
        public String aae004;
        public String ecd030;
        public String ecd215;
        public String acb302;
        public String acb30g;
    }

    public static class Cd31Bean {

        /**
         * Cd31Bean mixes int and String fields. The int fields read 0 when their key is missing,
         * while the Strings read null.
         */
        public int eec342;
        public int acb30i;
        public String ecd031;
        public int acb30i_2;
        public int curpage;
        public String acb30e;
        public String ecd030;
        public String acb404;
        public String acb303;
        public String acb304;
        public String acb30b_date;
        public String edc324;
        public int limit;
        public String acb30b_time;
        public int offset;
        public String acb30b;
    }
}
