/*
 * Greendao entity for one saved login. The username is the key, so saving the same name again
 * replaces the row rather than adding a second one.
 */
package com.sp.sdk.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本机保存的登录账号
 */
@Entity
public class Account {
    @Id
    private String username;
    private String password;
    private int gameId;
    /**
     * Wall-clock milliseconds of the last save. CommonUtil sorts a game's accounts by it, newest
     * first.
     */
    private long loginTime;

    public Account(String username, String password, int gameId, long loginTime) {
        this.username = username;
        this.password = password;
        this.gameId = gameId;
        this.loginTime = loginTime;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getGameId() {
        return gameId;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
