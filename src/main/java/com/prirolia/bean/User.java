/*
 * Holds one saved login as userId, username and password Strings and a remember flag; the password
 * is held exactly as given and travels with the object whenever the instance is serialized.
 */
package com.prirolia.bean;

import java.io.Serializable;

/**
 * 登录过的用户: id, name, password and whether the password is remembered.
 */
public class User implements Serializable {

    private String userId;
    private String username;
    private String password;
    /**
     * False by default, so a new User is not remembered until setRemember(true) runs.
     */
    private boolean remember;

    public User() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRemember() {
        return remember;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }
}
