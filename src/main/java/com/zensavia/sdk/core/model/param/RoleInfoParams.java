/*
 * Mutable holder for the player's current role: server ID and name, role ID and name, level, VIP
 * level, a float balance, party ID and name, and a dataType code.
 * EventTrackHelper.submitRoleInfoEvent reads only dataType, and a PayParams can hold one of these
 * as the paying role.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 游戏角色信息
 */
public class RoleInfoParams {
    /**
     * Selects the tracking event: 1 to 4 map to events 6 to 9 (dataType + 5, so 3 gives 8). 0,
     * negative values and values above 4 send nothing.
     */
    private int dataType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int roleVip;
    /**
     * Kept as a float, so large balances lose precision beyond about seven significant digits.
     */
    private float roleBalance;
    private String rolePartyId;
    private String rolePartyName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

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

    public int getRoleVip() {
        return roleVip;
    }

    public void setRoleVip(int roleVip) {
        this.roleVip = roleVip;
    }

    public float getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(float roleBalance) {
        this.roleBalance = roleBalance;
    }

    public void setRolePartyId(String rolePartyId) {
        this.rolePartyId = rolePartyId;
    }

    public String getRolePartyName() {
        return rolePartyName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    @Override
    public String toString() {
        // Log text listing every field, with unset strings shown as "null".
        return "RoleInfoParams{dataType=" + dataType +
                ", serverId=" + serverId +
                ", serverName=" + serverName +
                ", roleId=" + roleId +
                ", roleName=" + roleName +
                ", roleLevel=" + roleLevel +
                ", roleVip=" + roleVip +
                ", roleBalance=" + roleBalance +
                ", rolePartyId=" + rolePartyId +
                ", rolePartyName=" + rolePartyName +
                '}';
    }
}
