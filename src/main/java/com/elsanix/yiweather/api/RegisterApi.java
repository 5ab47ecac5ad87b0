/*
 * Declares the Retrofit POST calls for phone-based accounts: requesting and checking verification
 * codes, login, registration, password reset and change, and logout. Each response is wrapped in
 * RisHttpResult.
 */
package com.elsanix.yiweather.api;

import com.elsanix.yiweather.dto.register.SmsBean;
import com.risenbsy.risenbsylib.network.RisHttpResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Only login returns a typed object, SmsBean; every other call returns a plain string payload.
 */
public interface RegisterApi {

    /**
     * type is sent unchanged as text alongside phone.
     */
    @POST("index/code.json")
    Observable<RisHttpResult<String>> getCode(@Query("phone") String phone,
                                              @Query("type") String type);


    @POST("index/checkphonecode.json")
    Observable<RisHttpResult<String>> checkphonecode(@Query("phone") String phone,
                                                     @Query("code") String code);

    //手机号+密码
    @POST("index/login.json")
    Observable<RisHttpResult<SmsBean>> login(@Query("phone") String phone, @Query("password") String password);

    //注册
    @POST("index/register.json")
    Observable<RisHttpResult<String>> Register(@Query("phone") String phone, @Query("code") String code, @Query("password") String password);

    //忘记密码
    @POST("index/forgetpwd.json")
    Observable<RisHttpResult<String>> forgetpwd(@Query("phone") String phone, @Query("password") String password, @Query("code") String code);

    //loginOut
    @POST("index/loginOut.json")
    Observable<RisHttpResult<String>> loginOut(@Query("sessionID") String sessionID);


    /**
     * Needs both a code and the old password, and all four values travel in the query string
     * rather than a body.
     */
    @POST("index/modifyPassword.json")
    Observable<RisHttpResult<String>> modifyPassword(@Query("phone") String phone,@Query("code") String code,@Query("oldpassword") String oldpassword,@Query("newpassword") String newpassword);

}
