/*
 * Three-level region tree for a cascading picker. Each ProvinceAndCityBean holds ChildrenBeanX
 * entries in childred, and each of those holds ChildrenBean entries in its own childred. Only the
 * top level implements IPickerViewData, supplying code_name as the text the picker shows. Each
 * level can also be parsed alone through its objectFromData.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * ====================================================
 * 描述： 省市区的title，三级联动
 * ====================================================
 */

public class ProvinceAndCityBean implements IPickerViewData {

    public String code_name;
    public String code_type;
    public String code_value;
    public String sub_code_value;
    /**
     * Gson matches the JSON key "childred" exactly as spelled, at this level and the next, so
     * renaming the field breaks the mapping.
     */
    public List<ChildrenBeanX> childred;


    /**
     * Builds a new Gson on each call. It returns null for null or empty str and throws
     * JsonSyntaxException on malformed JSON.
     */
    public static ProvinceAndCityBean objectFromData(String str) {

        return new Gson().fromJson(str, ProvinceAndCityBean.class);
    }

    @Override
    public String getPickerViewText() {
        return code_name;
    }

    public static class ChildrenBeanX {

        public String code_name;
        public String code_type;
        public String code_value;
        public List<ChildrenBean> childred;

        public static ChildrenBeanX objectFromData(String str) {

            return new Gson().fromJson(str, ChildrenBeanX.class);
        }

        public static class ChildrenBean implements Serializable {

            public String code_name;
            public String code_type;
            public String code_value;

            public static ChildrenBean objectFromData(String str) {

                return new Gson().fromJson(str, ChildrenBean.class);
            }
        }
    }
}
