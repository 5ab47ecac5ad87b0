/*
 * Creates API call objects from one Retrofit instance built on first use against
 * RisConstants.BASE_URL, with Gson to parse response bodies and RxJava call adapters so interface
 * methods can return Observables; the three constants name the data types that requests ask for.
 */
package com.elsanix.yiweather.networke;

import com.risenbsy.risenbsylib.RisConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 数据服务器的请求（返回的JSON没有外层包装）
 */
public class YiWHttp {

    /**
     * 数据类型：温度
     */
    public static final String TMP = "tmp";
    /**
     * 数据类型：湿度
     */
    public static final String HUM = "hum";
    /**
     * 数据类型：PM2.5
     */
    public static final String PM = "pm25";

    private static Retrofit retrofit;

    public static <T> T createApi(Class<T> api) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(RisConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Only the Retrofit instance is cached; each call returns a new proxy for the given
        // interface.
        return retrofit.create(api);
    }
}
