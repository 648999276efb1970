/*
 * Immutable status and message pair; LoginModel.modifyPassword builds one from each reply's status
 * and msg.
 */
package com.sp.sdk.entity;

/**
 * 服务器的应答, status 0 为成功
 */
public class Response {
    private int status;
    private String msg;

    public Response(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
