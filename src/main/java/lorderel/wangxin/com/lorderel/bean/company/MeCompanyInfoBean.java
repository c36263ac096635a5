/*
 * Parses the signed-in company's summary: string counters, the account record suser and the
 * company record cd01. User keeps one instance as companyInfo and reads cd01 for display: aab004
 * as the title, aab003 as the subtitle and logo_url as the avatar fallback.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import java.io.Serializable;

public class MeCompanyInfoBean implements Serializable {

    public String countCd20;
    public SuserBean suser;
    public Cd01Bean cd01;
    public String countCe33_1;
    public String countCe33;
    public String snotice;

    public static class SuserBean implements Serializable {

        public String enabled;
        public String lastloginip;
        public int curpage;
        public int limit;
        public int offset;
        public String lastlogintime;
        public String password;
        public String username;

        public String usertype;
        public String isblacklist;
        public String baseinfoid;
        public String ismainaccount;
        public String userid;
        /**
         * An int here, whereas User stores logintimes as a string.
         */
        public int logintimes;

    }

    public static class Cd01Bean implements Serializable {

        public String aab001;
        public String aab019_name;
        public String ecd001;
        public String aab004;
        public String aab020;
        public String aab020_name;
        public String eab025;
        public String eab025_name;
        public String logo_url;
        public String noturl;
        public String business_url;
        public String bus_uuid;
        public String aae004;
        public String aae005;
        public String aae006;
        public String edc325;
        public String edc423;
        public String ecc106;
        public String aab024;
        public String aab024_name;
        public String ecd011;
        public String aab019;
        public String aae159;
        public String eab023;
        public String aab301;
        public String aab301_name;
        public String eac153;
        /**
         * An int that reads 0 when missing; acb329_str is a separate JSON key with no conversion
         * between the two.
         */
        public int acb329;

        public String gps;
        public String aae013;
        public String aae011;
        public String aae036;
        public String file_rel_path;
        public String eab023_name;
        public String aab301_name_all;
        public String aae045;
        public String aae046;
        public String aae007;
        public String eae052;
        public String aae211_name;
        public String aab003;
        public String acb329_str;
        /**
         * gps_lon and gps_lat are doubles that read 0.0 when absent. They are kept separately from
         * the gps string, and nothing here converts between them.
         */
        public double gps_lon;
        public double gps_lat;
    }
}
