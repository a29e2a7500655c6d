/*
 * Builds and validates the request beans used for payment and role reporting, and checks whether
 * an SDK call may proceed. The create methods copy PayParams and RoleInfoParams into
 * CustomPayParamBean and CustomRoleInfoBean, and the pay bean gets its role info from
 * createRoleInfoBean with the payment flag set. The check methods test fields for null and show a
 * toast naming the first one missing; checkPayParams also trims the price and then hands off to
 * checkRoleInfo. checkPrecondition reads the Sdk init flag set by ResultListenerHelper, the login
 * state and network reachability.
 */
package com.zensavia.sdk.helper;

import android.app.Activity;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.ToastHelper;

public final class SdkParamHelper {

    /**
     * 创建角色信息
     */
    public static CustomRoleInfoBean createRoleInfoBean(RoleInfoParams roleInfoParams,boolean isPayment) {
        // A bean is always returned. With null params every field keeps its default, and if a
        // getter throws, the exception is logged and the partly filled bean is returned.
        CustomRoleInfoBean bean = new CustomRoleInfoBean();
        if (roleInfoParams != null) {
            try {
                // Beans built for a payment always get role type 1, whatever dataType the caller
                // set.
                if (isPayment) {
                    bean.setRole_type(1);
                }else {
                    bean.setRole_type(roleInfoParams.getDataType());
                }
                // Both times are seconds since the epoch, written as strings, for example 12345678
                // ms gives "12345".
                bean.setRolelevel_ctime(String.valueOf(System.currentTimeMillis() / 1000));
                bean.setRolelevel_mtime(String.valueOf(System.currentTimeMillis() / 1000));
                bean.setParty_name(roleInfoParams.getRolePartyName());
                bean.setRole_balence(roleInfoParams.getRoleBalance());
                bean.setRole_id(roleInfoParams.getRoleId());
                bean.setRole_level(roleInfoParams.getRoleLevel());
                bean.setRole_name(roleInfoParams.getRoleName());
                bean.setRole_vip(roleInfoParams.getRoleVip());
                bean.setServer_id(roleInfoParams.getServerId());
                bean.setServer_name(roleInfoParams.getServerName());
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return bean;
    }

    /**
     * 订单信息加入测试统一配置
     */
    public static void applyTestPayConfig(PayParams payParams){
        // Only when the test flag is on: this overwrites the caller's price and exchange rate in
        // place. It must run before createPayParamBean for the bean to copy the test values.
        if(payParams!=null&& SdkConstants.SDK_TEST_PAY){
            payParams.setPrice(SdkConstants.SDK_TEST_PAY_PRICE);
            payParams.setExchangeRate(SdkConstants.SDK_TEST_PAY_EXCHANGE_RATE);
        }
    }

    /**
     * 初始化Lbs
     */
    public static boolean initLbsSdk(Activity activity){
        // Registers this SDK with the Sdk singleton, then returns true only if the Sdk reports
        // every registered SDK as initialized.
        Sdk.getInstance().addInitSdk(activity,"lbsdkv3",1);
        return Sdk.getInstance().isInitAllSdk();
    }


    /**
     * 检查activity、初始化、登录和网络
     */
    public static boolean checkPrecondition(Activity activity,boolean checkInit,boolean checkLogin,boolean checkNetWork){
        // Checks run in a fixed order (activity, init, login, network); the first failure logs,
        // shows a toast and returns false, and later checks are not run.
        if (activity == null) {
            SdkLogUtils.openE("ZensaVia", "未调用SDK的initActivity()方法");
            ToastHelper.s("未调用SDK的initActivity()方法");
            return false;
        }
        if (checkInit && !Sdk.getInstance().isInitSuccess()) {
            SdkLogUtils.openE("ZensaVia", "未调用SDK的init()方法或初始化失败");
            ToastHelper.s("未调用SDK的init()方法或初始化失败");
            return false;
        }

        if (checkLogin && !LoginHelper.isLogin()) {
            SdkLogUtils.openE("ZensaVia", "未登录，请先登录");
            ToastHelper.s("未登录，请先登录");
            return false;
        }
        // Reachability is tested with the Sdk's application context, not the activity passed in.
        if(checkNetWork&&!CommonHelper.isNetWorkConneted(Sdk.getInstance().getApplication())){
            SdkLogUtils.openE("ZensaVia", "网络连接错误，请检查网络");
            ToastHelper.s("网络连接错误，请检查网络");
            return false;
        }
        return true;
    }

    /*
     * 检查支付参数
     */
    public static boolean checkPayParams(CustomPayParamBean payParamBean) {
        // 检查订单id
        if (payParamBean.getCp_order_id() == null) {
            // Only null is rejected here and below; an empty string passes these checks.
            ToastHelper.s("订单id不能为空");
            return false;
        }
        // 判断订单金额
        if (payParamBean.getProduct_price() == null) {
            ToastHelper.s("订单金额不能为空");
            return false;
        }

        // 判断商品id
        if (payParamBean.getProduct_id() == null) {
            ToastHelper.s("商品id不能为空");
            return false;
        }
        // 判断商品名称
        if (payParamBean.getProduct_name() == null) {
            ToastHelper.s("商品名称不能为空");
            return false;
        }
        // 判断透传参数
        if (payParamBean.getExt() == null) {
            ToastHelper.s("透传参数不能为空");
            return false;
        }
        //截断为小数点后两位
        float price=payParamBean.getProduct_price()*100;
        // Trims the price to two decimals, for example 12.345 becomes 1234.5, which truncates to
        // 1234 and is stored back as 12.34.
        int price2= (int) price;
        // The bean is only rewritten when digits remain past the second decimal; a price such as
        // 12.3 is left unchanged.
        if ((price-price2)>0){
            price=price2/100f;
            payParamBean.setProduct_price(price);
        }
        // Once its own fields pass, the pay check succeeds only if the nested role info also
        // passes, so a null role info fails here.
        return checkRoleInfo(payParamBean.getRoleinfo());
    }

    /*
     * 检查角色信息
     */
    public static boolean checkRoleInfo(CustomRoleInfoBean roleInfoBean) {
        // Fields are checked in this order and the first null one shows a toast. Unlike
        // checkPrecondition, nothing is logged.
        if (roleInfoBean == null) {
            ToastHelper.s("角色信息不能为空");
            return false;
        }
        if (roleInfoBean.getRole_type() == null) {
            ToastHelper.s("数据类型不能为空");
            return false;
        }
        if (roleInfoBean.getServer_id() == null) {
            ToastHelper.s("服务器id不能为空");
            return false;
        }
        if (roleInfoBean.getServer_name() == null) {
            ToastHelper.s("服务器名称不能为空");
            return false;
        }
        if (roleInfoBean.getRole_id() == null) {
            ToastHelper.s("角色id不能为空");
            return false;
        }
        if (roleInfoBean.getRole_name() == null) {
            ToastHelper.s("角色名称不能为空");
            return false;
        }
        if (roleInfoBean.getParty_name() == null) {
            ToastHelper.s("工会、帮派名称不能为空");
            return false;
        }
        if (roleInfoBean.getRole_level() == null) {
            ToastHelper.s("角色等级不能为空");
            return false;
        }
        if (roleInfoBean.getRole_vip() == null) {
            ToastHelper.s("vip等级不能为空");
            return false;
        }
        if (roleInfoBean.getRole_balence() == null) {
            ToastHelper.s("游戏币余额不能为空");
            return false;
        }
        if (roleInfoBean.getRolelevel_ctime() == null) {
            ToastHelper.s("创建角色的时间不能为空");
            return false;
        }
        if (roleInfoBean.getRolelevel_mtime() == null) {
            ToastHelper.s("角色等级变化时间不能为空");
            return false;
        }
        return true;
    }

    /*
     * 创建支付参数实体
     */
    public static CustomPayParamBean createPayParamBean(PayParams payParams) {
        // Built the same way as createRoleInfoBean: a bean is returned even for null params, and
        // an exception leaves it partly filled. Count, description, exchange rate and currency are
        // copied but are not checked by checkPayParams.
        CustomPayParamBean payParamBean = new CustomPayParamBean();
        if (payParams != null) {
            try {
                payParamBean.setCp_order_id(payParams.getOrderId());
                payParamBean.setProduct_price(payParams.getPrice());
                payParamBean.setProduct_count(payParams.getCount());
                payParamBean.setProduct_id(payParams.getProductId());
                payParamBean.setProduct_name(payParams.getProductName());
                payParamBean.setProduct_desc(payParams.getProductDesc());
                payParamBean.setExchange_rate(payParams.getExchangeRate());
                payParamBean.setCurrency_name(payParams.getCurrencyName());
                payParamBean.setExt(payParams.getExtension());
                // Passes true, so the nested role info gets role type 1 and fresh timestamps.
                payParamBean.setRoleinfo(SdkParamHelper.createRoleInfoBean(payParams.getRoleInfo(),true));
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        return payParamBean;
    }

    //activity检查
    public static boolean checkActivity(Activity activity) {
        // Repeats only the activity step of checkPrecondition, with the same log line and toast.
        if (activity == null) {
            SdkLogUtils.openE("ZensaVia", "未调用SDK的initActivity()方法");
            ToastHelper.s("未调用SDK的initActivity()方法");
            return false;
        }
        return true;
    }
}
