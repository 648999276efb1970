/*
 * Mutable bean for a login outcome: status and msg describe the result, while username,
 * session_id, token and timestamp describe the session. The field names use snake_case, and the
 * boolean getters are built from them, giving isIs_real_auth and isIs_code_login.
 */
package com.sp.sdk.entity;

public class LoginResult {
    private int status;
    private String msg;
    private String username;
    private String session_id;
    private String token;
    /**
     * A long, so it holds seconds or milliseconds alike; ParamsGenerate sends seconds for its own
     * timestamp.
     */
    private long timestamp;
    /**
     * An int here, unlike PayOrder, which keeps money as a string.
     */
    private int money;
    private boolean is_real_auth;
    private boolean is_code_login;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isIs_real_auth() {
        return is_real_auth;
    }

    public void setIs_real_auth(boolean is_real_auth) {
        this.is_real_auth = is_real_auth;
    }

    public boolean isIs_code_login() {
        return is_code_login;
    }

    public void setIs_code_login(boolean is_code_login) {
        this.is_code_login = is_code_login;
    }
}
