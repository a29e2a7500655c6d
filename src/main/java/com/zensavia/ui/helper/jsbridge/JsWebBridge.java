/*
 * Lets JavaScript in a hosted web page drive the hosting Activity through @JavascriptInterface
 * methods: dialing, copying text, opening a browser or a new web page, paying, setting the title,
 * logging out, switching account, saving a changed password and opening an upgrade prompt. Every
 * entry point first returns early when the held Activity is null, and most also return early on
 * empty string arguments. All of them except dkIsInstallApp then drop rapid repeats through
 * CommonHelper.isFastDoubleClick before acting. The mode field is fixed by the constructor chosen
 * and changes only what dkClosePage does, while host-specific actions are ignored when the
 * Activity is not of the expected type.
 */
package com.zensavia.ui.helper.jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.BaseActivity;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkTipsActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.http.CustomHttpParams;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.db.UserLoginDao;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;

/**
 * desc   : js 桥接
 */
public final class JsWebBridge {

    /**
     * Host the bridge acts on. The close, logout, switch-account and token-error calls end it with
     * finish(), and dkClosePage does so only when mode is not 1.
     */
    private Activity activity;
    /**
     * -1 关闭页面时直接结束Activity
     * 1 关闭支付页面时改为查询订单
     */
    private int mode = -1;

    /**
     * Leaves mode at -1, so dkClosePage simply finishes the Activity.
     */
    public JsWebBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is never read. It only gives a second signature that sets mode to 1, which
     * makes dkClosePage query the order instead of closing.
     */
    public JsWebBridge(Activity activity, byte b) {
        this.activity = activity;
        this.mode = 1;
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void dkCallPhone(String phone) {
        SdkLogUtils.i("JsForWebHelper", "dkCallPhone：" + phone);
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // When CommonHelper.isFastDoubleClick reports a rapid repeat, the call is dropped before
        // dialing. The same guard sits ahead of the action in every method below except
        // dkIsInstallApp.
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.callDial(activity, phone);
    }

    /**
     * 关闭界面
     */
    @JavascriptInterface
    public void dkClosePage() {
        SdkLogUtils.i("JsForWebHelper", "dkClosePage");
        if (activity == null) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        SdkLogUtils.i("JsForWebHelper", "dkClosePage:" + mode + "Activity:" + activity);
        // In mode 1 a close request becomes an order query, and only when the host is a
        // DkWebPayActivity. Any other host in mode 1 stays open and nothing happens.
        if (mode == 1) {
            if (activity instanceof DkWebPayActivity) {
                //表示查订单
                ((DkWebPayActivity) activity).queryOrder();
            }
        } else {
            //正常结束
            activity.finish();
        }
    }

    /**
     * 复制文本
     */
    @JavascriptInterface
    public void dkCopyText(String text) {
        SdkLogUtils.i("JsForWebHelper", "dkCopyText：" + text);
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.copyText(activity, text);
    }

    /**
     * 是否安装
     *
     * @param packageName 包名
     */
    @JavascriptInterface
    public boolean dkIsInstallApp(String packageName) {
        // Returns an answer to the page, so it has no repeat guard. A null host or empty package
        // name yields false rather than reaching CommonHelper.
        SdkLogUtils.i("JsForWebHelper", "dkIsInstallApp：" + packageName);
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        return CommonHelper.isInstallApp(activity, packageName);
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void dkLogout() {
        SdkLogUtils.i("JsForWebHelper", "dkLogout");
        if (activity == null) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // The SDK logout runs first, and only then is the page closed.
        DkDefault.logout();
        activity.finish();
    }

    /**
     * 打开浏览器
     */
    @JavascriptInterface
    public void dkOpenBrowser(String url) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenBrowser：" + url);
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.openBrowser(activity, url, true);
    }

    /**
     * 打开QQ窗口聊天
     *
     * @param qq qq号
     */
    @JavascriptInterface
    public void dkOpenQQ(String qq) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenQQ：" + qq);
        if (activity == null || TextUtils.isEmpty(qq)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.openQQ(activity, qq);
    }

    /**
     * 打开QQ群窗口
     *
     * @param qqGroup qq群号
     */
    @JavascriptInterface
    public void dkOpenQQGroup(String qqGroup) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenQQGroup：" + qqGroup);
        if (activity == null || TextUtils.isEmpty(qqGroup)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        CommonHelper.openQQGroup(activity, qqGroup);
    }

    /**
     * 打开新页面
     */
    @JavascriptInterface
    public void dkOpenWebPage(String url, boolean showTitle, boolean showBack) {
        SdkLogUtils.i("JsForWebHelper", "dkOpenWebPage：" + url + " " + showTitle + " " + showBack);
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }

        // The new page's parameters come from a default WebRequestBean serialized to JSON. That
        // JSON is wrapped with the target url in CustomHttpParams and flattened by
        // CommonHelper.getUrlObjectParams. An empty string fills the third argument, and showTitle
        // and showBack pass through unchanged.
        DkWebActivity.openActivity(activity, url, "", CommonHelper.getUrlObjectParams(new CustomHttpParams(url, GsonUtils.getGson().toJson(new WebRequestBean())).getHttpParams().getParams()), showTitle, showBack);
    }

