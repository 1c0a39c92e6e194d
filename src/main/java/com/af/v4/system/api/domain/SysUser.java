/*
 * Plain bean of a user name and password; the tests pass it whole to registerUserInfo, so its
 * getters name the JSON fields sent.
 */
package com.af.v4.system.api.domain;

/**
 * @description 用户信息
 */
public class SysUser {

    private String userName;

    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
