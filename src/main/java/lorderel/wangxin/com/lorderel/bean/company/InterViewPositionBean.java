/*
 * Parses interview data: ce34 holds a single record and list_aca112 the code-and-name options
 * offered in a picker.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class InterViewPositionBean implements Serializable{

    /**
     * ce34 : {"ecd001":"爱的感受会吧","eec001":"爱的感受会吧","aae005":"12313","aae004":"爱的感受会吧","eec002":"爱的感受会吧","aae006":"1"}
     * list_aca112 : [{"code_name":"教育培训","code_value":"010000"},{"code_name":"中高等教育","code_value":"010100"},{"code_name":"大学教授","code_value":"0000000"}]
     */

    public Ce34Bean ce34;
    public List<ListAca112Bean> list_aca112;

    public static class Ce34Bean implements Serializable {
        /**
         * ecd001 : 爱的感受会吧
         * eec001 : 爱的感受会吧
         * aae005 : 12313
         * aae004 : 爱的感受会吧
         * eec002 : 爱的感受会吧
         * aae006 : 1
         */

        public String ecd001;
        public String eec001;
        public String aae005;
        public String aae004;
        public String eec002;
        public String aae006;
    }

    /**
     * Implements the PickerView library's IPickerViewData, so the picker displays
     * getPickerViewText, which is code_name, while code_value is kept alongside it.
     */
    public static class ListAca112Bean implements IPickerViewData, Serializable {
        /**
         * code_name : 教育培训
         * code_value : 010000
         */

        public String code_name;
        public String code_value;

        public String getPickerViewText() {
            return code_name;
        }
    }
}
