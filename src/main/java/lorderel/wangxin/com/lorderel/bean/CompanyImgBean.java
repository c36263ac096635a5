/*
 * Serializable image record of five string fields with no behavior; only imgPath carries an
 * explicit Gson key, and the rest match by field name.
 */
package lorderel.wangxin.com.lorderel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyImgBean implements Serializable{

    public String banner_href;
    public String bus_uuid;
    public String file_path;

    public String aae013;
    @SerializedName("imgPath")
    public String imgPath;


}
