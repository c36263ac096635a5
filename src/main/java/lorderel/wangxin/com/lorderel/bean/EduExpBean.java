package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * 教育经历. acc332 is null while the study is still going on.
 */
public class EduExpBean implements Serializable {

    public String eec003;
    public String acc331;
    public String acc332;
    public String aac180;
    public String aac011;
    public String aac011_name;
    public String aac183;
    public String aac183_name;
    public String aae013;
}
