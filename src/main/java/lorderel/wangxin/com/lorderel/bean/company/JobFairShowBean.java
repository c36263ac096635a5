/*
 * Parses a job fair detail response made of the cd21, cd30 and cd31 records, a path, and a list of
 * ListBean entries. Each ListBean nests a Cd36Bean and a list of Cd20ListBean rows. Every nested
 * class except Cd21Bean offers a static objectFromData that builds a new Gson and parses a JSON
 * string directly into that class, so fragments can be decoded without the enclosing response.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class JobFairShowBean implements Serializable {

    public Cd21Bean cd21;
    public String path;
    public Cd30Bean cd30;
    public Cd31Bean cd31;
    public List<ListBean> list;

    public static class Cd21Bean implements Serializable {

        public String aae100;
        public String ecd021;
        public String aae036;
        public String ecd212;
        public String ecd030;
        public String eae052;
        public String acb320;
        public String logout;
        public String ecd036;
        public String ecd031;
        public String ecd001;
        public String aae011;
    }

    public static class Cd30Bean implements Serializable {

        public String ecd215;
        public String aae004;
        public String acb30g;
        public String acb302;
        public String aae005;
        public String ecd214;
        public String acb404;
        public String ecd030;
        /**
         * Creates a fresh Gson on each call; a null string yields null, and malformed JSON throws
         * Gson's JsonSyntaxException.
         */
        public static Cd30Bean objectFromData(String str) {

            return new Gson().fromJson(str, Cd30Bean.class);
        }
    }

    public static class Cd31Bean implements Serializable {

        public String ecd031;
        /**
         * eec342, acb30i, acb30i_2 and the paging fields are ints here and read 0 when absent,
         * while JobFairInfoBean holds eec342 and acb30i as strings.
         */
        public int eec342;
        public int acb30i;
        public String edc324;
        public String acb303;
        public String acb304;
        public String acb30e;
        public String acb404;
        public int offset;
        public String acb30b_date;
        public String acb30b_time;
        public String acb30b;
        public int limit;
        public int acb30i_2;
        public int curpage;
        public String ecd030;

        public static Cd31Bean objectFromData(String str) {

            return new Gson().fromJson(str, Cd31Bean.class);
        }
    }

    public static class ListBean implements Serializable {

        /**
         * This is the nested Cd36Bean declared below, which has only acb320, not AddTanweiBean's
         * class of the same name.
         */
        public Cd36Bean cd36;
        public String eab025;
        public String ecd001;
        public String aab301;
        public String aab019;
        public String aab004;

        /**
         * The annotation repeats the field name, fixing the JSON key to "cd20List" whatever naming
         * policy Gson uses.
         */
        @SerializedName("cd20List")
        public List<Cd20ListBean> cd20List;

        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }

        public static class Cd36Bean implements Serializable {
            public String acb320;
            public static Cd36Bean objectFromData(String str) {

                return new Gson().fromJson(str, Cd36Bean.class);
            }
        }

        public static class Cd20ListBean implements Serializable{

            public String aac011;
            /**
             * A string here, while CompanyPositionInfoBean's cd20 holds ecc07n as an int.
             */
            public String ecc07n;
            public String aaq001;
            public String eec103;
            public String acb216;
            public String ecd217;
            public String isCollect;
            public String ecd200;
            public String isApply;
            public int offset;
            public int curpage;
            public int limit;

            public static Cd20ListBean objectFromData(String str) {

                return new Gson().fromJson(str, Cd20ListBean.class);
            }
        }
    }
}
