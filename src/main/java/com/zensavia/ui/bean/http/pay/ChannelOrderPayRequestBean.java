/*
 * Channel order payload that combines the inherited channel_json_data with an order description
 * and role info.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 渠道下单参数
 */
public class ChannelOrderPayRequestBean extends ChannelBaseRequestBean {
    private CustomPayParamBean orderinfo;
    /**
     * Role info appears both here and inside CustomPayParamBean. The two references are
     * independent, so setting one does not fill the other, and each must be set on its own.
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
        return "ChannelOrderPayRequestBean{orderinfo=" + orderinfo +
                ", roleinfo=" + roleinfo +
                '}';
    }
}
