/*
 * Mutable holder for the role details passed to the setGameData methods of IChannelAPI and
 * IGameController. Every field starts as null or 0 and changes only through its setter. Level,
 * VIP, server id and game money are kept as strings, so no numeric check or conversion happens
 * here.
 */
package com.sp.sdk.entity;

/**
 * 游戏角色信息
 */
public class GameData {
    /**
     * An int category whose values callers define; no range is checked here.
     */
    private int dataType;
    private String gameName;
    private String roleId;
    private String roleName;
    private String roleType;
    private String level;
    private String vip;
    private String partyName;
    private String serverid;
    private String serverName;
    private String gamemoney;
    /**
     * Creation and change times are ints, so they hold values up to 2147483647: enough for a Unix
     * seconds count but not a milliseconds one.
     */
    private int roleCTime;
    private int rolechangeTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setGamemoney(String gamemoney) {
        this.gamemoney = gamemoney;
    }

    public void setRoleCTime(int roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRolechangeTime(int rolechangeTime) {
        this.rolechangeTime = rolechangeTime;
    }
}
