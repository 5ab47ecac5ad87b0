/*
 * Login result that carries only the session id.
 */
package com.elsanix.yiweather.dto.register;

/**
 * 登录结果（index/login.json）
 */
public class SmsBean {
    // 登录后的会话id
    private String sessionID;

    public String getSessionID() {
        return sessionID;
    }
}
