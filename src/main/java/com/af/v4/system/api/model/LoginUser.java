/*
 * Carries just the username that user lookups and logins decode from their replies.
 */
package com.af.v4.system.api.model;

/**
 * @description 登录用户信息
 */
public class LoginUser {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
