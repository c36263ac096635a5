package lorderel.wangxin.com.lorderel.utils;

import android.os.Build;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES half of the server's encryption (see RSAUtil): AES/ECB/PKCS5Padding.
 */
public class AESUtils {

    static byte[] crypt(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /**
     * The Android release of this device, such as "8.1".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
