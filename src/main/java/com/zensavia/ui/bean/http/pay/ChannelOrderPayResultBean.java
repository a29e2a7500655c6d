/*
 * Result of placing a channel order: a status String, the order id and an order_json_data String
 * that can only be read here.
 */
package com.zensavia.ui.bean.http.pay;

/**
 * 渠道下单结果：status为1时切换为SDK支付
 */
public class ChannelOrderPayResultBean {
    /**
     * status is text; per the class note, "1" means switching to the SDK's own payment, so it is
     * compared as a string, not parsed as a number.
     */
    private String status;
    private String order_id;
    private String order_json_data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_json_data() {
        return order_json_data;
    }

    @Override
    public String toString() {
        return "ChannelOrderPayResultBean{status=" + status +
                ", order_id=" + order_id +
                ", order_json_data=" + order_json_data +
                '}';
    }
}
