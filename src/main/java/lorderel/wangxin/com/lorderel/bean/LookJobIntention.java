package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * 求职意向 (the ce21 part of the resume). Each code comes with its display name.
 */
public class LookJobIntention implements Serializable {

    public String ecc06z;
    public String ecc06z_name;
    public String ecc060;
    public String ecc060_name;
    public String ecc060_name_all;
    public String acc343;
    public String acc343_name;
    public String ecc621;
    public String ecc621_name;
    public String acb21i;
    public String acb21i_name;
    public String acc345;
    public String acc345_name;
}
