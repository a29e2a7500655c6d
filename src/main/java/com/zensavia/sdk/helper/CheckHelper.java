/*
 * Static guards and converters run before SDK calls. The guards check the activity, init state,
 * login state and network in a fixed order, and each failure shows a toast. getPayParams copies
 * PayParams into a CustomPayParamBean, including a nested role-info bean whose role_type is forced
 * to 1. checkPayParams then validates that bean, truncates its price and validates the nested role
 * info. The only outside state read is the stored previous role level in checkRoleLevel.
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
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.helper.ToastHelper;

public class CheckHelper {

    /**
     * Registers this module with the Sdk singleton under the fixed key and count shown, then
     * returns the singleton's own all-initialized flag rather than a result of this registration.
     */
    public static boolean checkAddInitSdk(Activity mActivity) {
        Sdk.getInstance().addInitSdk(mActivity, "lbsdkv3", 1);
        return Sdk.getInstance().isInitAllSdk();
    }

    public static boolean checkNetWork() {
        return CommonHelper.isNetWorkConneted(Sdk.getInstance().getApplication());
    }

    /**
     * 等级为0、1、大于100，或比上次记录的等级高出10级以上时返回true
     */
    public static boolean checkRoleLevel(int level) {
        // The stored level defaults to 0 when absent, so any level of 10 or more passes then; with
        // 3 stored, level 13 gives 10 and returns true, while level 12 gives 9 and returns false.
        // Nothing in this file writes this key.
        int beforeRoleLevel = SpHelper.getInteger("ROLE_LEVEL_BEFROE", 0);
        return (level == 0 ||
                level == 1 ||
                level > 100 ||
                (level - beforeRoleLevel >= 10));
    }

    /**
     * 是否是SDK测试计费环境
     *
     * @param payParams
     */
    public static void checkPayTest(PayParams payParams) {
        // A null params object is ignored. When the test flag is on, the caller's object is
        // overwritten in place with the test price and exchange rate.
        if (payParams != null && SdkConstants.SDK_TEST_PAY) {
            payParams.setPrice(SdkConstants.SDK_TEST_PAY_PRICE);
            payParams.setExchangeRate(SdkConstants.SDK_TEST_PAY_EXCHANGE_RATE);
        }
    }

    /**
     * Overload that checks only the activity, unlike the four-argument version.
     */
    public static boolean checkSdkConfigParam(Activity mActivity) {
        boolean result = true;
        if (mActivity == null) {
            SdkLogUtils.openE("ZensaVia", "未调用SDK的initActivity()方法");
            ToastHelper.s("未调用SDK的initActivity()方法");
            result = false;
        }
        return result;
    }

    /**
     * @param mActivity    上下文
     * @param isNeedInit   是否需要初始化
     * @param isNeedLogin  是否需要登录
     * @param isNeedNetWork 是否需要网络
     */
    public static boolean checkSdkConfigParam(Activity mActivity, boolean isNeedInit, boolean isNeedLogin, boolean isNeedNetWork) {
        // Starts false and only the final else sets true, so exactly one failure is reported, and
        // it is the first in order. For example, when the SDK is not initialized and the network
        // is down, only the init message appears.
        boolean result = false;
        if (mActivity == null) {
            //用户未先调用initActivity()方法
            SdkLogUtils.openE("ZensaVia", "未调用SDK的initActivity()方法");
            ToastHelper.s("未调用SDK的initActivity()方法");
        } else if (isNeedInit && !Sdk.getInstance().isInitSuccess()) {
            //用户未初始化
            SdkLogUtils.openE("ZensaVia", "未调用SDK的init()方法或初始化失败");
            ToastHelper.s("未调用SDK的init()方法或初始化失败");
        } else if (isNeedLogin && !LoginHelper.isLogin()) {
            //用户未登录
            SdkLogUtils.openE("ZensaVia", "未登录，请先登录");
            ToastHelper.s("未登录，请先登录");
        } else if (isNeedNetWork && !checkNetWork()) {
            //用户未打开网络
            SdkLogUtils.openE("ZensaVia", "网络连接错误，请检查网络");
            ToastHelper.s("网络连接错误，请检查网络");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检查角色信息传参
     *
     * @param roleInfo
     */
    public static boolean checkRoleInfoParams(CustomRoleInfoBean roleInfo) {
        // Fields are checked in this fixed order and only the first null one is toasted; unlike
        // checkSdkConfigParam, nothing is logged.
        boolean result = false;
        if (roleInfo == null) {
            ToastHelper.s("角色信息不能为空");
        } else if (roleInfo.getRole_type() == null) {
            ToastHelper.s("数据类型不能为空");
        } else if (roleInfo.getServer_id() == null) {
            ToastHelper.s("服务器id不能为空");
        } else if (roleInfo.getServer_name() == null) {
            ToastHelper.s("服务器名称不能为空");
        } else if (roleInfo.getRole_id() == null) {
            ToastHelper.s("角色id不能为空");
        } else if (roleInfo.getRole_name() == null) {
            ToastHelper.s("角色名称不能为空");
        } else if (roleInfo.getParty_name() == null) {
            ToastHelper.s("工会、帮派名称不能为空");
        } else if (roleInfo.getRole_level() == null) {
            ToastHelper.s("角色等级不能为空");
        } else if (roleInfo.getRole_vip() == null) {
            ToastHelper.s("vip等级不能为空");
        } else if (roleInfo.getRole_balence() == null) {
            ToastHelper.s("游戏币余额不能为空");
        } else if (roleInfo.getRolelevel_ctime() == null) {
            ToastHelper.s("创建角色的时间不能为空");
        } else if (roleInfo.getRolelevel_mtime() == null) {
            ToastHelper.s("角色等级变化时间不能为空");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 角色信息
     *
     * @param params
     */
    public static CustomRoleInfoBean getRoleInfoParams(RoleInfoParams params, boolean isPay) {
        // Always returns a non-null bean; when params is null or a getter throws, the bean comes
        // back empty or partly filled.
        CustomRoleInfoBean roleInfo = new CustomRoleInfoBean();
        try {
            if (params != null) {
                // For payments the data type is forced to 1 whatever the caller passed.
                roleInfo.setRole_type(isPay ? 1 : params.getDataType());
                // Both creation and change times are set to the current epoch seconds at call
                // time, not taken from params, so the two time checks in checkRoleInfoParams
                // always pass; the two separate clock reads can differ by one second.
                roleInfo.setRolelevel_ctime(String.valueOf(System.currentTimeMillis() / 1000));
                roleInfo.setRolelevel_mtime(String.valueOf(System.currentTimeMillis() / 1000));
                roleInfo.setParty_name(params.getRolePartyName());
                roleInfo.setRole_balence(params.getRoleBalance());
                roleInfo.setRole_id(params.getRoleId());
                roleInfo.setRole_level(params.getRoleLevel());
                roleInfo.setRole_name(params.getRoleName());
                roleInfo.setRole_vip(params.getRoleVip());
                roleInfo.setServer_id(params.getServerId());
                roleInfo.setServer_name(params.getServerName());
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return roleInfo;
    }

    /**
     * 检查支付传参，金额截断到两位小数
     *
     * @param payParam
     */
    public static boolean checkPayParams(CustomPayParamBean payParam) {
        // payParam must be non-null, because its getters are called without a check.
        boolean result = false;
        if (payParam.getCp_order_id() == null) {
            ToastHelper.s("订单id不能为空");
        } else if (payParam.getProduct_price() == null) {
            ToastHelper.s("订单金额不能为空");
        } else if (payParam.getProduct_id() == null) {
            ToastHelper.s("商品id不能为空");
        } else if (payParam.getProduct_name() == null) {
            ToastHelper.s("商品名称不能为空");
        } else if (payParam.getExt() == null) {
            ToastHelper.s("透传参数不能为空");
        } else {
            // Truncates toward zero to two decimals: 6.499 gives 649.9, then (int) gives 649, and
            // the stored price becomes 6.49. For a negative price the difference is not above
            // zero, so it stays unchanged.
            float price = payParam.getProduct_price();
            float tempPrice = price * 100;
            if (tempPrice - (int) tempPrice > 0) {
                payParam.setProduct_price(Float.valueOf((int) (tempPrice)) / 100);
            }
            // Reaching this point still fails if the nested role info is null or incomplete, so a
            // payment needs valid role data as well.
            result = checkRoleInfoParams(payParam.getRoleinfo());
        }

        return result;
    }

    /**
     * 支付信息
     *
     * @param params
     */
    public static CustomPayParamBean getPayParams(PayParams params) {
        // Mirrors getRoleInfoParams: always non-null, left empty for null params and partly filled
        // if a getter throws.
        CustomPayParamBean payParam = new CustomPayParamBean();
        try {
            if (params != null) {
                payParam.setCp_order_id(params.getOrderId());
                payParam.setProduct_price(params.getPrice());
                payParam.setProduct_count(params.getCount());
                payParam.setProduct_id(params.getProductId());
                payParam.setProduct_name(params.getProductName());
                payParam.setProduct_desc(params.getProductDesc());
                payParam.setExchange_rate(params.getExchangeRate());
                payParam.setCurrency_name(params.getCurrencyName());
                payParam.setExt(params.getExtension());
                // Passes isPay true, so the nested role_type becomes 1 and both role times become
                // now.
                payParam.setRoleinfo(getRoleInfoParams(params.getRoleInfo(), true));
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return payParam;
    }
}
