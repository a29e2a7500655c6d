/*
 * Request payload for a web page that carries only the current role info on top of the base
 * request; toString includes the role's own toString.
 */
package com.zensavia.ui.bean.http;

import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 网页参数
 */
public class WebRequestBean extends BaseRequestBean {
    private CustomRoleInfoBean roleInfo;

    public CustomRoleInfoBean getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(CustomRoleInfoBean roleInfo) {
        this.roleInfo = roleInfo;
    }

    @Override
    public String toString() {
        return "WebRequestBean{roleInfo=" + roleInfo +
                '}';
    }
}
