/*
 * Mutable pair of game id and channel, both strings. ParamsGenerate reads them into every request
 * as game_id and sp_channel.
 */
package com.sp.sdk.entity;

/**
 * 初始化时的游戏参数
 */
public class GameParams {
    private String gameId;
    private String spChannel;

    public GameParams(String gameId, String spChannel) {
        this.gameId = gameId;
        this.spChannel = spChannel;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getSpChannel() {
        return spChannel;
    }
}
