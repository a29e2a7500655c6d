/*
 * Forwards the outcome of each SDK operation (init, login, pay, role submission, logout, account
 * switch, user-info query, mobile binding) to the host. Each method first calls the single
 * listener stored on the Sdk singleton for that operation, then writes a self-check log line, and
 * for init, login, pay, logout and account switch also records a tracking event through
 * EventTrackHelper. It then calls the matching method on every DkResultCallback in the Sdk's
 * callback list. Only the init pair changes shared state, the Sdk init flag that
 * SdkParamHelper.checkPrecondition reads.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.CommonHelper;

@NotProguard
public class ResultListenerHelper {

    /**
     * 初始化成功
     */
    public static void initSuccess() {
        // The flag is set before any listener runs, so code called from onSuccess or a callback
        // already sees the SDK as initialized.
        Sdk.getInstance().setInitSuccess(true);
        // A per-operation listener is optional; when none is registered, only logging, tracking
        // and the callback list are used.
        if (Sdk.getInstance().getInitListener() != null) {
            Sdk.getInstance().getInitListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-初始化", "init success");
        EventTrackHelper.initEvent(true);
        // Fan-out to every registered callback in list order; a null list skips this step. A
        // callback that throws stops the remaining callbacks from running.
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.initSuccess();
            }
        }
    }

    public static void initFail(int errorCode, String errorMsg) {
        // Clearing the flag makes later checkPrecondition calls with checkInit return false until
        // initSuccess runs again.
        Sdk.getInstance().setInitSuccess(false);
        if (Sdk.getInstance().getInitListener() != null) {
            Sdk.getInstance().getInitListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-初始化", "init fail：errorCode " + errorCode + " errorMsg " + errorMsg);
        EventTrackHelper.initEvent(false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.initFail(errorCode, errorMsg);
            }
        }
    }

    public static void loginSuccess(UserInfo userInfo) {
        if (Sdk.getInstance().getLoginListener() != null) {
            // The same UserInfo instance is passed to the listener, the tracker and every
            // callback, so a change made by one is seen by the next.
            Sdk.getInstance().getLoginListener().onSuccess(userInfo);
        }
        SdkLogUtils.openE("SDK接入自检测-登录", "login success");
        EventTrackHelper.loginEvent(userInfo, true);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.loginSuccess(userInfo);
            }
        }
        // Runs only after all callbacks have returned, so it is skipped if the listener or a
        // callback throws.
        CommonHelper.setFistLoginTime();
    }

    public static void loginFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-登录", "login fail：errorCode " + errorCode + " errorMsg " + errorMsg);
        // No user exists on failure, so the tracker receives null together with the false flag.
        EventTrackHelper.loginEvent(null, false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.loginFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * Cancellation records no tracking event, unlike login success and failure.
     */
    public static void loginCancel() {
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onCancel();
        }
        SdkLogUtils.openE("SDK接入自检测-登录", "login cancel");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.loginCancel();
            }
        }
    }

    public static void paySuccess() {
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-支付", "pay success");
        // Only success or failure is tracked for payment; payCancel sends no event.
        EventTrackHelper.payEvent(true);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.paySuccess();
            }
        }
    }

    public static void payFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-支付", "pay fail：errorCode " + errorCode + " errorMsg " + errorMsg);
        EventTrackHelper.payEvent(false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.payFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * Same flow as the other cancel handlers, but null entries in the callback list are skipped.
     */
    public static void payCancel() {
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onCancel();
        }
        SdkLogUtils.openE("SDK接入自检测-支付", "pay cancel");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                // Without this check, a null entry would throw when payCancel is called on it.
                if(result!=null){
                    result.payCancel();
                }
            }
        }
    }

    /**
     * Role submission results are logged and forwarded but are not tracked.
     */
    public static void submitRoleInfoSuccess() {
        if (Sdk.getInstance().getSubmitRoleInfoListener() != null) {
            Sdk.getInstance().getSubmitRoleInfoListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-提交角色信息", "submitRoleInfo success");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.submitRoleInfoSuccess();
            }
        }
    }

    public static void submitRoleInfoFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getSubmitRoleInfoListener() != null) {
            Sdk.getInstance().getSubmitRoleInfoListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-提交角色信息", "submitRoleInfo fail：errorCode " + errorCode + " errorMsg " + errorMsg);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.submitRoleInfoFail(errorCode, errorMsg);
            }
        }
    }

    public static void logoutSuccess() {
        if (Sdk.getInstance().getLogoutListener() != null) {
            Sdk.getInstance().getLogoutListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-登出", "logout success");
        // Logout does not clear any Sdk state here; it only notifies and tracks.
        EventTrackHelper.logoutEvent(true);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.logoutSuccess();
            }
        }
    }

    public static void logoutFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getLogoutListener() != null) {
            Sdk.getInstance().getLogoutListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-登出", "logout fail：errorCode " + errorCode + " errorMsg " + errorMsg);
        EventTrackHelper.logoutEvent(false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.logoutFail(errorCode, errorMsg);
            }
        }
    }

    public static void switchAccountSuccess() {
        if (Sdk.getInstance().getSwitchAccountListener() != null) {
            Sdk.getInstance().getSwitchAccountListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-切换账号", "switchAccount success");
        // Account switch success carries no UserInfo; any new user data has to arrive through
        // another path.
        EventTrackHelper.switchAccountEvent(true);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.switchAccountSuccess();
            }
        }
    }

    public static void switchAccountFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getSwitchAccountListener() != null) {
            Sdk.getInstance().getSwitchAccountListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测-切换账号", "switchAccount fail：errorCode " + errorCode + " errorMsg " + errorMsg);
        EventTrackHelper.switchAccountEvent(false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.switchAccountFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * 获取用户信息成功
     */
    public static void queryUserInfoSuccess(UserInfo userInfo) {
        if (Sdk.getInstance().getQueryUserInfoListener() != null) {
            Sdk.getInstance().getQueryUserInfoListener().onSuccess(userInfo);
        }
        // The self-check log tag here has no step suffix, unlike the login and pay tags.
        SdkLogUtils.openE("SDK接入自检测", "queryUserInfo success");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.queryUserInfoSuccess(userInfo);
            }
        }
    }

    /**
     * 获取用户信息失败
     */
    public static void queryUserInfoFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getQueryUserInfoListener() != null) {
            Sdk.getInstance().getQueryUserInfoListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测", "queryUserInfo fail：errorCode " + errorCode + " errorMsg " + errorMsg);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.queryUserInfoFail(errorCode, errorMsg);
            }
        }
    }

    /**
     * Marked deprecated, yet it still notifies the binding listener and every callback, so
     * existing callers keep receiving results.
     */
    @Deprecated
    public static void bindingMobileSuccess() {
        if (Sdk.getInstance().getBindingMobileListener() != null) {
            Sdk.getInstance().getBindingMobileListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测", "isBindingMobile success");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.bindingMobileSuccess();
            }
        }
    }

    @Deprecated
    public static void bindingMobileFail(int errorCode, String errorMsg) {
        if (Sdk.getInstance().getBindingMobileListener() != null) {
            Sdk.getInstance().getBindingMobileListener().onFailed(errorCode, errorMsg);
        }
        SdkLogUtils.openE("SDK接入自检测", "isBindingMobile fail：errorCode " + errorCode + " errorMsg " + errorMsg);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback result:Sdk.getInstance().getDkResultCallback()){
                result.bindingMobileFail(errorCode, errorMsg);
            }
        }
    }
}
