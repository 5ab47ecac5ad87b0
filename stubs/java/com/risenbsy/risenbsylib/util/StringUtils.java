package com.risenbsy.risenbsylib.util;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): string helpers.
 */
public class StringUtils {

    /**
     * null 变为 ""，其他原样返回
     */
    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }
}
