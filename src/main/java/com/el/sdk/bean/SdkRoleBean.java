/*
 * Role details the game reports after a role change; SDKManagementImpl.SDKupRoleInfo forwards it
 * to ElangManagement.SDKReleUp. Levels, power, type and last login time are ints, while
 * identifiers and names are Strings. The int fields default to 0 and the String fields to null
 * until set.
 */
package com.el.sdk.bean;

public class SdkRoleBean {
    /**
     * An int here, unlike the String vip_level in SDKpayBean, so a value taken from one bean must
     * be converted before it goes into the other.
     */
    private int vip_level;
    private String role_id;
    private int role_level;
    private String role_name;
    private String server_id;
    private String sname;
    private int power;
    private int type;
    private String party_name;
    /**
     * Stored as an int, so no value above 2147483647 can be set.
     */
    private int last_login_time;
    private int professionId;
    private String profession;

    public int getVip_level() { return vip_level; }
    public void setVip_level(int vip_level) { this.vip_level = vip_level; }
    public String getRole_id() { return role_id; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public int getRole_level() { return role_level; }
    public void setRole_level(int role_level) { this.role_level = role_level; }
    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public String getServer_id() { return server_id; }
    public void setServer_id(String server_id) { this.server_id = server_id; }
    public String getSname() { return sname; }
    public void setSname(String sname) { this.sname = sname; }
    public int getPower() { return power; }
    public void setPower(int power) { this.power = power; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getParty_name() { return party_name; }
    public void setParty_name(String party_name) { this.party_name = party_name; }
    public int getLast_login_time() { return last_login_time; }
    public void setLast_login_time(int last_login_time) { this.last_login_time = last_login_time; }
    public int getProfessionId() { return professionId; }
    public String getProfession() { return profession; }
}
