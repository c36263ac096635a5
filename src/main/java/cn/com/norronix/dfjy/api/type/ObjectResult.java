package cn.com.norronix.dfjy.api.type;

import lorderel.wangxin.com.lorderel.bean.UserInfo;

/**
 * Body of person/getPersonIndexInfo: the person's data and the résumé key.
 */
public class ObjectResult {
    public UserInfo ce01;
    public Ce02 ce02;

    public static class Ce02 {
        public String eec001;
    }
}
