/*
 * Role report payload that wraps a single CustomRoleInfoBean on top of the base request; a null
 * role prints as roleinfo=null in toString.
 */
package com.zensavia.ui.bean.http.roleinfo;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 角色信息上报参数
 */
public class UproleinfoRequestBean extends BaseRequestBean {
    private CustomRoleInfoBean roleinfo;

    public CustomRoleInfoBean getRoleinfo() {
        return roleinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }

    @Override
    public String toString() {
        return "UproleinfoRequestBean{roleinfo=" + roleinfo +
                '}';
    }
}
