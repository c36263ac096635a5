package lorderel.wangxin.com.lorderel.utils;

import java.security.MessageDigest;

/**
 * The request "sign": the MD5 of the UTF-8 JSON as lower-case hex.
 */
public class MD5Util {

    public static String MD5Encode(String origin) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(origin.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
