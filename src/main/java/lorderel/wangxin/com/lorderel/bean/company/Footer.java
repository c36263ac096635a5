package lorderel.wangxin.com.lorderel.bean.company;

/**
 * The "loading more" row put at the end of a list while its next page loads.
 */
public class Footer {

    public String value;

    public Footer(String value) {
        this.value = value;
    }
}
