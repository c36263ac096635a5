/*
 * Parses a three-level code tree from JSON. The root holds its own code_name and code_value plus a
 * list of categories, each category lists its items, and each item carries an untyped childred
 * list. In the sample data, category "A" contains the items "C0" to "C2".
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;
import java.util.List;

public class WorkTypeBean {


    /**
     * code_name : 不限
     * code_value :
     * childred : [{"code_name":"软件/网络开发","code_value":"A","childred":[{"code_name":"C语言","code_value":"C0"},{"code_name":"Java","code_value":"C1"},{"code_name":"测试软件","code_value":"C2"}]}]
     */

    public String code_name;
    public String code_value;
    public List<ChildredBeanX> childred;

    public static class ChildredBeanX implements Serializable {
        /**
         * code_name : 软件/网络开发
         * code_value : A
         * childred : [{"code_name":"C语言","code_value":"C0"},{"code_name":"Java","code_value":"C1"},{"code_name":"测试软件","code_value":"C2"}]
         */

        public String code_name;
        public String code_value;
        public List<ChildredBean> childred;

        public static class ChildredBean implements Serializable{
            /**
             * code_name : C语言
             * code_value : C0
             * childred : []
             */

            public String code_name;
            public String code_value;
            /**
             * Typed as List<?>, so anything below the third level is parsed into generic objects
             * rather than beans.
             */
            public List<?> childred;
        }
    }
}
