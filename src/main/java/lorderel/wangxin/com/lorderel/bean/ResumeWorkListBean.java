/*
 * Holds one work-experience entry of a resume as public string fields and is Serializable, so it
 * can be put in an Intent or a Bundle.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

/**
 * 工作经历. acc322 is null for the current job.
 */
public class ResumeWorkListBean implements Serializable {

    public String eec004;
    public String aab004;
    public String acc321;
    public String acc322;
    public String acc324_name;
    public String acc325;
    public String acc326;
    public String acc326_name;
    public String acc327;
    public String acc327_name;
    public String acc328;
}
