package lorderel.wangxin.com.lorderel.bean.company;

/**
 * The position an interview invitation is for: its name and id.
 */
public class InterViewPositionChioseBean {

    public String aaq001;
    public String ecd200;
}
