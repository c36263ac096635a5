/*
 * Serializable Gson target for one company position record. It is flat, with no paging or nested
 * lists. Every field is a String, so an absent key reads as null. Several codes come paired with a
 * *_name field that holds separate display text.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ====================================================
 * 描述： 单个企业设置好的职位
 * ====================================================
 */

public class CompanyInfoPositionBean implements Serializable {

    public String aab004;
    public String aab019;
    public String aab301;
    public String aac011;
    public String aaq001;
    public String aca112;
    public String ecc06z;
    public String ecc07n;
    public String ecd001;
    public String ecd200;
    public String ecd210;
    public String ecd217;
    public String eec103;
    /**
     * These two annotations repeat the field names and don't change how Gson maps them.
     */
    @SerializedName("isApply")
    public String isApply;
    @SerializedName("isCollect")
    public String isCollect;
    public String logo_url;
    public String match;
    public String aca112_name;
    public String ecc06z_name;
    public String aac011_name;
    public String eac153;
    public String acb221;
    public String acb222;
    public String aae159;
    public String acb216;
    public String aab301_name;
    public String acb204;
    public String acb204_name;
    public String aae045;
    public String ecc07r_name;
    public String eec103_name;
    public String acb21i;
    public String ecc07r;
    public String erweima_url;
}
