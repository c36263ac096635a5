/*
 * Serializable job row whose public fields can be read directly or through getter/setter pairs
 * that only read or assign the field. No value is checked or converted, so every field,
 * coordinates and salary included, stays the string that was stored.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

public class JobList implements Serializable{
    public String ecd200;   //职位ECD200
    /**
     * Coordinates are kept as strings exactly as received; nothing here parses them, so a
     * non-numeric value only fails where a caller converts it.
     */
    public String gps_lon;   //gps_lon
    public String gps_lat;   //gps_lat
    public String aab004;   //公司名称
    public String aab019;   //单位性质
    public String ecd210;
    public String ecc06z;   //工作地点
    public String aab024;   //规模
    public String aca112; //最低学历
    public String aab301; //地址代码
    public String eec103; //经验要求
    public String aac011;
    public String logo_fileid; //公司logo文件id
    public String logo_url;  //公司图片URL
    public String aaq001; //职位名称
    /**
     * Held as text, not a number, so sorting or comparing salaries needs parsing by the caller.
     */
    public String ecd217; //月薪

    /**
     * Like ecd210 and aac011, it is carried through unchanged with no description.
     */
    public String acb21i;

    /**
     * The accessors below hold no logic, so with the fields public, direct access and the
     * accessors give the same result.
     */
    public String getEcd200() {
        return ecd200;
    }

    public void setEcd200(String ecd200) {
        this.ecd200 = ecd200;
    }

    public String getGps_lon() {
        return gps_lon;
    }

    public void setGps_lon(String gps_lon) {
        this.gps_lon = gps_lon;
    }

    public String getGps_lat() {
        return gps_lat;
    }

    public void setGps_lat(String gps_lat) {
        this.gps_lat = gps_lat;
    }

    public String getAab004() {
        return aab004;
    }

    public void setAab004(String aab004) {
        this.aab004 = aab004;
    }

    public String getAab019() {
        return aab019;
    }

    public void setAab019(String aab019) {
        this.aab019 = aab019;
    }

    public String getAcb21i() {
        return acb21i;
    }

    public void setAcb21i(String acb21i) {
        this.acb21i = acb21i;
    }

    public String getAaq001() {
        return aaq001;
    }

    public void setAaq001(String aaq001) {
        this.aaq001 = aaq001;
    }

    public String getAab024() {
        return aab024;
    }

    public void setAab024(String aab024) {
        this.aab024 = aab024;
    }

    public String getAca112() {
        return aca112;
    }

    public void setAca112(String aca112) {
        this.aca112 = aca112;
    }

    public String getAab301() {
        return aab301;
    }

    public void setAab301(String aab301) {
        this.aab301 = aab301;
    }

    public String getEec103() {
        return eec103;
    }

    public void setEec103(String eec103) {
        this.eec103 = eec103;
    }

    public String getAac011() {
        return aac011;
    }

    public void setAac011(String aac011) {
        this.aac011 = aac011;
    }

    /**
     * logo_fileid and logo_url are separate fields; nothing here keeps them in step.
     */
    public String getLogo_fileid() {
        return logo_fileid;
    }

    public void setLogo_fileid(String logo_fileid) {
        this.logo_fileid = logo_fileid;
    }

    public String getEcd210() {
        return ecd210;
    }

    public void setEcd210(String ecd210) {
        this.ecd210 = ecd210;
    }

    public String getEcc06z() {
        return ecc06z;
    }

    public void setEcc06z(String ecc06z) {
        this.ecc06z = ecc06z;
    }

    /**
     * eab025's accessors come before its declaration; Java resolves fields by class, not by
     * position, so this compiles.
     */
    public String getEab025() {
        return eab025;
    }

    public void setEab025(String eab025) {
        this.eab025 = eab025;
    }

    public String eab025;

}
