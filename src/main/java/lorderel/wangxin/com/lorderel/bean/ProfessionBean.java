/*
 * Two-level code tree read from JSON, each entry holding code_name, code_value and a children
 * list. In the sample, the top level uses a letter code and the level below two-digit codes.
 * Unlike MajorBean it is not Serializable, so it cannot be put into an Intent as a Serializable
 * extra.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.util.List;

/**
 * Describe: 公司所所属行业的bean   专业通用bean 行业bean，掌握情况bean
 */

public class ProfessionBean {


    /**
     * code_name : 农、林、牧、渔业
     * code_value : A
     * children : [{"code_name":"农业","code_value":"01","children":[]},{"code_name":"林业","code_value":"02","children":[]},{"code_name":"畜牧业","code_value":"03","children":[]},{"code_name":"渔业","code_value":"04","children":[]},{"code_name":"农、林、牧、渔专业及辅助性活动","code_value":"05","children":[]}]
     */

    public String code_name;
    public String code_value;
    public List<ChildrenBean> children;

    public static class ChildrenBean {
        /**
         * code_name : 农业
         * code_value : 01
         * children : []
         */

        public String code_name;
        public String code_value;
        /**
         * Untyped, so Gson yields generic objects rather than ChildrenBean for any nested entries.
         */
        public List<?> children;
    }
}
