package cn.com.norronix.dfjy.model;

/**
 * A newer app version (common/app/version).
 */
public class AppVersion {
    public String content;
    public String download_url;
}
