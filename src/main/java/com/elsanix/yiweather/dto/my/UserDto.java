/*
 * Wrapper around the User profile record, which holds the avatar path, sex code, nickname,
 * birthday, age and signature.
 */
package com.elsanix.yiweather.dto.my;

import java.io.Serializable;

/**
 * 个人信息（my/selectMy.json）
 */
public class UserDto {

    private User user;

    public User getUser() {
        return user;
    }

    /**
     * Only User implements Serializable; the UserDto wrapper does not. Pass getUser() wherever a
     * Serializable is required.
     */
    public static class User implements Serializable {
        // 头像路径
        private String headSrc;
        // 性别 1男
        private int sex;
        // 昵称
        private String nick;
        // 生日 yyyy-MM-dd
        private String bir;
        // 年龄
        private String age;
        // 个性签名
        private String nickName;

        public String getHeadSrc() {
            return headSrc;
        }

        /**
         * sex is an int, and only the value 1 has a meaning documented here.
         */
        public int getSex() {
            return sex;
        }

        public String getNick() {
            return nick;
        }

        public String getBir() {
            return bir;
        }

        public String getAge() {
            return age;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
