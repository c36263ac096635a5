/*
 * Serializable city record of three string fields mapped by field name, with no behavior.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

    /**
     * code_describe : 四川
     * code_name : 广元市
     * code_value : 510800
     */

    public String code_describe;
    public String code_name;
    public String code_value;
}
