/*
 * Public facade for the SDK: a lazily created singleton whose methods mostly pass their arguments
 * unchanged to the matching method on Sdk.getInstance() and then call CommonHelper.printThreadInfo
 * with the method's name. Game code calls in here for init, login, payment, role, exit and page
 * flows, and forwards its Application and Activity lifecycle callbacks here. For init and activity
 * results, FusionHelper is called as well as Sdk. Payment is the one action that may take another
 * route: when FusionHelper.SDK_ANTI_ADDICTION is set it goes to FusionHelper.checkMoneyLimit
 * instead of Sdk.pay. The class keeps no state but its own instance, so listeners and flags live
 * in Sdk. The plugin methods at the end ask PluginFactory and pick the first plugin in a list that
 * accepts a method name.
 */
package com.zensavia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DeviceIdCallback;
import com.zensavia.sdk.core.callback.OaidInfoCallback;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.QueryUserInfoListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.EventTrackHelper;
import com.zensavia.sdk.helper.FusionHelper;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.ui.helper.CommonHelper;

import java.util.ArrayList;

/**
 * @description SDK统一入口SDK入口类
 */
@NotProguard
public class ZensaVia {

    /**
     * The one shared instance, built on the first getInstance call and returned on every later
     * one.
     */
    private static ZensaVia instance = null;

    public static ZensaVia getInstance() {
        // Lazy creation means whichever caller comes first, DkApplication or game code, builds the
        // instance; the constructor takes no arguments, so the result is the same either way.
        if (instance == null) {
            instance = new ZensaVia();
        }
        return instance;
    }

    //1-初始化方法---open
    public void setInitListener(InitListener initListener) {
        Sdk.getInstance().setInitListener(initListener);
        CommonHelper.printThreadInfo("setInitListener");
    }

    public void init(Activity activity) {
        // Sdk.init runs before FusionHelper.initFusionSDK, and both get the same Activity; the
        // thread log is written between the two calls.
        Sdk.getInstance().init(activity);
        CommonHelper.printThreadInfo("init");
        FusionHelper.initFusionSDK(activity);
    }

    public void setDirectLogin(boolean directLogin) {
        // Unlike most forwards here, this setter and setQuickLogin write no thread log; they only
        // pass the flag to Sdk and do not touch the SDK_DIRECT_LOGIN or SDK_QUICK_LOGIN fields in
        // SdkConstants.
        Sdk.getInstance().setDirectLogin(directLogin);
    }

    public void setQuickLogin(boolean quickLogin) {
        Sdk.getInstance().setQuickLogin(quickLogin);
    }
    //1-初始化方法---close

    //2-登录接口---open
    public void setLoginListener(LoginListener loginListener) {
        Sdk.getInstance().setLoginListener(loginListener);
        CommonHelper.printThreadInfo("setLoginListener");
    }

    public void login() {
        Sdk.getInstance().login();
        CommonHelper.printThreadInfo("login");
    }

    public void syncUserInfo(String openid, String userfrom, String channelid) {
        Sdk.getInstance().syncUserInfo(openid, userfrom, channelid);
        CommonHelper.printThreadInfo("syncUserInfo");
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        Sdk.getInstance().setLogoutListener(logoutListener);
        CommonHelper.printThreadInfo("setLogoutListener");
    }

    public void logout() {
        Sdk.getInstance().logout();
        CommonHelper.printThreadInfo("logout");
    }

