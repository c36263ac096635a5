/*
 * Serializable Gson target for one recorded-video entry. It is flat, and every field is a String,
 * so missing keys read as null. The annotations on beginTime through videoId name the same keys as
 * the fields, so they don't change the mapping.
 */
package lorderel.wangxin.com.lorderel.bean.users;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ====================================================
 * 描述： 录播视频信息
 * ====================================================
 */

public class VideoRecordInfoBean implements Serializable{

    public String aab004;
    public String aac002;
    public String aae036;
    public String eec034;
    @SerializedName("beginTime")
    public String beginTime;
    @SerializedName("endTime")
    public String endTime;
    public String describe;
    public String id;
    @SerializedName("isconfirm")
    public String isconfirm;
    public String judge;
    @SerializedName("registrationId")
    public String registrationId;
    public String room;
    @SerializedName("userId")
    public String userId;
    @SerializedName("videoId")
    public String videoId;
    public String chb069;
}
