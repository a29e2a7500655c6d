/*
 * Bridges the host SDK's event callbacks to TTTrackManager. The constructor checks and initialises
 * the tracking config, then registers an activity callback that forwards resume and pause to the
 * manager. onStartEvent caches the pay parameters when event 10 begins. onEvent dispatches each
 * finished event by its numeric eventId to a private handler, which logs a JSON summary and
 * forwards only successful, non-null data. Pay reporting rereads report_money on every payment,
 * and isInitSuccess from event 1 feeds the re-check at registration.
 */
package com.zensavia.plugin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkActivityCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.plugin.impl.ITrackPlugin;
import com.zensavia.sdk.utils.SdkLogUtils;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class TTTrackPlugin implements ITrackPlugin {
    public static final String LOG_TAG = "TTTrackPlugin";

    /**
     * Written only by onStartEvent for event 10 and read by onEventPay when event 10 finishes. A
     * pay start without "payParams" resets it to null, so the next pay result logs "payParams ==
     * null" instead of reporting the previous order.
     */
    private PayParams payParams;

    //是否关闭充值上报，金额为0时上报游戏给的订单金额，为-1时关闭上报，其他值，充值上报该值
    private float report_money = 0;

    /**
     * Set from the is_success flag of event 1 and passed to checkNeedReportTrack when a
     * registration event arrives. It stays false if event 1 never comes or carries no is_success
     * key.
     */
    private boolean isInitSuccess = false;

    /**
     * Config is checked and initialised before the lifecycle callback is registered, so resume and
     * pause forwarding only begins after TTTrackManager has been set up for the Application.
     */
    public TTTrackPlugin() {
        SdkLogUtils.i(LOG_TAG,"init plugin");

        //初始化参数
        initConfig();

        //设置activity生命周期回调
        Sdk.getInstance().setActivityCallback(new DkActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onActivityResult");
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onCreate");
            }

            @Override
            public void onStart() {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onStart");
            }

            // Only onResume and onPause reach TTTrackManager, each passing the SDK's current
            // activity. Every other lifecycle method in this callback only logs.
            @Override
            public void onResume() {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onResume");
                //添加统计-onResume
                TTTrackManager.onResume(Sdk.getInstance().getActivity());
            }

            @Override
            public void onPause() {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onPause");
                //添加统计-onPause
                TTTrackManager.onPause(Sdk.getInstance().getActivity());
            }

            @Override
            public void onStop() {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onStop");
            }

            @Override
            public void onRestart() {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onRestart");
            }

            @Override
            public void onDestroy() {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onDestroy");
            }

            @Override
            public void onNewIntent(Intent intent) {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onNewIntent");
            }

            @Override
            public void onBackPressed() {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onBackPressed");
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                SdkLogUtils.i(LOG_TAG,"ActivityCallback：onConfigurationChanged");
            }
        });
    }

    /**
     * The order is fixed: constants are checked against the Application first, then the report
     * decision is made with both flags false, then config is initialised. The same report check
     * runs again with (true, isInitSuccess) when event 2 arrives.
     */
    private void initConfig(){
        //校验配置参数
        TTTrackManager.checkConstants(Sdk.getInstance().getApplication());
        //校验配置参数，是否需要统计上报
        TTTrackManager.checkNeedReportTrack(false,false);
        //初始化配置参数
        TTTrackManager.initConfig(Sdk.getInstance().getApplication());
    }

    /**
     * actionParam is built only for the log line and is never passed on. A failed init logs and
     * reports nothing, and a successful one calls the manager without any user id.
     */
    private void onEventInit(boolean is_success){
        //添加统计-SDK初始化
        //初始化不提供userId
        JSONObject actionParam = new JSONObject();
        try{
            actionParam.put("is_success",is_success);
        }catch (Exception e){
            SdkLogUtils.printStackTrace(e);
        }
        SdkLogUtils.i(LOG_TAG,"onEventInit actionParam："+actionParam.toString());
        //初始化失败，不进行统计上报
        if(is_success){
            TTTrackManager.onEventInit();
        }

    }

    /**
     * A success with a null userInfo is logged but not reported, since the manager needs userfrom.
     * The third argument to the manager is always true here.
     */
    private void onEventRegister(boolean is_success, UserInfo userInfo){
        //添加统计-注册
        JSONObject actionParam = new JSONObject();
        try{
            actionParam.put("is_success",is_success);
            if(userInfo != null){
                actionParam.put("user_info",userInfo.toString());
            }
        }catch (Exception e){
            SdkLogUtils.printStackTrace(e);
        }
        SdkLogUtils.i(LOG_TAG,"onEventRegister actionParam："+actionParam.toString());
        if(is_success && userInfo != null){
            //注册成功，才需要进行统计上报
            TTTrackManager.onEventRegister(userInfo.userfrom, is_success, true);
        }

    }

    /**
     * Mirrors registration: only a success with a non-null userInfo forwards userfrom. Failures
     * and null users stop at the log line.
     */
    private void onEventLogin(boolean is_success, UserInfo userInfo){
        //添加统计-登录
        JSONObject actionParam = new JSONObject();
        try{
            actionParam.put("is_success",is_success);
            if(userInfo != null){
                actionParam.put("user_info",userInfo.toString());
            }
        }catch (Exception e){
            SdkLogUtils.printStackTrace(e);
        }
        SdkLogUtils.i(LOG_TAG,"onEventLogin actionParam："+actionParam.toString());
        if(is_success && userInfo != null){
            //登录成功，才需要进行统计上报
            TTTrackManager.onEventLogin(userInfo.userfrom, is_success);
        }

    }

    /**
     * Logout is reported by clearing the user unique ID with null. A failed logout leaves the
     * current ID in place.
     */
    private void onEventLogout(boolean is_success){
        JSONObject actionParam = new JSONObject();
        try{
            actionParam.put("is_success",is_success);
        }catch (Exception e){
            SdkLogUtils.printStackTrace(e);
        }
        SdkLogUtils.i(LOG_TAG,"onEventLogout actionParam："+actionParam.toString());
        if(is_success){
            //退出成功事件统计
            //直接清理设置的userUniqueId即可
            TTTrackManager.setUserUniqueID(null);
        }

    }

    /**
     * Handled the same way as logout: a successful switch only clears the unique ID, and nothing
     * here sets a new one.
     */
    private void onEventSwitchAccount(boolean is_success){
        JSONObject actionParam = new JSONObject();
        try{
            actionParam.put("is_success",is_success);
        }catch (Exception e){
            SdkLogUtils.printStackTrace(e);
        }
        SdkLogUtils.i(LOG_TAG,"onEventSwitchAccount actionParam："+actionParam.toString());
        if(is_success){
            TTTrackManager.setUserUniqueID(null);

        }

    }

    /**
     * Unlike create-role and level-up, this passes the whole actionParam object, whose "role_info"
     * is the toString of the role params, on to the manager. A null role is logged as an empty
     * object and not reported.
     */
    private void onEventEnterGame(RoleInfoParams roleInfoParams){
        //添加统计-角色上报
        JSONObject actionParam = new JSONObject();
        if(roleInfoParams != null){
            try{
                actionParam.put("role_info",roleInfoParams.toString());
            }catch (Exception e){
                SdkLogUtils.printStackTrace(e);
            }
        }

        SdkLogUtils.i(LOG_TAG,"onEventEnterGame actionParam："+actionParam.toString());
        if(roleInfoParams != null ){
            TTTrackManager.onEventEnterGame(actionParam);
        }
    }

    /**
     * Only the role id reaches the manager; the rest of the role info appears in the log only.
     */
    private void onEventCreateRole(RoleInfoParams roleInfoParams){
        //添加统计-创建角色
        JSONObject actionParam = new JSONObject();
        if(roleInfoParams != null){
            try{
                actionParam.put("role_info",roleInfoParams.toString());
            }catch (Exception e){
                SdkLogUtils.printStackTrace(e);
            }
        }

        SdkLogUtils.i(LOG_TAG,"onEventCreateRole actionParam："+actionParam.toString());
        if(roleInfoParams != null){
            TTTrackManager.onEventCreateGameRole(roleInfoParams.getRoleId());
        }
    }

    /**
     * Only the role level is forwarded, read from the same role params the log line prints.
     */
    private void onEventLevelUp(RoleInfoParams roleInfoParams){
        //添加统计-等级变化
        JSONObject actionParam = new JSONObject();
        if(roleInfoParams != null){
            try{
                actionParam.put("role_info",roleInfoParams.toString());
            }catch (Exception e){
                SdkLogUtils.printStackTrace(e);
            }
        }

        SdkLogUtils.i(LOG_TAG,"onEventLevelUp actionParam："+actionParam.toString());
        if(roleInfoParams != null){
            TTTrackManager.onEventUpdateLevel(roleInfoParams.getRoleLevel());
        }
    }

    /**
     * The config is refreshed first so each payment uses the current report_money. The amount is
     * the price truncated toward zero by the int cast, so 12.99 becomes 12. contentType and
     * paymentChannel are always null.
     */
    private void onEventPay(boolean is_success,PayParams payParams){
        //添加统计-支付
        //使用支付参数中的金额进行统计

        getTrackPayConfig();

        if(payParams != null){
            try{
                float price = payParams.getPrice();
                String contentType = null;
                String contentName = payParams.getProductName();
                String contentId = payParams.getProductId();
                int contentNumber = payParams.getCount();
                String paymentChannel = null;
                String currency = payParams.getCurrencyName();
                //不考虑小数，转化为整数
                int currenyAmount = (int) price;
                SdkLogUtils.i(LOG_TAG,"onEventPay price："+price);
                //当为-1时，SDK内统计不进行上报，只上报服务端统计事件
                if(report_money != -1){
                    if(report_money != 0){
                        //如果给定了明确的上报金额，使用给定的金额上报
                        currenyAmount = (int) report_money;
                    }
                    SdkLogUtils.i(LOG_TAG,"onEventPay report_price："+currenyAmount);
                    if(is_success){
                        TTTrackManager.onEventPurchase(contentType,contentName,contentId,contentNumber,paymentChannel,currency,is_success,currenyAmount);
                    }
                }else{
                    SdkLogUtils.i(LOG_TAG,"onEventPay no report");
                    //上报服务端统计事件
                    TTTrackManager.reportActionLog("dk_pay(server)");
                }
            }catch (Exception e){
                // Any exception thrown while reading pay fields or calling the manager is logged
                // and swallowed, so one bad order never breaks the event callback.
                SdkLogUtils.printStackTrace(e);
            }
        }else{
            SdkLogUtils.i(LOG_TAG,"onEventPay payParams == null");
        }

    }



    /**
     * Reads the SDK track config on every call. When the config is null or lacks "report_money",
     * the field keeps its earlier value, which starts at 0.
     */
    private void getTrackPayConfig(){
        //实时获取上报配置值
        CustomData trackCustomConfig = Sdk.getInstance().getTrackConfigInfo();
        float trackMoney;
        if(trackCustomConfig != null && trackCustomConfig.contains("report_money")){
            trackMoney = trackCustomConfig.getFloat("report_money");

            report_money = trackMoney;
            SdkLogUtils.i(LOG_TAG,"report_money："+report_money);
        }
    }


    //SDK内置事件回调
    @Override
    public void onEvent(CustomData returnData) {
        SdkLogUtils.i(LOG_TAG,"onEvent invoked");
        if (returnData != null) {
            int eventId  = returnData.getInteger("eventId");
            CustomData eventDataCustom = (CustomData)returnData.get("eventData");  //事件数据
            if(eventDataCustom != null) {
                SdkLogUtils.i(LOG_TAG,"onEvent："+"eventId = " + eventId + " eventData = " + eventDataCustom.toString());
                //事件收集
                switch (eventId){
                    case 1:
                        SdkLogUtils.i(LOG_TAG,"EVENT_INIT");
                        //初始化
                        if(eventDataCustom.contains("is_success")){
                            boolean is_success = eventDataCustom.getBoolean("is_success");
                            isInitSuccess = is_success;
                            //初始化，只做事件的上报回调
                            onEventInit(is_success);
                        }
                        break;
                    case 2:
                        SdkLogUtils.i(LOG_TAG,"EVENT_REGISTER");
                        //注册
                        if(eventDataCustom.contains("is_success")){
                            //注册时按初始化结果再次校验是否需要统计上报
                            TTTrackManager.checkNeedReportTrack(true,isInitSuccess);
                            boolean is_success = eventDataCustom.getBoolean("is_success");
                            UserInfo userInfo = (UserInfo) eventDataCustom.get("userInfo");
                            //注册
                            onEventRegister(is_success,userInfo);
                        }
                        break;
                    case 3:
                        SdkLogUtils.i(LOG_TAG,"EVENT_LOGIN");
                        //登录
                        if(eventDataCustom.contains("is_success")){
                            boolean is_success = eventDataCustom.getBoolean("is_success");
                            UserInfo userInfo = (UserInfo) eventDataCustom.get("userInfo");
                            //登录
                            onEventLogin(is_success,userInfo);
                        }
                        break;
                    case 4:
                        SdkLogUtils.i(LOG_TAG,"EVENT_LOGOUT");
                        //注销
                        if(eventDataCustom.contains("is_success")){
                            boolean is_success = eventDataCustom.getBoolean("is_success");
                            //注销
                            onEventLogout(is_success);
                        }
                        break;
                    case 5:
                        SdkLogUtils.i(LOG_TAG,"EVENT_SWITCH");
                        //切换账号
                        if(eventDataCustom.contains("is_success")){
                            boolean is_success = eventDataCustom.getBoolean("is_success");
                            onEventSwitchAccount(is_success);
                        }
                        break;
                    case 6:
                        SdkLogUtils.i(LOG_TAG,"EVENT_ENTER_GAME");
                        //进入游戏
                        if(eventDataCustom.contains("roleInfoParams")){
                            RoleInfoParams roleInfoParams = (RoleInfoParams) eventDataCustom.get("roleInfoParams");
                            //角色上报
                            onEventEnterGame(roleInfoParams);
                        }
                        break;
                    case 7:
                        SdkLogUtils.i(LOG_TAG,"EVENT_CREATE_ROLE");
                        //创建角色
                        if(eventDataCustom.contains("roleInfoParams")){
                            RoleInfoParams roleInfoParams = (RoleInfoParams) eventDataCustom.get("roleInfoParams");
                            //创建角色
                            onEventCreateRole(roleInfoParams);
                        }
                        break;
                    case 8:
                        SdkLogUtils.i(LOG_TAG,"EVENT_LEVEL_UP");
                        //等级提升
                        if(eventDataCustom.contains("roleInfoParams")){
                            RoleInfoParams roleInfoParams = (RoleInfoParams) eventDataCustom.get("roleInfoParams");
                            //等级提升
                            onEventLevelUp(roleInfoParams);
                        }
                        break;
                    case 9:
                        SdkLogUtils.i(LOG_TAG,"EVENT_EXIT_GAME");
                        RoleInfoParams params = null;
                        //退出游戏
                        if(eventDataCustom.contains("roleInfoParams")){
                            params = (RoleInfoParams) eventDataCustom.get("roleInfoParams");
                        }

                        break;
                    case 10:
                        SdkLogUtils.i(LOG_TAG,"EVENT_PAY");
                        //支付
                        if(eventDataCustom.contains("is_success")){
                            boolean is_success = eventDataCustom.getBoolean("is_success");
                            //支付
                            onEventPay(is_success,payParams);
                        }
                        break;
                }

            }
        }
    }

    //SDK内置自定义事件回调
    @Override
    public void onCustomEvent(CustomData returnData) {
        SdkLogUtils.i(LOG_TAG,"onCustomEvent invoked");
        if (returnData != null) {
            String eventType  = returnData.getString("eventType");
            CustomData eventDataCustom = (CustomData)returnData.get("eventData");  //事件数据
            if(eventDataCustom != null) {
                SdkLogUtils.i(LOG_TAG,"onCustomEvent："+"eventType = " + eventType + " eventData = " + eventDataCustom.toString());
            }
        }
    }

    //SDK内置事件回调（开始前）
    @Override
    public void onStartEvent(CustomData returnData) {
        SdkLogUtils.i(LOG_TAG,"onStartEvent invoked");
        if (returnData != null) {
            int eventId  = returnData.getInteger("eventId");
            CustomData eventDataCustom = (CustomData)returnData.get("eventData");  //事件数据
            if(eventDataCustom != null) {
                SdkLogUtils.i(LOG_TAG,"onStartEvent："+"eventId = " + eventId + " eventData = " + eventDataCustom.toString());
                //事件收集
                switch (eventId){
                    case 10:
                        //缓存支付参数，供支付结果统计使用
                        if(eventDataCustom != null && eventDataCustom.contains("payParams") ){
                            payParams = (PayParams) eventDataCustom.get("payParams");
                        }else{
                            payParams = null;
                        }
                        break;
                }

            }
        }
    }

    //SDK内置自定义事件回调（开始前）
    @Override
    public void onStartCustomEvent(CustomData returnData) {
        SdkLogUtils.i(LOG_TAG,"onStartCustomEvent invoked");
        if (returnData != null) {
            String eventType = returnData.getString("eventType");
            CustomData eventDataCustom = (CustomData) returnData.get("eventData");  //事件数据
            if (eventDataCustom != null) {
                SdkLogUtils.i(LOG_TAG,"onStartCustomEvent："+"eventType = " + eventType + " eventData = " + eventDataCustom.toString());
            }
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        SdkLogUtils.i(LOG_TAG,"isSupportMethod "+methodName);
        Method[] methods = getClass().getMethods();//反射整个类
        boolean isSupport = false;
        for (Method method : methods) {
            if (method.getName().equals(methodName)) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    @Override
    public Object invokeMethod(String methodName, CustomData returnData) {
        SdkLogUtils.i(LOG_TAG,"invokeMethod "+methodName);
        Object result = null;
        try{
            Method method = getClass().getMethod(methodName, CustomData.class);
            result = method.invoke(this, returnData);
        }catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return result;
    }

}
