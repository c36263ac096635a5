/*
 * Decodes percent-encoded text as UTF-8, and gives the input back unchanged if that charset is
 * reported unsupported.
 */
package cn.com.norronix.library.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class EncodeUtils {

    /**
     * Decodes UTF-8 URL encoding.
     */
    public static String urlDecode(String input) {
        try {
            return URLDecoder.decode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }
}
