/*
 * Turns a null string into the empty string; every other value passes through unchanged.
 */
package com.android.fangkuaixyx;

public class Utils {
    /**
     * null 转为空字符串
     */
    public static String checkEmpty(String str) {
        return str == null ? "" : str;
    }
}