    /**
     * 支付订单
     *
     * @param orderInfo 订单号
     */
    @JavascriptInterface
    public void dkPayOrderId(String orderInfo) {
        SdkLogUtils.i("JsForWebHelper", "dkPayOrderId：" + orderInfo);
        if (activity == null || TextUtils.isEmpty(orderInfo)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // Only a DkWebPayActivity can pay. On any other host the order info is dropped without any
        // reply to the page.
        if (activity instanceof DkWebPayActivity) {
            ((DkWebPayActivity) activity).payOrderId(orderInfo);
        }
    }

    /**
     * 设置标题栏文字
     *
     * @param webTitle 标题
     */
    @JavascriptInterface
    public void dkSetWebTitle(String webTitle) {
        // Empty titles are rejected here, so the page cannot clear the title through this call.
        // The title is applied only when the host is a BaseActivity.
        if (activity == null || TextUtils.isEmpty(webTitle)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setTitle(webTitle);
        }
    }

    @JavascriptInterface
    public void dkSwitchAccount() {
        SdkLogUtils.i("JsForWebHelper", "dkSwitchAccount");
        if (activity == null) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // Same order as dkLogout: the SDK handles the account switch, then the page is closed.
        DkDefault.switchAccount();
        activity.finish();
    }

    @JavascriptInterface
    public void dkToast(String text) {
        SdkLogUtils.i("JsForWebHelper", "dkToast：" + text);
        if (activity == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // The held Activity is not passed on here. It serves only as a guard before ToastHelper.l
        // receives the text.
        ToastHelper.l(text);
    }

    @JavascriptInterface
    public void dkTokenError() {
        SdkLogUtils.i("JsForWebHelper", "dkTokenError");
        if (activity == null) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // A token error takes the same path as dkLogout: SDK logout, then finish.
        DkDefault.logout();
        activity.finish();
    }

    @JavascriptInterface
    public void dkUpdatePassword(String username, String newPwd) {
        SdkLogUtils.i("JsForWebHelper", "dkUpdatePassword：" + username);
        if (activity == null || TextUtils.isEmpty(username) || TextUtils.isEmpty(newPwd)) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // An existing entry for the username is deleted before saving, while a new username is
        // simply saved. Either way the name ends up stored with newPwd.
        if (!UserLoginDao.getInstance(activity).hasUser(username)) {
            UserLoginDao.getInstance(activity).saveUser(username, newPwd);
        } else {
            UserLoginDao.getInstance(activity).deleteUser(username);
            UserLoginDao.getInstance(activity).saveUser(username, newPwd);
        }
        // The static flag on DkLoginActivity is set after the save, whether the user was new or
        // already stored.
        DkLoginActivity.isUpdatePassword = true;
    }

    @JavascriptInterface
    public void dkUpgradeVersion(String title, String desc, String versionName, String url, int versionCode, boolean force) {
        SdkLogUtils.i("JsForWebHelper", "dkUpgradeVersion：" + title + " " + desc + " " + versionName + " " + url + " " + versionCode + " " + force);
        if (activity == null) {
            return;
        }
        // A versionCode of -1 stops the call before the prompt. No other versionCode value is
        // checked.
        if (versionCode == -1) {
            return;
        }
        if (CommonHelper.isFastDoubleClick()) {
            return;
        }
        // force maps to the bean's last argument as 1 or 0, e.g. force=true gives 1. url,
        // versionName and desc pass through, an empty string and false fill the remaining slots,
        // and the versionCode value is not handed on.
        final UpgradeInfoBean infoResult = new UpgradeInfoBean(url, "", versionName, desc, false, force ? 1 : 0);
        DkTipsActivity.openActivity(activity, infoResult, false, "");
    }

}
