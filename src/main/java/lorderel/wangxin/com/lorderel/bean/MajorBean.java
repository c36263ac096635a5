/*
 * Three-level code tree for majors read from JSON: MajorBean is the top level, ChildredBeanX the
 * middle and ChildredBean the leaf, each with code_name, code_value and children. In the sample
 * each code_value extends its parent's, 01 to 0101 to 010101. Every level is Serializable, so a
 * whole subtree can travel in an Intent.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 专业相关的bean
 */

public class MajorBean implements Serializable{

    /**
     * code_name : 哲学
     * code_value : 01
     * children : [{"code_name":"哲学类","code_value":"0101","children":[{"code_name":"哲学","code_value":"010101","children":[]},{"code_name":"逻辑学","code_value":"010102","children":[]},{"code_name":"宗教学","code_value":"010103","children":[]},{"code_name":"伦理学","code_value":"010104","children":[]},{"code_name":"哲学、逻辑学、伦理学","code_value":"010105","children":[]}]}]
     */

    public String code_name;
    public String code_value;
    /**
     * Typed to the middle level, so Gson builds ChildredBeanX objects here rather than maps.
     */
    public List<ChildredBeanX> children;

    public static class ChildredBeanX implements Serializable{
        /**
         * code_name : 哲学类
         * code_value : 0101
         * children : [{"code_name":"哲学","code_value":"010101","children":[]},{"code_name":"逻辑学","code_value":"010102","children":[]},{"code_name":"宗教学","code_value":"010103","children":[]},{"code_name":"伦理学","code_value":"010104","children":[]},{"code_name":"哲学、逻辑学、伦理学","code_value":"010105","children":[]}]
         */

        public String code_name;
        public String code_value;
        public List<ChildredBean> children;

        public static class ChildredBean implements Serializable {
            /**
             * code_name : 哲学
             * code_value : 010101
             * children : []
             */

            public String code_name;
            public String code_value;
            /**
             * List<?> gives Gson no element type, so any nested entries would come back as generic
             * objects rather than beans; the sample shows it empty.
             */
            public List<?> children;
        }
    }
}
