package com.risenbsy.risenbsylib.network;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): unwraps RisHttpResult.
 * status 为 1 时把 data 交给 onSuccess（字符串类型的回复没有 data 时交 ""，不交 null）；
 * 否则把服务器的 message 交给 onFail；网络错误时交给 onFail 一句可读的中文提示。
 */
public abstract class RisSubscriber<T> extends Subscriber<RisHttpResult<T>> {

    private static final String TAG = "RisSubscriber";

    public abstract void onSuccess(T data);

    public abstract void onFail(String msg);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "请求失败", e);
        if (e instanceof SocketTimeoutException) {
            onFail("连接超时，请稍后再试");
        } else if (e instanceof HttpException) {
            onFail("服务器异常，请稍后再试");
        } else {
            onFail("网络连接失败，请稍后再试");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(RisHttpResult<T> result) {
        if (result.getStatus() == RisHttpResult.SUCCESS) {
            T data = result.getData();
            if (data == null && isStringReply()) {
                data = (T) "";
            }
            onSuccess(data);
        } else {
            onFail(result.getMessage() != null ? result.getMessage() : "请求失败，请稍后再试");
        }
    }

    /**
     * 子类写成 new RisSubscriber&lt;String&gt;() 时为 true
     */
    private boolean isStringReply() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == String.class;
    }
}
