/*
 * Area entry of the form: holds the chosen region code as a comma-separated string, plus the
 * option lists for a cascading picker.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lorderel.wangxin.com.lorderel.bean.CodeNameAndCodeValueBean;

public class AreaInfo extends ApplyInfo{
    public String code;//地区代码，可能以,结尾
    public List<CodeNameAndCodeValueBean> option1;//一级目录
    //二三级选项
    public ArrayList<ArrayList<String>> option2 =new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> option3 =new ArrayList<>();
    /**
     * Nested to the same depth as option3.
     */
    public ArrayList<ArrayList<ArrayList<String>>> codeValue  =new ArrayList<>();

    public AreaInfo(String submitId, String key, String value) {
        super(submitId, key, value);
    }

    /**
     * Returns code as stored, so the result still ends with a comma unless getSubmitMap has
     * already trimmed it.
     */
    @Override
    public String getSubmitValue() {
        return code;
    }
/**
 * Splits code into up to three request parameters. For example, "440000,440100," loses its
 * trailing comma and then gives provinceid=440000 and cityid=440100; a null or empty code gives an
 * empty map. The comma is removed from the field itself, so a later getSubmitValue returns the
 * trimmed code.
 */
@Override
public Map<String, String> getSubmitMap() {
    Map<String, String> params = new HashMap<>();
    if (TextUtils.isEmpty(code)) {
        return params;
    }
    if (code.endsWith(",")) {
        code = code.substring(0, code.length() - 1);
    }
    String[] split = code.split(",");

    for (int i = 0; i < split.length; i++) {
        params.put(getAreaCodeId(i), split[i]);
    }
    return params;
}
    /**
     * Index 0 and the default label share the return "provinceid"; index 1 gives "cityid" and
     * index 2 gives "three_cityid".
     */
    private String getAreaCodeId(int i){
        switch (i) {
            default:
            case 0:
                return "provinceid";
            case 1:
                return "cityid";
            case 2:
                return "three_cityid";
        }
    }
}
