/*
 * Serializable holder that Gson fills with the webAddress and webLinkPhone strings from JSON keys
 * of the same names.
 */
package lorderel.wangxin.com.lorderel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AboutWeBean implements Serializable {

    @SerializedName("webAddress")
    public String webAddress;
    @SerializedName("webLinkPhone")
    public String webLinkPhone;
}
