/*
 * Mutable holder for one payment request: order ID, float price, count, product ID, name and
 * description, int exchange rate, currency name, a free extension string and the role that pays.
 * It does no validation, and each field stays null or zero until its setter runs. DkPay.pay passes
 * this same object to the track plugins and to the channel plugin under the key "payParams".
 */
package com.zensavia.sdk.core.model.param;

/**
 * 支付参数
 */
public class PayParams {
    private String orderId;
    private float price;
    private int count;
    private String productId;
    private String productName;
    private String productDesc;
    private int exchangeRate;
    private String currencyName;
    private String extension;
    /**
     * Nested role details. toString prints them through RoleInfoParams.toString, or as "null" when
     * unset.
     */
    private RoleInfoParams roleInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public int getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public RoleInfoParams getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfoParams roleInfo) {
        this.roleInfo = roleInfo;
    }

    @Override
    public String toString() {
        // Used for logging: unset string fields print as "null" and unset numbers as 0 or 0.0.
        return "PayParams{orderId=" + orderId +
                ", price=" + price +
                ", count=" + count +
                ", productId=" + productId +
                ", productName=" + productName +
                ", productDesc=" + productDesc +
                ", exchangeRate=" + exchangeRate +
                ", currencyName=" + currencyName +
                ", extension=" + extension +
                ", roleInfo=" + roleInfo +
                '}';
    }
}
