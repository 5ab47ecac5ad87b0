package com.risenbsy.risenbsylib.network;

/**
 * Replacement for the maker's unpublished library com.risenbsy.risenbsylib (not served by any
 * registry): the envelope every business-server reply comes in.
 * <p>
 * JSON 形式：{"status":1,"message":"...","data":...}
 * <ul>
 * <li>status  —— 1 成功，0 失败</li>
 * <li>message —— 提示文字；失败时由 RisSubscriber 交给 onFail 显示</li>
 * <li>data    —— 成功时的数据（对象、列表或字符串），交给 onSuccess</li>
 * </ul>
 */
public class RisHttpResult<T> {

    public static final int SUCCESS = 1;

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
