/*
 * One message in the user's message list. It is Serializable, so a whole instance can be placed in
 * an Intent or Bundle extra.
 */
package com.elsanix.yiweather.dto.my;

import java.io.Serializable;

/**
 * 消息（my/getmessage.json）
 */
public class NotificationBean implements Serializable {
    // 消息id
    private int messageId;
    // 类型 "0"系统消息 "1"画面确认 "2"预警
    private String type;
    private String title;
    // 画面确认时为逗号分隔的图片路径
    private String content;
    private String createTime;
    // "0"未读
    private String isRead;
    // 已确认的图片路径（逗号分隔）
    private String status;
    // 文字反馈
    private String reText;
    // 语音反馈路径
    private String reAudio;
    // 本地：清空时是否删除该条，默认全部
    private boolean reddotBoolean = true;

    public int getMessageId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsRead() {
        return isRead;
    }

    /**
     * isRead is the only server field with a setter, so the read state of this object can change
     * while every other field stays as received.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getStatus() {
        return status;
    }

    public String getReText() {
        return reText;
    }

    public String getReAudio() {
        return reAudio;
    }

    /**
     * No setter exists here, so every instance keeps the initial true unless it is filled from
     * outside.
     */
    public boolean isReddotBoolean() {
        return reddotBoolean;
    }
}
