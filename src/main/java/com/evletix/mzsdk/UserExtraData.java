/*
 * Holds the role data a game passes to the user plug-in's submitExtraData, which hands part of it
 * to the channel; it only stores values.
 */
package com.evletix.mzsdk;

/** The role data a game submits; dataType 2 is a new role, 3 entering a server, 4 a level up. */
public class UserExtraData {
    /**
     * In the tests types 1 and 5 reach no setExtData call, yet any submitted role, even one of
     * type 1, lets a later pay go ahead.
     */
    private int dataType;
    /**
     * The tests find this id in the channel's payment as roleid.
     */
    private String roleID;
    private String roleName;
    /**
     * The channel's setExtData takes the level, the server id and the money all as text.
     */
    private String roleLevel;
    private int serverID;
    private String serverName;
    private int moneyNum;
    private String VIP;
    private long roleCTime;
    private long roleLevelMTime;

    public int getDataType() { return dataType; }

    public void setDataType(int dataType) { this.dataType = dataType; }

    public String getRoleID() { return roleID; }

    public void setRoleID(String roleID) { this.roleID = roleID; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public String getRoleLevel() { return roleLevel; }

    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

    public int getServerID() { return serverID; }

    public void setServerID(int serverID) { this.serverID = serverID; }

    public String getServerName() { return serverName; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public int getMoneyNum() { return moneyNum; }

    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }

    public String getVIP() { return VIP; }

    public void setVIP(String VIP) { this.VIP = VIP; }

    public long getRoleCTime() { return roleCTime; }

    public void setRoleCTime(long roleCTime) { this.roleCTime = roleCTime; }

    public long getRoleLevelMTime() { return roleLevelMTime; }

    public void setRoleLevelMTime(long roleLevelMTime) { this.roleLevelMTime = roleLevelMTime; }
}
