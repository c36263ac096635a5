package cn.com.norronix.dfjy.model;

/**
 * The user's electronic social security card; a non-empty signNo means one is claimed.
 */
public class DzsbkInfo {
    public String name;
    public String idCard;
    public String signNo;

    public DzsbkInfo(String name, String idCard, String signNo) {
        this.name = name;
        this.idCard = idCard;
        this.signNo = signNo;
    }
}
