/*
 * Mutable description of the player's current role: server, role id and name, level, party,
 * balance, VIP level, creation time and a data type. The game passes it to
 * SollaRix.submitRoleData, which keeps the latest one and hands it to the channel both on submit
 * and on each pay.
 */
package com.sollarix.psdk.bean;

public class RoleInfo {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String partyName;
    /**
     * A String here, unlike the int balance in the velvonex Role; converting between the two needs
     * parsing.
     */
    private String balance;
    private int vipLevel;
    private long roleCTime;
    /**
     * An int tag whose meaning this class does not fix; channels read it through getDataType.
     */
    private int dataType;

    /**
     * Every field starts as null or 0 and holds whatever the setters last stored, without checks.
     */
    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
