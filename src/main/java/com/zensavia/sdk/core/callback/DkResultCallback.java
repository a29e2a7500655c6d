/*
 * Base callback for the outcomes of a third-party SDK. Every method has an empty body, so a
 * subclass overrides only the results it handles and the rest are silently ignored. Failure
 * methods carry an int code and a message, while a successful login or user-info query hands over
 * a UserInfo.
 */
package com.zensavia.sdk.core.callback;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.result.UserInfo;

/**
 * 第三方SDK结果回调，按需覆写
 */
public abstract class DkResultCallback {
    public void initSuccess() {
    }

    public void initFail(int code, String msg) {
    }

    public void loginSuccess(UserInfo userInfo) {
    }

    public void loginFail(int code, String msg) {
    }

    public void loginCancel() {
    }

    public void paySuccess() {
    }

    public void payFail(int code, String msg) {
    }

    public void payCancel() {
    }

    public void submitRoleInfoSuccess() {
    }

    public void submitRoleInfoFail(int code, String msg) {
    }

    public void logoutSuccess() {
    }

    public void logoutFail(int code, String msg) {
    }

    public void switchAccountSuccess() {
    }

    public void switchAccountFail(int code, String msg) {
    }

    public void queryUserInfoSuccess(UserInfo userInfo) {
    }

    public void queryUserInfoFail(int code, String msg) {
    }

    public void bindingMobileSuccess() {
    }

    public void bindingMobileFail(int code, String msg) {
    }

    /**
     * Carries any result that has no method of its own, as CustomData key-value pairs.
     */
    public void extendMethod(CustomData customData) {
    }
}
