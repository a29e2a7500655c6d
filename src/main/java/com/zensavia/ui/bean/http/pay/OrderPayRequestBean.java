/*
 * Payload for the SDK's own payment page. It holds the same order and role pair as
 * ChannelOrderPayRequestBean but has no channel_json_data, because it extends BaseRequestBean.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * SDK支付页参数
 */
public class OrderPayRequestBean extends BaseRequestBean {
    private CustomPayParamBean orderinfo;
    /**
     * This roleinfo is separate from the roleinfo inside orderinfo, so each has to be set on its
     * own.
     */
    private CustomRoleInfoBean roleinfo;

    public CustomPayParamBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(CustomPayParamBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public CustomRoleInfoBean getRoleinfo() {
        return roleinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }

    @Override
    public String toString() {
        return "OrderPayRequestBean{orderinfo=" + orderinfo +
                ", roleinfo=" + roleinfo +
                '}';
    }
}
