/*
 * Greendao entity keyed by username that keeps one long timestamp per account. A greenDAO load by
 * a name that was never stored gives null.
 */
package com.sp.sdk.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 未实名账号在本机首次登录的时间
 */
@Entity
public class AntiAddiction {
    @Id
    private String username;
    private long firstTime;

    public AntiAddiction(String username, long firstTime) {
        this.username = username;
        this.firstTime = firstTime;
    }

    public String getUsername() {
        return username;
    }

    public long getFirstTime() {
        return firstTime;
    }
}
