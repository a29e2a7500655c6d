/*
 * Order status query that adds an order_id String to the inherited channel_json_data; its toString
 * prints only order_id, so the channel data does not appear there.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;

/**
 * 订单查询参数
 */
public class QueryOrderRequestBean extends ChannelBaseRequestBean {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public String toString() {
        return "QueryOrderRequestBean{order_id=" + order_id +
                '}';
    }
}
