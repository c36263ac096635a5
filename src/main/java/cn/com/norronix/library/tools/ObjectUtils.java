/*
 * Static helpers for null and emptiness checks across Java and Android containers, null-safe
 * equality and hashing, money formatting, JSON-object detection, masking, array lookup with a
 * fallback, and splitting "k=v&k=v" strings into a map. The typed isEmpty overloads are picked at
 * compile time. The Object overload repeats the same checks by runtime type, and
 * isNotEmpty(Object) uses it.
 */
package cn.com.norronix.library.tools;

import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.RequiresApi;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ObjectUtils {

    private ObjectUtils() {
        // Throwing here also stops instances created through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(Object obj) {
        // Checks run in order. An object that matches none of the listed types, such as an
        // Integer, counts as not empty. The SparseLongArray and framework LongSparseArray checks
        // only run on API 18+ and 16+.
        if (obj == null) {
            return true;
        } else if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        } else if (obj instanceof CharSequence && obj.toString().length() == 0) {
            return true;
        } else if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        } else if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        } else if (obj instanceof SimpleArrayMap && ((SimpleArrayMap) obj).isEmpty()) {
            return true;
        } else if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        } else if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        } else if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 18
                && obj instanceof SparseLongArray
                && ((SparseLongArray) obj).size() == 0) {
            return true;
        } else if (obj instanceof LongSparseArray && ((LongSparseArray) obj).size() == 0) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 16
                && obj instanceof android.util.LongSparseArray
                && ((android.util.LongSparseArray) obj).size() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().length() == 0;
    }

    public static boolean isEmpty(Collection list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(SimpleArrayMap map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(SparseArray array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmpty(SparseBooleanArray array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmpty(SparseIntArray array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmpty(LongSparseArray array) {
        return array == null || array.size() == 0;
    }

    @RequiresApi(18)
    public static boolean isEmpty(SparseLongArray array) {
        return array == null || array.size() == 0;
    }

    @RequiresApi(16)
    public static boolean isEmpty(android.util.LongSparseArray array) {
        return array == null || array.size() == 0;
    }

    // region 判断非空
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(SimpleArrayMap map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(SparseArray array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(SparseBooleanArray array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(SparseIntArray array) {
        return !isEmpty(array);
    }

    public static boolean isNotEmpty(LongSparseArray array) {
        return !isEmpty(array);
    }

    @RequiresApi(18)
    public static boolean isNotEmpty(SparseLongArray array) {
        return !isEmpty(array);
    }

    @RequiresApi(16)
    public static boolean isNotEmpty(android.util.LongSparseArray array) {
        return !isEmpty(array);
    }
    // endregion

    // region 判断相等
    public static boolean equals(Object o1, Object o2) {
        // The identity test comes first, so two nulls are equal; otherwise o1's equals decides.
        return o1 == o2 || o1 != null && o1.equals(o2);
    }

    /**
     * 非空判断,为空时抛出带message的NullPointerException
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
    // endregion

    // region 散列值
    public static int hashCode(Object o) {
        // Null hashes to 0.
        return o != null ? o.hashCode() : 0;
    }
    // endregion

    // region 数字金钱值转换
    public static String moneyStr(String moneyStr) {
        // Input that BigDecimal cannot parse, including null, formats as zero: "1234567.891" gives
        // "1,234,567.89" and "abc" gives "0.00". DecimalFormat rounds half-even and uses the
        // default locale's separators.
        DecimalFormat df = new DecimalFormat("###,##0.00");
        return df.format(isFloat(moneyStr) ? new BigDecimal(moneyStr) : BigDecimal.ZERO);
    }

    public static String moneyIntStr(String moneyStr) {
        // Same without decimals; half-even rounding turns "1234.5" into "1,234" and "1235.5" into
        // "1,236".
        DecimalFormat df = new DecimalFormat("###,##0");
        return df.format(isFloat(moneyStr) ? new BigDecimal(moneyStr) : BigDecimal.ZERO);
    }

    /**
     * Any string that BigDecimal accepts counts, such as "1e3" or "-0.5"; null or other text
     * returns false.
     */
    private static boolean isFloat(String value) {
        try {
            new BigDecimal(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static Float getFloat(String value, float defaultValue) {
        if (isFloat(value)) {
            // Float.valueOf can return Infinity for values BigDecimal accepts but a float cannot
            // hold, such as "1e40".
            return Float.valueOf(value);
        }
        return defaultValue;
    }
    // endregion

    /**
     * @param text 待判断的文本
     * @return 是否是json对象格式的数据
     */
    public static boolean isJson(String text) {
        JsonParser parser = new JsonParser();
        JsonElement jsonConfig = null;
        try {
            // Only a top-level JSON object passes: "{}" is true, while "[1]" or "5" parse but are
            // rejected below, and a parse failure returns false.
            jsonConfig = parser.parse(text);
        } catch (Exception e) {  //text非json格式的数据
            return false;
        }

        boolean vjson;
        if (jsonConfig == null || !jsonConfig.isJsonObject()) {
            vjson = false;
        } else {
            vjson = true;
        }
        return vjson;
    }

    public static String getEncryptStr(String str, int start, int end) {
        // Null or empty input is returned as given.
        if (TextUtils.isEmpty(str)) return str;

        String show = "";
        for (int i = 0; i < str.length(); i++) {
            // Characters at indices in [start, end) become '*' and the length is kept, so
            // ("abcdefgh", 2, 5) gives "ab***fgh"; a range partly outside the string masks fewer
            // characters.
            if (i >= start && i < end)
                show += "*";
            else
                show += str.charAt(i);
        }
        return show;
    }

    public static String getArrayIndex(String[] array, @IntRange(from = 0) int index, @IntRange(from = 0) int valDefault) {
        // An out-of-range index falls back to valDefault, which is not checked itself and so must
        // be a valid index: {"a","b"} with index 5 and default 0 gives "a".
        int idx = (index > array.length - 1 || index < 0) ? valDefault : index;
        return array[idx];
    }

    public static Map<String, String> resolveString2Map(String str) {
        String[] args2;
        String[] paramKeyV;
        // Splits on '&', then on the first '=' of each pair: "a=1&b=x=y&=z&c" gives a→1 and b→x=y.
        // "=z" (empty key) and "c" (no '=') are dropped, a repeated key keeps its last value, and
        // nothing is URL-decoded.
        args2 = str.split("&");
        Map<String, String> paramMap = new HashMap<>();
        for (String item : args2) {
            int pos = item.indexOf("=");
            if (pos > 0) {
                paramKeyV = new String[]{item.substring(0, pos), item.substring(pos + 1)};
                paramMap.put(paramKeyV[0], paramKeyV[1]);
            }
        }
        return paramMap;
    }

    public static <T> T getOrDefault(T data, T defaultValue) {
        // Only null falls back; empty strings or collections are returned as they are.
        return null == data ? defaultValue : data;
    }
}
