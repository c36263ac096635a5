/*
 * Maps the JSON keys SALARYAVGMIN and SALARYAVGMAX into two strings, kept as text such as "1.5"
 * and never parsed here.
 */
package lorderel.wangxin.com.lorderel.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobSearchAvgBean implements Serializable {


    /**
     * SALARYAVGMIN : 1.5
     * SALARYAVGMAX : 2.2
     */

    @SerializedName("SALARYAVGMIN")
    public String salaryavgmin;
    @SerializedName("SALARYAVGMAX")
    public String salaryavgmax;

}
