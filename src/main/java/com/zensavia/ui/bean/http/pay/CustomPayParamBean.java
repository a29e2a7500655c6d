/*
 * Describes one purchase: the game's order id, the product's price, count, id, name and
 * description, an exchange rate, a currency name, a free ext String and the buyer's role. Price is
 * a boxed Float that can be null, while count and exchange_rate are ints that default to 0.
 * product_count, product_desc, exchange_rate and currency_name have setters only and are read back
 * only through toString.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 订单参数
 */
public class CustomPayParamBean {
    private String cp_order_id;
    /**
     * Because product_price is a Float, unboxing a null getProduct_price() into a float throws
     * NullPointerException. A float also keeps only about seven significant digits, so 12345678.9
     * is stored as 1.2345679E7.
     */
    private Float product_price;
    /**
     * product_count and exchange_rate start at 0 when never set, which toString shows as
     * product_count=0 and exchange_rate=0.
     */
    private int product_count;
    private String product_id;
    private String product_name;
    private String product_desc;
    private int exchange_rate;
    private String currency_name;
    private String ext;
    private CustomRoleInfoBean roleinfo;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public Float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Float product_price) {
        this.product_price = product_price;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public CustomRoleInfoBean getRoleinfo() {
        return roleinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }

    @Override
    public String toString() {
        return "CustomPayParamBean{cp_order_id=" + cp_order_id +
                ", product_price=" + product_price +
                ", product_count=" + product_count +
                ", product_id=" + product_id +
                ", product_name=" + product_name +
                ", product_desc=" + product_desc +
                ", exchange_rate=" + exchange_rate +
                ", currency_name=" + currency_name +
                ", ext=" + ext +
                ", roleinfo=" + roleinfo +
                '}';
    }
}
