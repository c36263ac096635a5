/*
 * Displays each lower-case ASCII letter as the capital at the same index, so 'a' shows as 'A'; the
 * text itself keeps its case.
 */
package lorderel.wangxin.com.lorderel.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as capitals.
 */
public class A2bigA extends ReplacementTransformationMethod {

    @Override
    protected char[] getOriginal() {
        return "abcdefghijklmnopqrstuvwxyz".toCharArray();
    }

    @Override
    protected char[] getReplacement() {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }
}
