/*
 * Loads a three-level province, city and area tree from the province_data.json asset and shows it
 * in a three-column picker. The picker writes the chosen names into a TextView and the chosen
 * codes into static fields. initJsonData reads the asset through JsonFileReader and parseData,
 * then flattens each level into lists that share the same positions: names go into options1Items,
 * options2Items and options3Items, and codes into optionsCode and code_value. showPickerCityView
 * reads those lists, so initJsonData must first have run on the same instance, normally the one
 * from getInstance. The selected codes live in static fields shared by all callers, so a later
 * pick overwrites an earlier one.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;

import lorderel.wangxin.com.lorderel.R;
import lorderel.wangxin.com.lorderel.bean.users.ProvinceAndCityBean;

public class CityChangeThreeData {

    public static CityChangeThreeData instance;

    /**
     * 第一级数据，code_value 为一级ID
     */
    public ArrayList<ProvinceAndCityBean> options1Items = new ArrayList<>();
    /**
     * City names per province: options2Items.get(i).get(c) is city c of province i, in the same
     * order as optionsCode.
     */
    public ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * 这是二级的ID
     */
    public ArrayList<ArrayList<String>> optionsCode = new ArrayList<>();

    /**
     * Area names per city: options3Items.get(i).get(c).get(d) is area d of city c of province i,
     * matching code_value index for index.
     */
    public ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * 这是三级的ID
     */
    public ArrayList<ArrayList<ArrayList<String>>> code_value = new ArrayList<>();


    /**
     * Area code from a pick made with isProduction false; it stays an empty string until such a
     * pick happens.
     */
    public static String hjCity="";

    /**
     * 选中的二级ID
     */
    public static String cityId;

    /**
     * 选中的一级ID
     */
    public static String productId;

    /**
     * 选中的三级ID
     */
    public static String cityStr;

    /**
     * Creation is guarded by a lock on the class, so concurrent first calls still create a single
     * instance.
     */
    public static CityChangeThreeData getInstance() {

        synchronized (CityChangeThreeData.class) {
            if (null == instance) {
                instance = new CityChangeThreeData();
            }
        }
        return instance;
    }


    /**
     * 初始化json数据
     */
    public void initJsonData(Context context) {

        String JsonData = JsonFileReader.getJson(context, "province_data.json");
        ArrayList<ProvinceAndCityBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Each province adds one entry to options2Items, optionsCode, options3Items and
        // code_value, so all four lists keep the size of options1Items and the picker can index
        // them by province position.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<String> CityListCode = new ArrayList<>();//该省的城市列表Code（第二级）

            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            ArrayList<ArrayList<String>> Province_AreaListCode = new ArrayList<>();//该省的所有地区列表（第三极）



            // Within a province, city c's name, code and area lists are added at position c of the
            // per-province lists, so names and codes stay aligned.
            for (int c = 0; c < jsonBean.get(i).childred.size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).childred.get(c).code_name;
                String CityCode = jsonBean.get(i).childred.get(c).code_value;
                CityList.add(CityName);//添加城市
                CityListCode.add((CityCode));
                ArrayList<String> Province_AreaList_c = new ArrayList<>();//该城市的所有地区列表
                ArrayList<String> Province_AreaList_c_code = new ArrayList<>();//该城市的所有地区列表

                /**
                 * 如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                 */
                if (jsonBean.get(i).childred.get(c).childred == null
                        || jsonBean.get(i).childred.get(c).childred.size() == 0) {
                    Province_AreaList_c.add("");
                    Province_AreaList_c_code.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).childred.get(c).childred.size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).childred.get(c).childred.get(d).code_name;
                        String AreaCode = jsonBean.get(i).childred.get(c).childred.get(d).code_value;
                        Province_AreaList_c.add(AreaName);//添加该城市所有地区数据
                        Province_AreaList_c_code.add(AreaCode);
                    }
                }
                // This runs once per city, including cities whose area list holds only "", so
                // options3Items.get(i) has one entry for each city of province i.
                Province_AreaList.add(Province_AreaList_c);//添加该省所有地区数据
                Province_AreaListCode.add(Province_AreaList_c_code);//添加该省所有地区数据

            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            optionsCode.add(CityListCode);//保存二级ID


            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
            code_value.add(Province_AreaListCode);

        }
    }


    /**
     * Parses the text as a JSON array and maps each element to a ProvinceAndCityBean with Gson.
     * Any exception, such as invalid JSON, an empty string or an element that is not an object, is
     * printed and ends the loop. The beans parsed so far are returned, which may be an empty list.
     */
    public ArrayList<ProvinceAndCityBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceAndCityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceAndCityBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceAndCityBean.class);
                detail.add(entity);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * The callback receives the three selected positions and sets the TextView to the province,
     * city and area names joined with no separator. For example, positions (0, 1, 2) give
     * options1Items.get(0).getPickerViewText() + options2Items.get(0).get(1) +
     * options3Items.get(0).get(1).get(2). For a city without areas the area part is "", so the
     * text ends with the city name. Touching outside the picker does not dismiss it.
     */
    public void showPickerCityView(Context context, final TextView textView, final boolean isProduction) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {

            //返回的分别是三个级别的选中位置
            /**
             * 操作textView的值
             */
            textView.setText(options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2) + options3Items.get(options1).get(option2).get(options3));
            // With isProduction set, the area, city and province codes go to cityStr, cityId and
            // productId. Otherwise only the area code goes to hjCity, and those three keep their
            // earlier values.
            if (isProduction) {
                cityStr = code_value.get(options1).get(option2).get(options3);

                /**
                 * 第二级，选中的id
                 */
                cityId = optionsCode.get(options1).get(option2);


                /**
                 * 第一级，选中的id
                 */
                productId = options1Items.get(options1).code_value;


            }else{
                hjCity=code_value.get(options1).get(option2).get(options3);
            }

        }).setTitleText("").setDividerColor(context.getResources().getColor(R.color.halftrans))
                .setTextColorCenter(context.getResources().getColor(R.color.halftrans)).setCancelColor(context.getResources().getColor(R.color.blue_shen))
                .setSubmitColor(context.getResources().getColor(R.color.blue_shen)).setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // setPicker receives the same three name lists that the callback indexes, so the positions
        // it reports line up with the code lists.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();

    }

}
