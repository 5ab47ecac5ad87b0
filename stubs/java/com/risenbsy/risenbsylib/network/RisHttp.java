package com.risenbsy.risenbsylib.network;

import com.risenbsy.risenbsylib.RisConstants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): builds the Retrofit services of the business server (Gson, RxJava 1) on
 * RisConstants.BASE_URL.
 */
public class RisHttp {

    private static Retrofit retrofit;

    public static synchronized <T> T createApi(Class<T> api) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(RisConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(api);
    }
}
