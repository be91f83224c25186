/*
 * Plain holder for one purchase request: order id, product id, name, description, an integer price
 * and a ratio. SollaRix.pay passes it to the channel together with the current role.
 */
package com.sollarix.psdk.bean;

/**
 * Fields stay null or 0 until their setters run, and nothing is validated.
 */
public class Payment {
    private String orderId;
    private String productId;
    /**
     * An int; this class sets no unit for it.
     */
    private int productPrice;
    private String productName;
    private String productDesc;
    private int ratio;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
}