    public void setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        Sdk.getInstance().setSwitchAccountListener(switchAccountListener);
        CommonHelper.printThreadInfo("setSwitchAccountListener");
    }

    public void switchAccount() {
        Sdk.getInstance().switchAccount();
        CommonHelper.printThreadInfo("switchAccount");
    }
    //2-登录接口---close

    //3-支付---open
    public void setPayListener(PayListener payListener) {
        Sdk.getInstance().setPayListener(payListener);
        CommonHelper.printThreadInfo("setPayListener");
    }

    public void pay(PayParams params) {
        // 支付限额
        if (FusionHelper.SDK_ANTI_ADDICTION) {
            FusionHelper.checkMoneyLimit(Sdk.getInstance().getActivity(), params);
        } else {
            Sdk.getInstance().pay(params);
            CommonHelper.printThreadInfo("pay");
        }
    }
    //3-支付---close

    //4-绑定手机号---open
    public void bindingMobile() {
        Sdk.getInstance().bindingMobile();
        CommonHelper.printThreadInfo("bindingMobile");
    }
    //4-绑定手机号---close

    //5-查询用户详情---open
    public void queryUserInfo() {
        Sdk.getInstance().queryUserInfo();
        CommonHelper.printThreadInfo("queryUserInfo");
    }

    public void setQueryUserInfoListener(QueryUserInfoListener queryUserInfoListener) {
        Sdk.getInstance().setQueryUserInfoListener(queryUserInfoListener);
        CommonHelper.printThreadInfo("setQueryUserInfoListener");
    }

    public void setGameTime() {
        Sdk.getInstance().setGameTime();
        CommonHelper.printThreadInfo("setGameTime");
    }
    //5-查询用户详情---close

    //@Deprecated：此注解标注的方法，已被弃用
    @Deprecated
    public void setBindingMobileListener(BindingMobileListener bindingMobileListener) {
        Sdk.getInstance().setBindingMobileListener(bindingMobileListener);
        CommonHelper.printThreadInfo("setBindingMobileListener");
    }

    @Deprecated
    public void isBindingMobile() {
        // Despite its name this method returns nothing, so any answer has to reach the caller by
        // some route other than a return value.
        Sdk.getInstance().isBindingMobile();
        CommonHelper.printThreadInfo("isBindingMobile");
    }

    //6-扩展方法---open
    public void setSubmitRoleInfoListener(SubmitRoleInfoListener submitRoleInfoListener) {
        Sdk.getInstance().setSubmitRoleInfoListener(submitRoleInfoListener);
        CommonHelper.printThreadInfo("setSubmitRoleInfoListener");
    }

    public void submitRoleInfo(RoleInfoParams params) {
        Sdk.getInstance().submitRoleInfo(params);
        CommonHelper.printThreadInfo("submitRoleInfo");
    }

    //自定义事件上报方法
    public void customActionReport(@NonNull String eventName, @NonNull CustomData eventData) {
        // The event goes to two places in order: EventTrackHelper gets the CustomData object
        // itself, then Sdk gets the same data as the string from toJSONString. Both parameters are
        // marked @NonNull, and eventData is dereferenced by that toJSONString call.
        EventTrackHelper.onCustomEvent(eventName, eventData);
        Sdk.getInstance().customActionReport(eventName, eventData.toJSONString());
    }
    //6-扩展方法---close

    //11-直接退出接口---open
    public void setExitGameListener(ExitGameListener exitGameListener) {
        Sdk.getInstance().setExitGameListener(exitGameListener);
        CommonHelper.printThreadInfo("setExitGameListener");
    }

    public void exitGame() {
        // Same as calling exitGame(true), and it writes the same "exitGame" log label, so the log
        // cannot tell the two overloads apart.
        Sdk.getInstance().exitGame(true);
        CommonHelper.printThreadInfo("exitGame");
    }

    /**
     * @param directExit true:直接退出，false:还需要获取退出信息的其他操作
     */
    public void exitGame(boolean directExit) {
        Sdk.getInstance().exitGame(directExit);
        CommonHelper.printThreadInfo("exitGame");
    }
    //11-直接退出接口---close

    //12-能力开放类接口---open
    public void openPage(String pageRouter, RoleInfoParams roleInfoParams) {
        Sdk.getInstance().openPage(pageRouter, roleInfoParams);
        CommonHelper.printThreadInfo("openPage");
    }
    //12-能力开放类接口---close

    /**
     * 上报SDK异常日志
     *
     * @param errorMsg   错误信息，例如：缺少xxx参数
     * @param errorCode  异常状态码，例如：503
     * @param remarks    日志描述
     * @param requestUrl 异常接口
     */
    public void reportErrorLog(String errorMsg, String errorCode, String remarks, String requestUrl) {
        Sdk.getInstance().reportErrorLog(errorMsg, errorCode, remarks, requestUrl);
        CommonHelper.printThreadInfo("reportErrorLog");
    }

    /**
     * 获取当前设置的渠道ID
     *
     * @return 渠道ID
     */
    public int getCurrentChannel() {
        // Read from Sdk on every call; nothing is cached here, so this and getLogicChannel always
        // show Sdk's current values.
        return Sdk.getInstance().getCurrentChannel();
    }

    /**
     * 获取当前SDK的逻辑渠道ID
     *
     * @return 渠道ID
     */
    public int getLogicChannel() {
        return Sdk.getInstance().getLogicChannel();
    }

    /**
     * 获取SDK版本号
     *
     * @return 例如dksdk-2.3.5
     */
    public String getSdkVersion() {
        // A fixed literal: it does not ask Sdk or read any configuration, so it changes only when
        // this string is edited.
        return "zensavia-2.3.5";
    }

    /**
     * 获取当前的Activity对象
     *
     * @return Activity
     */
    public Activity getActivity() {
        // The same Activity that pay hands to checkMoneyLimit when the payment limit check is on.
        return Sdk.getInstance().getActivity();
    }

    /**
     * 获取当前的Application对象
     *
     * @return Application
     */
    public Application getApplication() {
        return Sdk.getInstance().getApplication();
    }

    //回调类接口---open
    public void setOaidInfoCallback(OaidInfoCallback oaidInfoCallback) {
        // Unlike most methods in this class, the two callback setters pass the callback to Sdk
        // without writing a thread log.
        Sdk.getInstance().setOaidInfoCallback(oaidInfoCallback);
    }

    public void setDeviceIdCallback(DeviceIdCallback deviceIdCallback) {
        Sdk.getInstance().setDeviceIdCallback(deviceIdCallback);
    }
    //回调类接口---close

    //以下方法由Application的生命周期调用
    //onAppAttachBaseContext---open
    public void onAppAttachBaseContext(Context base) {
        // Gets the raw base Context rather than the Application, and logs with printProcessInfo
        // from that Context instead of printThreadInfo.
        Sdk.getInstance().onAppAttachBaseContext(base);
        CommonHelper.printProcessInfo(base, "onAppAttachBaseContext");
    }
    //onAppAttachBaseContext---close

    //onAppCreate---open
    public void onAppCreate(Application app) {
        // Gets the Application itself from DkApplication.onCreate; Sdk receives it before the
        // process info is logged.
        Sdk.getInstance().onAppCreate(app);
        CommonHelper.printProcessInfo(app, "onAppCreate");
    }

    //onAppCreate---close

    //以下方法由Activity的生命周期调用
    //onActivityResult---open
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sdk handles the result first and FusionHelper afterwards, each with the same three
        // arguments; no requestCode is filtered out here, so both always see every result.
        Sdk.getInstance().onActivityResult(requestCode, resultCode, data);
        CommonHelper.printThreadInfo("onActivityResult");
        FusionHelper.onActivityResult(requestCode, resultCode, data);
    }
    //onActivityResult---close

    //onBackPressed---open
    public void onBackPressed() {
        Sdk.getInstance().onBackPressed();
        CommonHelper.printThreadInfo("onBackPressed");
    }
    //onBackPressed---close

    //onCreate---open
    public void onCreate(Bundle savedInstanceState) {
        // Each Activity lifecycle method below passes the call to the Sdk method of the same name
        // and then logs. Nothing in this class registers for lifecycle events, so the host
        // Activity must call each one from its own matching callback.
        Sdk.getInstance().onCreate(savedInstanceState);
        CommonHelper.printThreadInfo("onCreate");
    }
    //onCreate---close

    //onStart---open
    public void onStart() {
        Sdk.getInstance().onStart();
        CommonHelper.printThreadInfo("onStart");
    }
    //onStart---close

    //onPause---open
    public void onPause() {
        Sdk.getInstance().onPause();
        CommonHelper.printThreadInfo("onPause");
    }
    //onPause---close

    //onResume---open
    public void onResume() {
        Sdk.getInstance().onResume();
        CommonHelper.printThreadInfo("onResume");
    }
    //onResume---close

    //onNewIntent---open
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
        CommonHelper.printThreadInfo("onNewIntent");
    }
    //onNewIntent---close

    //onStop---open
    public void onStop() {
        Sdk.getInstance().onStop();
        CommonHelper.printThreadInfo("onStop");
    }
    //onStop---close

    //onDestroy---open
    public void onDestroy() {
        Sdk.getInstance().onDestroy();
        CommonHelper.printThreadInfo("onDestroy");
    }
    //onDestroy---close

    //onRestart---open
    public void onRestart() {
        Sdk.getInstance().onRestart();
        CommonHelper.printThreadInfo("onRestart");
    }
    //onRestart---close

    //onConfigurationChanged---open
    public void onConfigurationChanged(Configuration newConfig) {
        Sdk.getInstance().onConfigurationChanged(newConfig);
        CommonHelper.printThreadInfo("onConfigurationChanged");
    }
    //onConfigurationChanged---close

    //onRequestPermissionsResult---open
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission and grant arrays are passed on as received, with no check that their
        // lengths match.
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        CommonHelper.printThreadInfo("onRequestPermissionsResult");
    }
    //onRequestPermissionsResult---close

    //以下方法用于插件实例处理
    //getPluginList---open
    public ArrayList<IPlugin> getPluginList(int pluginType) {
        // Returns PluginFactory's list as it is; the two lookup methods below treat a null list as
        // having no plugins.
        return PluginFactory.getInstance().getPluginList(pluginType);
    }
    //getPluginList---close

    //isSupportPlugin---open
    public boolean isSupportPlugin(int pluginType) {
        // Both this and isLoadedPlugin are answered entirely by PluginFactory for the given type.
        return PluginFactory.getInstance().isSupportPlugin(pluginType);
    }
    //isSupportPlugin---close

    //isLoadedPlugin---open
    public boolean isLoadedPlugin(int pluginType) {
        return PluginFactory.getInstance().isLoadedPlugin(pluginType);
    }
    //isLoadedPlugin---close

    //isSupportPluginMethod---open
    public boolean isSupportPluginMethod(int pluginType, String methodName) {
        // Returns true as soon as any plugin of this type accepts methodName, and false when the
        // list is null, empty or has no match.
        ArrayList<IPlugin> list = getPluginList(pluginType);
        if (null != list) {
            for (IPlugin ip : list) {
                if (ip.isSupportMethod(methodName)) {
                    return true;
                }
            }
        }
        return false;
    }
    //isSupportPluginMethod---close

    //invokePluginMethod---open
    public Object invokePluginMethod(int pluginType, String methodName) {
        // Passes null as data, so the chosen plugin's invokeMethod receives no CustomData.
        return this.invokePluginMethod(pluginType, methodName, null);
    }

    public Object invokePluginMethod(int pluginType, String methodName, CustomData data) {
        // Only the first plugin in list order whose isSupportMethod accepts methodName is invoked;
        // later plugins that also accept it are never called. Example: with list [A, B] and both
        // accepting "x", only A.invokeMethod("x", data) runs and its value is returned.
        ArrayList<IPlugin> list = getPluginList(pluginType);
        if (null != list) {
            for (IPlugin ip : list) {
                if (ip.isSupportMethod(methodName)) {
                    return ip.invokeMethod(methodName, data);
                }
            }
        }
        // A null return here means the list was null or no plugin matched; a matching plugin that
        // itself returns null looks the same to the caller.
        return null;
    }
    //invokePluginMethod---close
}
