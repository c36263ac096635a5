/*
 * Holds a person's profile as flat strings, mostly coded values paired with a readable *_name
 * text, for example aac004 alongside aac004_name. It implements Serializable, and User reads it
 * for display: aac003 as the title, aae005 for the subtitle, aac002 as the id card and logo_url as
 * the avatar fallback.
 */
package lorderel.wangxin.com.lorderel.bean;

import java.io.Serializable;

public class UserInfo implements Serializable{
    public String aac003;//姓名
    public String aac002;//身份证号
    public String aac004;   //性别  性别代码：1男 2女
    public String aac004_name;
    public String eec358;//学历
    public String eec358_name;
    public String eec358_name_all;
    public String aac015;//政治面貌1/0000010
    public String aac015_name;
    public String aac016;
    public String aac016_name;
    /**
     * Kept as a string like the other fields, so callers must parse it before any arithmetic.
     */
    public String age;
    public String eec103;//是否有技工学校类毕业生渠道所获得毕业证（1是，0否）
    public String eec103_name;
    public String eec357;//职业
    public String eec357_name;
    public String eec357_name_all;
    public String eec360;
    public String eec360_name;
    public String aac011;//职称
    public String aac011_name;
    public String aac024;//职业/工种
    public String aac024_name;
    public String aac017;  //业务层次
    public String aac017_name;

    public String aac005;//户籍
    public String aac005_name;
    public String aac183;//户籍区域
    public String aac183_name;
    public String eec026;//所学专业

    public String eec027_str;//毕业证书编号
    public String aae005;//手机号
    public String aae015;//email
    public String logo_url;
    public String aac026;//企业人员岗位
    public String aac027;//岗位类别
    public String aac027_name;

    public String aac033;//人员用工方式
    public String aac033_name;
    public String aac009;//档案去向
    public String aac009_name;
    public String aac010;//人员状态
    public String aac115;//证书编号
}
