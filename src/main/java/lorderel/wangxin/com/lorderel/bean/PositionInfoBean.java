/*
 * Serializable job record that also acts as an xUtils table row through its @Column fields.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;

public class PositionInfoBean implements Serializable {

    @Column(name = "aaq001")
    public String aaq001;
    /**
     * The unique key column named ecd200 takes its value from field ecd220, not from the
     * unannotated ecd200 field below.
     */
    @Column(isId = true, name = "ecd200", property = "UNIQUE")
    public String ecd220;   //职位唯一编号
    @Column(name = "ecd217")
    public String ecd217;
    @Column(name = "aab301")
    public String aab301;
    public String ecd200;
    @Column(name = "ecd210")
    public String ecd210;
    @Column(name = "eec103")
    public String eec103;
    @Column(name = "aac011")
    public String aac011;
    @Column(name = "acb204")
    public String acb204;
    @Column(name = "acb216")
    public String acb216;
    public String ecc07n;
}
