/*
 * Contract for the type-0 plugin: login, logout, account switch, role submission and payment, each
 * taking its arguments in a CustomData.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 默认插件（type 0）：登录、登出、切换账号、角色上报、支付
 */
public interface IDefaultPlugin extends IPlugin {
    void login(CustomData customData);

    void logout(CustomData customData);

    void switchAccount(CustomData customData);

    void submitRoleInfo(CustomData customData);

    void pay(CustomData customData);
}
