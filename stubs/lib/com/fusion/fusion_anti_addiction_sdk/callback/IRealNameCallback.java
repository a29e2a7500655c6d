/*
 * Stand-in for the real-name (anti-addiction) service's callback; the service itself is not
 * available here.
 */
package com.fusion.fusion_anti_addiction_sdk.callback;

public interface IRealNameCallback {
    void AllowLogin();

    void ForbidLogin(String msg);

    void OffLine(String msg);

    void AllowPay();

    void ForbidPay(String msg);

    void BindSuccess();

    void BindFail(String msg);
}
