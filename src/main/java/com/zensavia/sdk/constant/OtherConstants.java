/*
 * String keys, file names, folder names and log labels used across the SDK, grouped by section
 * markers. The FIELD_ constants are parameter key names, and many match in spelling a mutable
 * field in SdkConstants, for example FIELD_DK_SDK_REQUEST_TIMEOUT and
 * SdkConstants.SDK_REQUEST_TIMEOUT. Every member is a public static final String set from a
 * literal, so each is a compile-time constant that Java copies into the classes that use it.
 * Changing a value here therefore takes effect only when those classes are rebuilt.
 */
package com.zensavia.sdk.constant;

/**
 * 其他相关配置参数的常量定义
 */
public class OtherConstants {

    //以下是参数属性字段------------------------------------------------------------------------------------------Start
    public static final String FIELD_DK_APPID = "DK_APPID";
    /**
     * DK_CLIENTID, DK_CLIENTKEY and DK_APPKEY, like DK_APPID above, each have a String field of
     * the same name in SdkConstants that starts empty.
     */
    public static final String FIELD_DK_CLIENTID = "DK_CLIENTID";
    public static final String FIELD_DK_CLIENTKEY = "DK_CLIENTKEY";
    public static final String FIELD_DK_APPKEY = "DK_APPKEY";
    public static final String FIELD_DK_CHANNEL = "DK_CHANNEL";
    public static final String FIELD_DK_LOGIC_CHANNEL = "DK_LOGIC_CHANNEL";
    public static final String FIELD_DK_SDK_BASE_URL = "DK_SDK_BASE_URL";
    public static final String FIELD_DK_SDK_LIST = "DK_SDK_LIST";
    public static final String FIELD_DK_SDK_FROM = "DK_SDK_FROM";
    public static final String FIELD_DK_SDK_HELP_CONTACT = "DK_SDK_HELP_CONTACT"; //帮助提示文字
    /**
     * Its namesake SdkConstants.SDK_REQUEST_TIMEOUT is an int that defaults to 15000.
     */
    public static final String FIELD_DK_SDK_REQUEST_TIMEOUT = "DK_SDK_REQUEST_TIMEOUT"; //请求超时时间
    public static final String FIELD_DK_SDK_PERMISSION = "DK_SDK_PERMISSION"; //请求的权限
    public static final String FIELD_DK_SDK_PERMISSION_NAME = "DK_SDK_PERMISSION_NAME"; //请求的权限名称
    public static final String FIELD_DK_SDK_PERMISSION_IGNORE = "DK_SDK_PERMISSION_IGNORE"; //忽略请求权限
    public static final String FIELD_DK_SDK_PAY_SWITCH = "DK_SDK_PAY_SWITCH"; //SDK支付开关
    public static final String FIELD_DK_SDK_DIRECT_LOGIN = "DK_SDK_DIRECT_LOGIN"; //SDK直接开启登录
    public static final String FIELD_DK_SDK_QUICK_LOGIN = "DK_SDK_QUICK_LOGIN"; //SDK快速登录
    public static final String FIELD_DK_SDK_TEST = "DK_SDK_TEST";
    public static final String FIELD_DK_SDK_TEST_PAY = "DK_SDK_TEST_PAY";
    public static final String FIELD_DK_SDK_NEW_DBPATH_CHILD_NAME = "DK_SDK_NEW_DBPATH_CHILD_NAME"; //本地数据文件名称
    public static final String FIELD_DK_SDK_TEST_PAY_PRICE = "DK_SDK_TEST_PAY_PRICE"; //测试支付金额
    public static final String FIELD_DK_SDK_TEST_PAY_EXCHANGE_RATE = "DK_SDK_TEST_PAY_EXCHANGE_RATE"; //测试支付游戏货币比例
    public static final String FIELD_DK_SDK_INIT_STARTUP_FAIL_NO_SKIP = "DK_SDK_INIT_STARTUP_FAIL_NO_SKIP"; //SDK初始化失败是否跳过启动页
    /**
     * The key string is DK_SDK_FIRST_SHOW_REGISTER, with its words in a different order from the
     * constant's name, so a config entry must use the string value, not the name. Its namesake
     * SdkConstants.SDK_SHOW_REGISTER_FIRST defaults to true.
     */
    public static final String FIELD_DK_SDK_SHOW_REGISTER_FIRST = "DK_SDK_FIRST_SHOW_REGISTER"; //SDK注册页优先
    public static final String FIELD_DK_SDK_LOGIN_ALLOW_BACKUP = "DK_SDK_LOGIN_ALLOW_BACKUP"; //SDK多帐号记录
    public static final String FIELD_DK_SDK_OPEN_REGISTER_MOBILE = "DK_SDK_OPEN_REGISTER_MOBILE"; //SDK登录成功提示绑定手机号
    public static final String FIELD_DK_SDK_REPACK = "DK_SDK_REPACK"; //SDK重打包
    public static final String FIELD_DK_SDK_SHOW_FLOAT = "DK_SDK_SHOW_FLOAT"; //SDK显示浮窗
    /**
     * SdkConstants has no field named SDK_SHOW_FLOAT_Y; the nearest field by name is floatInitY,
     * which defaults to 200.
     */
    public static final String FIELD_DK_SDK_SHOW_FLOAT_Y = "DK_SDK_SHOW_FLOAT_Y"; //SDK浮窗初始位置
    public static final String FIELD_DK_SDK_SHOW_INDENTIFY = "DK_SDK_SHOW_INDENTIFY"; //SDK防沉迷
    public static final String FIELD_DK_SDK_USE_NEW_DBPATH = "DK_SDK_USE_NEW_DBPATH"; //启动本地数据
    public static final String FIELD_DK_SDK_EXTRA_EXTEND = "DK_SDK_EXTRA_EXTEND"; //SDK扩展字段，视情况使用
    public static final String FIELD_DK_SDK_DIRECT_STARTUP = "DK_SDK_DIRECT_STARTUP"; //SDK启动页直接开启登录

