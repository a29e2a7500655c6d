/*
 * Process-wide state held in public static fields: connection settings, app credentials, user and
 * device data, and feature switches with their default values. No field is final, so any class can
 * read or overwrite any of them at any time; the values written here are only starting values.
 * Object fields start as null, and noticeInfo, which has no initializer, is null as well until
 * something assigns it.
 */
package com.zensavia.sdk.constant;

import com.zensavia.ui.bean.base.DeviceBean;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * @description SDK常量类
 * @describe 此处定义所有需要初始化的全局数据
 */
public class SdkConstants {

    //以下是接口常量定义------------------------------------------------------------------------------------------Start
    public static String SDK_BASE_URL = "";
    public static String SDK_BASE_SUFFIX_URL = "";
    /**
     * FROM is kept as the String "3", not as a number.
     */
    public static String FROM = "3";

    //接口公钥
    public static String RSA_PUBLIC_KEY = "";
    public static String DK_APPID = "";     //游戏ID
    public static String DK_CLIENTID = "";
    public static String DK_CLIENTKEY = "";
    public static String DK_APPKEY = "";
    public static String DK_AGENT = "";     //内部渠道标识
    public static String THIRD_AGENT = "";  //第三方渠道标识
    public static String userToken = "";
    public static String packageName = "";
    public static String versionCode = "1";
    public static String versionName = "1.0.0";
    public static String eid = "";
    public static String edid = "";
    /**
     * startTimestamp and SERVER_TIME_INTERVAL stay at zero until code assigns them.
     */
    public static long startTimestamp = 0;
    public static boolean isDeviceShake = false;
    public static String oaidInfo = "";
    /**
     * Namesake of the DK_SDK_REQUEST_TIMEOUT key in OtherConstants.
     */
    public static int SDK_REQUEST_TIMEOUT = 15000;
    public static long SERVER_TIME_INTERVAL = 0L; // 服务器时间与当前时间差
    public static String userfrom = "default";  //用户来源
    public static int online = 1; //默认为游戏在线状态
    /**
     * upgradeInfo, roleInfoBean and deviceBean start as null, so readers must check for null
     * before use.
     */
    public static UpgradeInfoBean upgradeInfo = null;
    /**
     * These two flags are Strings holding "1", not booleans, so tests must compare strings, for
     * example "1".equals(isUnderAgeEnterGame).
     */
    public static String isShowIdcardClose = "1";
    public static String isUnderAgeEnterGame = "1";
    //以上是接口常量定义--------------------------------------------------------------------------------------------End

    public static String isOpenEventReport = "";

    //以下是业务常量定义------------------------------------------------------------------------------------------Start
    public static CustomRoleInfoBean roleInfoBean = null;
    public static DeviceBean deviceBean = null;
    public static String noticeInfo;
    //以上是业务常量定义--------------------------------------------------------------------------------------------End

    //以下是其他常量定义------------------------------------------------------------------------------------------Start
    public static String SDK_CHANNEL_ID = "0";
    public static String SDK_HELP_CONTACT = "";
    public static String SDK_PERMISSION = "";
    public static String SDK_PERMISSION_NAME = "";
    public static boolean SDK_PERMISSION_IGNORE = false;
    public static boolean SDK_PAY_SWITCH = false;
    public static boolean SDK_DIRECT_LOGIN = false;
    /**
     * Quick login defaults to true while direct login defaults to false.
     */
    public static boolean SDK_QUICK_LOGIN = true;
    public static boolean SDK_TEST = false;
    public static boolean SDK_TEST_PAY = false;
    public static String SDK_NEW_DBPATH_CHILD_NAME = "database";
    /**
     * Test pay price is a float and the exchange rate an int, set to 1 and 10 by default.
     */
    public static float SDK_TEST_PAY_PRICE = 1F;
    public static int SDK_TEST_PAY_EXCHANGE_RATE = 10;
    public static boolean SDK_INIT_STARTUP_FAIL_NO_SKIP = false;
    public static boolean SDK_SHOW_REGISTER_FIRST = true;
    public static boolean SDK_LOGIN_ALLOW_BACKUP = true;
    public static boolean SDK_OPEN_REGISTER_MOBILE = true;
    public static boolean SDK_REPACK = false;
    public static boolean SDK_SHOW_FLOAT = true;
    public static boolean SDK_SHOW_INDENTIFY = false;
    public static boolean SDK_USE_NEW_DBPATH = false;
    public static String SDK_EXTRA_EXTEND = ""; // SDK扩展字段
    public static boolean SDK_DIRECT_STARTUP = true;
    public static boolean SDK_OPEN_EVENT_REPORT = false;
    public static boolean SDK_OPEN_BUG_REPORT = false;
    public static int SDK_SPLASH_DELAYED_TIME = 1000;
    public static boolean SDK_INIT_IS_LOADING_DIALOG = false;
    public static boolean SDK_SPLASH_OPEN_PERMISSION = false;
    public static boolean SDK_SPLASH_SHOW_LAYOUT = true;
    public static boolean SDK_SHOW_DEBUG_DIALOG = true;
    /**
     * isShowFloat is a separate field from SDK_SHOW_FLOAT, although both default to true;
     * floatInitX and floatInitY default to 0 and 200.
     */
    public static boolean isShowFloat = true;
    public static int floatInitX = 0;
    public static int floatInitY = 200;
    //以上是其他常量定义--------------------------------------------------------------------------------------------End
}
