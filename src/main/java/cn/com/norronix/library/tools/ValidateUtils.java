/*
 * Static checks and parsers for input and URLs: string length bounds, http/https detection,
 * scheme-prefixed URLs, and int, decimal and float parsing that falls back to a default. It also
 * has array lookup with a fallback and character masking, which work like the same helpers in
 * ObjectUtils. The scheme checks trim the URL and compare it with the scheme from
 * EPApi.getConfig() or one the caller passes.
 */
package cn.com.norronix.library.tools;

import android.support.annotation.IntRange;
import android.text.TextUtils;

import cn.com.norronix.api.EPApi;

import java.math.BigDecimal;
import java.math.BigInteger;

public class ValidateUtils {
    public static boolean isValidateString(String str, int minLen, int maxLen) {
        // Both bounds are inclusive; null or empty always fails, even when minLen is 0.
        return !TextUtils.isEmpty(str) && str.length() >= minLen && str.length() <= maxLen;
    }

    public static boolean isValidProjectUrl(String url) {
        // A case-sensitive prefix match after trimming, unlike the case-insensitive http checks.
        return null != url && url.trim().startsWith(EPApi.getConfig().getScheme());
    }

    public static boolean isValidMenuUrl(String url) {
        return isWebUrl(url) || (null != url && url.trim().startsWith(EPApi.getConfig().getScheme()));
    }

    public static boolean isValidMenuUrl(String scheme, String url) {
        return isWebUrl(url) || (null != url && url.trim().startsWith(scheme));
    }

    public static boolean isWebUrl(String url) {
        return isHttpUrl(url) || isHttpsUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return null != url && url.trim().length() > 6 && url.trim().substring(0, 7).equalsIgnoreCase("http://");
    }

    public static boolean isHttpsUrl(String url) {
        return null != url && url.trim().length() > 7 && url.trim().substring(0, 8).equalsIgnoreCase("https://");
    }

    private static boolean isNumber(String value) {
        try {
            new BigInteger(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isFloat(String value) {
        try {
            new BigDecimal(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDecimal(String value) {
        try {
            new BigDecimal(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static Double getDecimal(String value, double defaultValue) {
        if (isDecimal(value)) {
            // Rounds half-up to two places before converting: "2.345" gives 2.35, and "abc" gives
            // the default.
            return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
        }
        return defaultValue;
    }

    public static int getNumber(String value, int defaultValue) {
        // A bitLength under 32 means the value fits in an int, so Integer.valueOf cannot overflow;
        // "2147483648" has 32 bits and returns the default, while "-2147483648" has 31 and parses.
        if (isNumber(value) && new BigInteger(value).bitLength() < 32) {
            return Integer.valueOf(value);
        }
        return defaultValue;
    }

    public static Float getFloat(String value, float defaultValue) {
        if (isFloat(value)) {
            return Float.valueOf(value);
        }
        return defaultValue;
    }

    public static String getArrayIndex(String[] array, @IntRange(from = 0) int index, @IntRange(from = 0) int valDefault) {
        // The fallback index is not checked and must be valid for the array.
        int idx = (index > array.length - 1 || index < 0) ? valDefault : index;
        return array[idx];
    }


    public static int getArrayIndex(int[] array, @IntRange(from = 0) int index, @IntRange(from = 0) int valDefault) {
        int idx = (index > array.length - 1 || index < 0) ? valDefault : index;
        return array[idx];
    }

    public static String getEncryptStr(String str, int start, int end) {
        if (TextUtils.isEmpty(str)) return str;

        String show = "";
        // Masks indices in [start, end) with '*', so ("abcdefgh", 2, 5) gives "ab***fgh".
        for (int i = 0; i < str.length(); i++) {
            if (i >= start && i < end)
                show += "*";
            else
                show += str.charAt(i);
        }
        return show;
    }
}
