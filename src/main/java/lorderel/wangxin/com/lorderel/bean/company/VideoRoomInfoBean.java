/*
 * Serializable Gson target for one room record. Every field is a String except eec122, a long,
 * which Gson fills from a JSON number and leaves at 0 when the key is absent.
 */
package lorderel.wangxin.com.lorderel.bean.company;

import java.io.Serializable;

/**
 * ====================================================
 * 描述： 录播房间信息
 * ====================================================
 */

public class VideoRoomInfoBean implements Serializable {
    public String room;
    public String ecc009;
    public String aae006;
    public String eec033;
    public String ecd200;
    public String aae004;
    public String aae100;
    public String aae005;
    public long eec122;
    public String ecd001;
    public String eec034;
    public String eec002;
    public String eec123;
    public String eec001;

}
