/*
 * Gson target for one job post that also turns raw fields into display values. getArea picks the
 * most specific place name present, and getPostStatus and getPostColor map statusId to a label and
 * an ARGB color. The two status methods test the same codes, so a new or changed code has to be
 * handled in both.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * ====================================================
 * 描述： 岗位信息
 * ====================================================
 */

public class PostInfoBean {

    public String id;
    public String number_id;
    public String name;
    public String description;
    public String cityid;
    /**
     * The annotation is needed here because the JSON key "cityname" differs in case from the
     * field; provincename, lastupdate and status_id below work the same way.
     */
    @SerializedName("cityname")
    public String cityName;
    public String provinceid;
    public String three_cityid;
    @SerializedName("three_cityname")
    public String three_cityname;
    @SerializedName("provincename")
    public String provinceName;
    public String sdate;
    public String edate;
    public String type;
    public String salary;
    public String edu;
    public String exp_id;
    public String only_disabled_kbn;
    @SerializedName("lastupdate")
    public String lastUpdate;
    public String job1;
    public String job1_son;
    @SerializedName("status_id")
    public String statusId;
    public String distype1;
    public String distype2;
    public String distype3;
    public String job_post;
    public int curpage;
    public int limit;

    /**
     * Falls back from three_cityname to cityName to provinceName, and TextUtils.isEmpty treats
     * null and "" alike. For example, three_cityname "" with cityName "A" gives "A". If all three
     * are empty, it returns provinceName as it stands, which may be null.
     */
    public String getArea() {
        if (TextUtils.isEmpty(three_cityname)) {
            if (TextUtils.isEmpty(cityName)) {
                return provinceName;
            } else {
                return cityName;
            }
        } else {
            return three_cityname;
        }
    }

    // 390 有效，391 无效，其他为招满
    public String getPostStatus() {
        if ("390".equals(statusId)) {
            return "有效";
        } else if ("391".equals(statusId)) {
            return "无效";
        } else {
            return "招满";
        }
    }
    /**
     * Color.parseColor turns the hex text into an int on every call. Status 390 gets #20b0a8;
     * every other statusId, null included, gets #ff8a2b.
     */
    public int getPostColor() {
        if ("390".equals(statusId)) {
            return Color.parseColor("#20b0a8");
        } else if ("391".equals(statusId)) {
            return Color.parseColor("#ff8a2b");
        } else {
            return Color.parseColor("#ff8a2b");
        }
    }
}
