/*
 * Plain holder for a purchase in the velvonex SDK: its own order id, product id, name and
 * description, and an integer money amount. All fields start as null or 0.
 */
package com.velvonex.base.bean;

public class Order {
    private String velvonexOrderId;
    private String productId;
    /**
     * Holds the same kind of value that sollarix Payment calls productPrice; this class sets no
     * unit for it.
     */
    private int money;
    private String productName;
    private String productDescription;

    public String getVelvonexOrderId() {
        return velvonexOrderId;
    }

    public void setVelvonexOrderId(String velvonexOrderId) {
        this.velvonexOrderId = velvonexOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }
}
