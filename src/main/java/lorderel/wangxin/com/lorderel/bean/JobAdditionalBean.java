/*
 * Serializable record of six string fields, mapped by field name, with no behavior.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

public class  JobAdditionalBean implements Serializable {

    public String bus_uuid;
    public String eec117;
    public String eec007;
    public String eec002;
    public String file_path;
    public String acc356;


}