    /**
     * The keys in this group have no inline comments; their SdkConstants namesakes default in
     * order to false, false, 1000, false and false for the first five, and to true for the last
     * two.
     */
    public static final String FIELD_DK_SDK_OPEN_EVENT_REPORT = "DK_SDK_OPEN_EVENT_REPORT";
    public static final String FIELD_DK_SDK_OPEN_BUG_REPORT = "DK_SDK_OPEN_BUG_REPORT";
    public static final String FIELD_DK_SDK_SPLASH_DELAYED_TIME = "DK_SDK_SPLASH_DELAYED_TIME";
    public static final String FIELD_DK_SDK_INIT_IS_LOADING_DIALOG = "DK_SDK_INIT_IS_LOADING_DIALOG";
    public static final String FIELD_DK_SDK_SPLASH_OPEN_PERMISSION = "DK_SDK_SPLASH_OPEN_PERMISSION";
    public static final String FIELD_DK_SDK_SPLASH_SHOW_LAYOUT = "DK_SDK_SPLASH_SHOW_LAYOUT"; //SDK启动页免责声明
    public static final String FIELD_DK_SDK_SHOW_DEBUG_DIALOG = "DK_SDK_SHOW_DEBUG_DIALOG"; //SDK初始化调试提示框
    //以上是参数属性字段--------------------------------------------------------------------------------------------End

    //以下是配置文件名称--------------------------------------------------------------------------------------------Start
    public static final String FILE_DK_DEVELOPER_CONFIG = "dk_developer_config.properties"; //SDK开发者配置文件
    /**
     * The three config files use different formats by extension: properties for developer
     * settings, XML for plugins and JSON for payment.
     */
    public static final String FILE_DK_PLUGIN_CONFIG = "dk_plugin_config.xml";
    public static final String FILE_DK_PAY_CONFIG = "dk_pay_config.json";
    //以上是配置文件名称--------------------------------------------------------------------------------------------End

    //以下是SDK名称定义--------------------------------------------------------------------------------------------Start
    public static final String SDK_NAME_DK = "lbsdkv3"; //SDK名称
    //以上是SDK名称定义--------------------------------------------------------------------------------------------End

    //以下是文件名称定义--------------------------------------------------------------------------------------------Start
    public static final String FOLDER_NAME_CHILD_DK = "datalbv3.db";
    /**
     * Both child names end in .db, while the folder names below do not.
     */
    public static final String FOLDER_NAME_CHILD_DX = "outdbNamelbv3.db";
    /**
     * Holds the same text as SDK_NAME_DK, but the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String FOLDER_NAME_DK = "lbsdkv3";
    public static final String FOLDER_NAME_DX = "system_dxplaylbv3";
    //以上是文件名称定义--------------------------------------------------------------------------------------------End

    //以下是代理方法总包路径--------------------------------------------------------------------------------------Start
    public static final String PATH_PLUGIN_PROXY = "com.zensavia.sdk.plugin";
    //以上是代理方法总包路径--------------------------------------------------------------------------------------End

    //以下是日志输出标签--------------------------------------------------------------------------------------------Start
    public static final String LOG_TAG_SDK_INSERT_CHECK = "SDK接入自检测";
    /**
     * Each child label begins with a hyphen, so appending one to LOG_TAG_SDK_INSERT_CHECK gives a
     * compound tag such as SDK接入自检测-application生命周期.
     */
    public static final String LOG_TAG_CHILD_1 = "-application生命周期";
    public static final String LOG_TAG_CHILD_2 = "-activity生命周期";

    /**
     * Labels 3 to 11 name the flows for init, login, pay, role submission, logout, account switch,
     * game exit, phone binding and user query, matching the action groups in ZensaVia.
     */
    public static final String LOG_TAG_CHILD_3 = "-初始化";
    public static final String LOG_TAG_CHILD_4 = "-登录";
    public static final String LOG_TAG_CHILD_5 = "-支付";
    public static final String LOG_TAG_CHILD_6 = "-提交角色信息";
    public static final String LOG_TAG_CHILD_7 = "-登出";
    public static final String LOG_TAG_CHILD_8 = "-切换账号";
    public static final String LOG_TAG_CHILD_9 = "-退出游戏";
    public static final String LOG_TAG_CHILD_10 = "-绑定手机号";
    public static final String LOG_TAG_CHILD_11 = "-查询用户信息";
    //以上是日志输出标签--------------------------------------------------------------------------------------------End
}
