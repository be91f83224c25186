/*
 * Order data for a purchase, with server, role, product, amount and caller fields.
 * SDKManagementImpl.SDKpay passes it unchanged to ElangManagement, and SDKWEBPayView.gotoGMStore
 * also accepts one. Every field is a String, including the numeric-looking ones.
 */
package com.el.sdk.bean;

public class SDKpayBean {
    private String server_id;
    private String sname;
    private String role_id;
    private String role_name;
    /**
     * Role and VIP levels are text here but int in SdkRoleBean, so copying between the two beans
     * needs Integer parsing or String.valueOf.
     */
    private String role_level;
    private String vip_level;
    private String product_id;
    private String product_name;
    /**
     * Kept as text, so no range or format check happens in this class; a value such as "3" is
     * stored exactly as given.
     */
    private String product_num;
    private String product_dest;
    /**
     * Kept as a String, so amounts are never parsed or rounded here; whatever text the caller
     * sets, such as "6.00", is what gets passed on.
     */
    private String money;
    private String cp_order_no;
    /**
     * Carried through untouched alongside cp_order_no; this class never reads either one.
     */
    private String cp_ext;

    public String getServer_id() { return server_id; }
    public void setServer_id(String server_id) { this.server_id = server_id; }
    public String getSname() { return sname; }
    public void setSname(String sname) { this.sname = sname; }
    public String getRole_id() { return role_id; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public String getRole_level() { return role_level; }
    public void setRole_level(String role_level) { this.role_level = role_level; }
    public String getVip_level() { return vip_level; }
    public void setVip_level(String vip_level) { this.vip_level = vip_level; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_num() { return product_num; }
    public void setProduct_num(String product_num) { this.product_num = product_num; }
    public String getProduct_dest() { return product_dest; }
    public void setProduct_dest(String product_dest) { this.product_dest = product_dest; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getCp_order_no() { return cp_order_no; }
    public void setCp_order_no(String cp_order_no) { this.cp_order_no = cp_order_no; }
    public String getCp_ext() { return cp_ext; }
    public void setCp_ext(String cp_ext) { this.cp_ext = cp_ext; }
}
