package com.risenbsy.risenbsylib;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): the constants the app reads.
 * 服务器地址只有一处设置：系统属性 yiweather.server，默认本机 http://localhost:8080/ 。
 */
public class RisConstants {

    /** 业务服务器地址（RisHttp 与 YiWHttp 共用），以 "/" 结尾 */
    public static final String BASE_URL = System.getProperty("yiweather.server", "http://localhost:8080/");

    /** 图片、音频等文件的地址前缀，服务器返回的相对路径直接拼在后面 */
    public static final String IMAGE_BASE_URL = BASE_URL + "images/";
}
