/*
 * A serializable bean of six public string fields, with no behaviour of its own.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * 语言能力
 */
public class YuYanExpBean implements Serializable {

    public String eec005;
    public String acc334;
    public String acc334_name;
    public String acc335;
    public String acc335_name;
    public String aae013_name;
}
