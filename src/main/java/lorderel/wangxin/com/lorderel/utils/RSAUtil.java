package lorderel.wangxin.com.lorderel.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The server's hybrid encryption. Requests and replies carry the same text:
 * <pre>Base64(RSA(aesKey)) + ":" + Base64(AES(json))</pre>
 * A fresh 16-byte key encrypts the UTF-8 JSON with AES (see AESUtils), and RSA/ECB/PKCS1Padding
 * encrypts that key. A request's key is encrypted with the server's public key (X.509, Base64,
 * HttpUtils.PUBLIC_KEY_STR), a reply's with the server's private key, so it opens with the public
 * key. Base64 is the standard alphabet without line breaks. A reply body is the text as a JSON
 * string, in quotes, since the Retrofit services read it through Gson; the quotes are skipped here.
 */
public class RSAUtil {

    public static String getNetHead(String json) throws Exception {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return encode(rsa(Cipher.ENCRYPT_MODE, HttpUtils.PUBLIC_KEY_STR, key)) + ":"
                + encode(AESUtils.crypt(Cipher.ENCRYPT_MODE, key, json.getBytes("UTF-8")));
    }

    public static String decryptByAesAndRsaPublickey(String cipherText, String publicKey) throws Exception {
        String[] parts = cipherText.replace("\"", "").split(":");
        byte[] key = rsa(Cipher.DECRYPT_MODE, publicKey, Base64.decode(parts[0], Base64.NO_WRAP));
        return new String(AESUtils.crypt(Cipher.DECRYPT_MODE, key, Base64.decode(parts[1], Base64.NO_WRAP)), "UTF-8");
    }

    private static byte[] rsa(int mode, String publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP))));
        return cipher.doFinal(data);
    }

    private static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
