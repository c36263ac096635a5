/*
 * Parses a position's detail response: cd20 holds the position fields and ecd001_list the
 * selectable tags. Each tag has a selected flag sent by the server and a separate local check
 * state. Most fields are strings; int fields such as acb221, acb21j or limit read as 0 when the
 * JSON omits them, because Gson leaves the field at its default.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import java.io.Serializable;
import java.util.List;

public class CompanyPositionInfoBean implements Serializable{


    public Cd20Bean cd20;
    public List<Ecd001ListBean> ecd001_list;

    public static class Cd20Bean {

        public String ecd217;
        public String acb21i;
        public String ecd200;
        public String ecd001;
        public String aac011;
        public String acb21j_Str;
        public String acb216;
        public String aaq001;
        public String ecc070;
        public String ecc076;
        public String acb204;
        public int acb221;
        public String aca112;
        public String ecc077;
        public String ecc072;
        public String ecc073;
        public String aac115;
        public String acb20c;
        public String eac153;
        public String ecc079;
        public String aab301;
        public String ecc07r;
        public String aac116;
        public String ecc06z;
        public String ecc066;
        public int ecc07n;
        public String aab004;
        public String eae052;
        public String ecc078;
        public String ecc065;
        public String aca112_name;
        public String aac116_name;
        public String aab301_name_all;
        public String aac183_name;
        public String ecc06z_name;
        public String aae013;
        public String aab301_name;
        public String ecc072_str;
        public String aac0j3;
        public String aac136;
        public String ecc07r_name;
        public String aac011_name;
        public int acb222;
        public int acb21j;
        public int acb21k;
        public String ecc073_str;
        public String acb21k_Str;
        public String aac015;
        public String eec103_name;
        public String aae159;
        public String h1;
        public String ecd201;
        public String aae100_name;
        public String eec103;
        public String aae100;
        public String aac015_name;
        public String aac024;
        public String aac036;
        public String aae036;
        public String aae045;
        public String aae101;
        public String aae101_name;
        /**
         * A separate JSON key inside cd20, holding a string, and distinct from the outer
         * ecd001_list list.
         */
        public String ecd001_list;
        public String floag;
        public String isApply;
        /**
         * limit, offset and curpage are paging values echoed in the response; they stay 0 when
         * absent.
         */
        public int limit;
        public int offset;
        public int curpage;
        public String isCollect;

    }

    public static class Ecd001ListBean {
        /**
         * code_name : 互联网发烧友
         * code_value : ff80808144e11d880144e1e3dbdb0061
         * selected : 0
         */

        public String code_name;
        public String code_value;
        public String selected;
        /**
         * Gson also reads and writes private fields, so this value travels under the key
         * "isChecked" whenever the bean is parsed or serialized. It is set through setChecked for
         * on-screen selection, independently of selected.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
