/*
 * Loads the SDK's startup configuration and copies it into static SdkConstants fields and other
 * global singletons, in two stages tied to the Android Application lifecycle. initOnAppAttach
 * reads the developer properties, the pay JSON and the manifest meta-data and hands them to the
 * callback. It then copies them into constants, fills the SDK status map and builds the
 * application proxies. initOnAppCreate later registers lifecycle tracking and sets up the HTTP
 * client from constants written at attach. initConfigOnActivity runs once an activity context
 * exists to collect device info, start shake detection and create an edid; some steps run on a
 * fixed thread pool, so their constants fill in after the caller returns.
 */
package com.zensavia.sdk.helper;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkApplicationProxy;
import com.zensavia.sdk.core.callback.InitConfigCallback;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.Base64Utils;
import com.zensavia.sdk.utils.ChannelUtils;
import com.zensavia.sdk.utils.CrashUtils;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RSAUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkThreadPoolUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.helper.ActivityLifecycleHelper;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.OaidHelper;
import com.zensavia.ui.helper.ShakeDetector;
import com.zensavia.ui.helper.SpBigHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.http.CustomOkHttpClient;
import com.zensavia.ui.http.CustomOkHttpDns;
import com.zensavia.ui.http.callback.CustomRequestHandler;
import com.lookballs.request.OkHttpRequest;
import com.lookballs.request.config.HttpConfig;
import com.lookballs.request.listener.OnRetryConditionListener;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

import org.json.JSONObject;

public class InitConfigHelper {

    private static final String TAG = "InitConfigHelper";

    /**
     * Must run before initOnAppCreate, because constants filled here (SDK_REPACK, SDK_TEST,
     * SDK_REQUEST_TIMEOUT, SDK_BASE_URL) are read there. The proxy list is cleared first so that a
     * repeated call does not stack duplicate proxies, and logging is set up before any step that
     * logs.
     */
    public static void initOnAppAttach(Context mContext, Map<String, Integer> allSdkInitStatus, List<DkApplicationProxy> dkApplicationProxies, InitConfigCallback callback) {
        dkApplicationProxies.clear();
        SdkLogUtils.init(Sdk.getInstance().isLogEnabled());
        SdkLogUtils.i(TAG, "initOnAppAttach in：" + mContext);

        final CustomData developerConfig = loadDeveloperConfig(mContext);
        final CustomData payConfig = loadPayConfig(mContext);
        final Bundle metaData = loadMetaData(mContext);
        // The callback sees the configs as loaded, before any constant is written; payConfig may
        // be null here.
        if (callback != null) {
            callback.onResult(developerConfig, payConfig, metaData);
        }

        // Order matters: the developer info sets SDK_OPEN_BUG_REPORT and SDK_REPACK before
        // initCrashCatch and loadSdkList read them.
        getDeveloperInfoToConstants(mContext);
        getMetaDataToConstants(mContext);
        getOtherInfoToConstants(mContext);
        initCrashCatch(mContext);
        PluginFactory.getInstance().loadPluginInfo(mContext);

        loadSdkList(developerConfig, allSdkInitStatus);
        addApplicationCallback(metaData, dkApplicationProxies);
        SdkLogUtils.i(TAG, "initOnAppAttach out：" + mContext);
    }

    /**
     * Expects an Application whose attach stage has already run. initParamsConfig must come before
     * initOkhttpConfig so that getDns sees a non-empty base URL, and initOtherConfig receives this
     * Application for the casts in initSp.
     */
    public static void initOnAppCreate(Application application) {
        SdkLogUtils.i(TAG, "initOnAppCreate in：" + application);
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleHelper());
        OaidHelper.init(application, SdkConstants.SDK_TEST);
        initParamsConfig();
        initOkhttpConfig(application);
        initOtherConfig(application);
        SdkLogUtils.i(TAG, "initOnAppCreate out：" + application);
    }


    /**
     * Fills the map only when it is empty, so statuses from an earlier run are kept. In repack
     * mode the pipe-separated DK_SDK_LIST decides the entries; otherwise a single default entry is
     * used. Every entry starts at status 0.
     */
    public static void loadSdkList(CustomData developerInfo, Map<String, Integer> sdkInitStatus) {
        if (sdkInitStatus == null || sdkInitStatus.size() != 0) {
            SdkLogUtils.i(TAG, "sdk_list size：" + sdkInitStatus.size());
            return;
        }
        if (SdkConstants.SDK_REPACK) {
            if (developerInfo != null && developerInfo.contains("DK_SDK_LIST")) {
                String sdklistStr = developerInfo.getString("DK_SDK_LIST");
                if (!TextUtils.isEmpty(sdklistStr)) {
                    // The pipe is escaped because split takes a regex. For example, "a||b" gives
                    // "a", "" and "b"; the empty piece is skipped, leaving two entries.
                    String[] sdkStrs = sdklistStr.split("\\|");
                    for (String sdkstr : sdkStrs) {
                        if (!TextUtils.isEmpty(sdkstr))
                            sdkInitStatus.put(sdkstr, 0);
                    }
                }
                SdkLogUtils.i(TAG, "sdk_list repack：" + sdklistStr);
            }
        } else {
            sdkInitStatus.put("lbsdkv3", 0);
            SdkLogUtils.i(TAG, "sdk_list default：lbsdkv3");
        }
    }

    /**
     * Reads the properties asset and Base64-decodes each value in place, so callers get plain text
     * under the original keys. Values are only overwritten under keys that already exist, so the
     * key set being iterated stays the same.
     */
    public static CustomData loadDeveloperConfig(Context mContext) {
        Map<String, String> configs = SdkUtils.getAssetPropConfig(mContext, "dk_developer_config.properties");
        if (configs != null) {
            for (String key : configs.keySet()) {
                String value = configs.get(key);
                // new String(byte[]) decodes the bytes with the platform default charset.
                String value1 = new String(Base64Utils.decodeSimple(value));
                configs.put(key, value1);
            }
        }
        return new CustomData(configs);
    }

    /**
     * Returns null when the asset is missing or empty, or when its JSON fails to parse; a parse
     * error is only logged.
     */
    public static CustomData loadPayConfig(Context mContext) {
        CustomData payConfig = null;

        String data = SdkUtils.getAssetConfigs(mContext, "dk_pay_config.json");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                payConfig = new CustomData(jsonObject);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }

        return payConfig;
    }

    public static Bundle loadMetaData(Context mContext) {
        return SdkUtils.getMetaData(mContext);
    }

    /**
     * A null context does nothing. Device info is gathered synchronously, so
     * SdkConstants.deviceBean is set when this returns; the edid work runs later on the pool.
     */
    public static void initConfigOnActivity(final Context context) {
        if (context != null) {
            SdkConstants.deviceBean = DeviceUtils.getDeviceBean(context);
            SdkLogUtils.i("deviceInfo", "baseinfo：" + GsonUtils.getGson().toJson(SdkConstants.deviceBean));

            registerShakeSensorManager(context);

            SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
                @Override
                public void run() {
                    // An edid that is already set, for example one read from file by
                    // initOtherConfig, is kept. Otherwise one is generated from the device id, or
                    // from an empty string when there is no device bean, then stored in the
                    // constant and written to file.
                    if (TextUtils.isEmpty(SdkConstants.edid)) {
                        String edid;
                        if (SdkConstants.deviceBean != null)
                            edid = CommonHelper.generateEdid(SdkConstants.deviceBean.getDevice_id());
                        else
                            edid = CommonHelper.generateEdid("");

                        SdkConstants.edid = edid;

                        SdkLogUtils.i(TAG, "生成edid：" + edid);
                        CommonHelper.createEdidFile(context.getApplicationContext(), SdkConstants.edid);
                    }
                }
            });
        }
    }

    /**
     * The channel string is RSA-decrypted with the public key. The channel agent is replaced only
     * when decryption yields bytes, so a failed decrypt leaves the previous value. RSA_PUBLIC_KEY
     * must already be set, and initParamsConfig sets it before initOtherConfig queues this.
     */
    private static void initAgent(Context mContext) {
        String agent = ChannelUtils.getChannel(mContext);
        if (!TextUtils.isEmpty(agent)) {
            SdkLogUtils.i(TAG, "initAgent before：" + agent);
            byte[] decodes = RSAUtils.decryptByPublicKey(agent.getBytes(), SdkConstants.RSA_PUBLIC_KEY);
            if (decodes != null && decodes.length > 0) {
                Sdk.getInstance().setChannelAgent(new String(decodes));
            }
            SdkLogUtils.i(TAG, "initAgent after：" + Sdk.getInstance().getChannelAgent());
        }
    }


    /**
     * Runs on the pool, off the calling thread. The eid and edid constants keep their earlier
     * values until this task reaches its last two lines.
     */
    private static void initOtherConfig(final Context mContext) {
        SdkThreadPoolUtils.executeFixPool(2, new Runnable() {
            @Override
            public void run() {
                initAgent(mContext);//放在线程里，防止消耗主线程启动时间
                initSp(mContext);
                initUA(mContext);
                SdkConstants.eid = CommonHelper.getEidFileContent(mContext);
                SdkConstants.edid = CommonHelper.getEdidFileContent(mContext);
            }
        });
    }

    /**
     * mContext must be the Application passed down from initOnAppCreate, or the casts throw
     * ClassCastException. OPEN_EVENT_REPORT is read back from storage, with an empty string as the
     * default.
     */
    private static void initSp(Context mContext) {
        SpHelper.init((Application) mContext);
        SpBigHelper.init((Application) mContext);
        SdkConstants.isOpenEventReport = SpHelper.getString("OPEN_EVENT_REPORT", "");
        SpHelper.remove("DK_TOKEN");//初始化sp后移除账号令牌，防止外部直接获取

    }

    private static void initUA(Context mContext) {
        SdkUtils.getUserAgent(mContext);
    }

    /**
     * The detector is started and then given its listener. A shake only sets the static flag to
     * true, and nothing in this class sets it back to false.
     */
    private static void registerShakeSensorManager(Context context) {
        ShakeDetector sensorManager = new ShakeDetector(context);
        sensorManager.start();
        sensorManager.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                SdkConstants.isDeviceShake = true;
            }
        });
    }

    /**
     * Installs crash capture only when SDK_OPEN_BUG_REPORT is on, which
     * getDeveloperInfoToConstants must have set beforehand. Each crash is passed to
     * DkDefault.reportErrorLog with a fixed tag.
     */
    private static void initCrashCatch(Context context) {
        if (SdkConstants.SDK_OPEN_BUG_REPORT) {
            CrashUtils.init(context, new CrashUtils.OnCrashListener() {
                @Override
                public void onCrash(String crashInfo, Throwable e) {
                    DkDefault.reportErrorLog(crashInfo, "", "BUG_REPORT#闪退日志上报", "");
                }
            });
        }
    }

    /**
     * Proxies are appended in the order their names appear, after initOnAppAttach has cleared the
     * list.
     */
    private static void addApplicationCallback(Bundle metaData, List<DkApplicationProxy> dkApplicationProxies) {
        // Proxy class names are comma separated. A name starting with "." is resolved under
        // com.zensavia.sdk.plugin. Names that fail to load or instantiate are logged and skipped, so
        // one bad name does not block the others.
        if (metaData.containsKey("DK_APPLICATION_PROXY_NAME")) {
            String[] proxyApps = metaData.getString("DK_APPLICATION_PROXY_NAME").split(",");
            for (String proxy : proxyApps) {
                // Empty pieces, such as the middle one in "a,,b", are skipped without an attempt
                // to load them.
                if (!TextUtils.isEmpty(proxy)) {
                    DkApplicationProxy callback = newInstance(proxy);
                    if (callback != null) {
                        dkApplicationProxies.add(callback);
                    }
                }
            }
        }
    }

    /**
     * For example, ".pay.Proxy" becomes "com.zensavia.sdk.plugin.pay.Proxy". The class needs an
     * accessible no-argument constructor. A class that is not a DkApplicationProxy fails the cast,
     * which is caught, and the method returns null.
     */
    private static DkApplicationProxy newInstance(String proxyAppName) {
        if (TextUtils.isEmpty(proxyAppName))
            return null;

        if (proxyAppName.startsWith("."))
            proxyAppName = "com.zensavia.sdk.plugin" + proxyAppName;

        Class<?> proxy_application = null;
        try {
            proxy_application = Class.forName(proxyAppName);
            SdkLogUtils.i(TAG, "proxy_application：" + proxy_application);
            return (DkApplicationProxy) proxy_application.newInstance();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return null;
    }

    /**
     * Each key that is present overrides its constant, and an absent key leaves the constant's
     * current value. Flags become true only for the exact string "1", so "true" or "yes" count as
     * false. The channel id is rewritten from the current channel whether or not developer info
     * exists.
     */
    private static void getDeveloperInfoToConstants(Context mContext) {
        CustomData developerInfo = Sdk.getInstance().getDeveloperInfo(mContext);
        SdkConstants.SDK_CHANNEL_ID = String.valueOf(Sdk.getInstance().getCurrentChannel());
        if (developerInfo != null) {
            if (developerInfo.contains("DK_SDK_BASE_URL")) {
                String baseUrl = developerInfo.getString("DK_SDK_BASE_URL");
                String urlDecode = SdkUtils.urlDecode(baseUrl);
                if (!TextUtils.isEmpty(urlDecode))
                    SdkConstants.SDK_BASE_URL = urlDecode;
            }

            if (developerInfo.contains("DK_SDK_HELP_CONTACT")) {
                SdkConstants.SDK_HELP_CONTACT = developerInfo.getString("DK_SDK_HELP_CONTACT");
            }

            if (developerInfo.contains("DK_SDK_PERMISSION")) {
                SdkConstants.SDK_PERMISSION = developerInfo.getString("DK_SDK_PERMISSION");
            }

            if (developerInfo.contains("DK_SDK_PERMISSION_NAME")) {
                SdkConstants.SDK_PERMISSION_NAME = developerInfo.getString("DK_SDK_PERMISSION_NAME");
            }

            if (developerInfo.contains("DK_SDK_PERMISSION_IGNORE")) {
                SdkConstants.SDK_PERMISSION_IGNORE = "1".equals(developerInfo.getString("DK_SDK_PERMISSION_IGNORE"));
            }

            if (developerInfo.contains("DK_SDK_FROM")) {
                SdkConstants.FROM = developerInfo.getString("DK_SDK_FROM");
            }

            if (developerInfo.contains("DK_SDK_REQUEST_TIMEOUT")) {
                SdkConstants.SDK_REQUEST_TIMEOUT = developerInfo.getInteger("DK_SDK_REQUEST_TIMEOUT");
            }

            if (developerInfo.contains("DK_SDK_REPACK")) {
                SdkConstants.SDK_REPACK = "1".equals(developerInfo.getString("DK_SDK_REPACK"));
            }

            if (developerInfo.contains("DK_SDK_TEST")) {
                SdkConstants.SDK_TEST = "1".equals(developerInfo.getString("DK_SDK_TEST"));
            }

            if (developerInfo.contains("DK_SDK_TEST_PAY")) {
                SdkConstants.SDK_TEST_PAY = "1".equals(developerInfo.getString("DK_SDK_TEST_PAY"));
            }

            if (developerInfo.contains("DK_SDK_TEST_PAY_PRICE")) {
                SdkConstants.SDK_TEST_PAY_PRICE = developerInfo.getFloat("DK_SDK_TEST_PAY_PRICE");
            }

            if (developerInfo.contains("DK_SDK_TEST_PAY_EXCHANGE_RATE")) {
                SdkConstants.SDK_TEST_PAY_EXCHANGE_RATE = developerInfo.getInteger("DK_SDK_TEST_PAY_EXCHANGE_RATE");
            }

            if (developerInfo.contains("DK_SDK_PAY_SWITCH")) {
                SdkConstants.SDK_PAY_SWITCH = "1".equals(developerInfo.getString("DK_SDK_PAY_SWITCH"));
            }

            if (developerInfo.contains("DK_SDK_DIRECT_LOGIN")) {
                SdkConstants.SDK_DIRECT_LOGIN = "1".equals(developerInfo.getString("DK_SDK_DIRECT_LOGIN"));
                // Direct login and quick login are also pushed into the Sdk instance, not only
                // into the constants.
                Sdk.getInstance().setDirectLogin(SdkConstants.SDK_DIRECT_LOGIN);
            }

            if (developerInfo.contains("DK_SDK_QUICK_LOGIN")) {
                SdkConstants.SDK_QUICK_LOGIN = "1".equals(developerInfo.getString("DK_SDK_QUICK_LOGIN"));
                Sdk.getInstance().setQuickLogin(SdkConstants.SDK_QUICK_LOGIN);
            }

            if (developerInfo.contains("DK_SDK_SHOW_INDENTIFY")) {
                SdkConstants.SDK_SHOW_INDENTIFY = "1".equals(developerInfo.getString("DK_SDK_SHOW_INDENTIFY"));
            }

            if (developerInfo.contains("DK_SDK_SHOW_FLOAT")) {
                SdkConstants.SDK_SHOW_FLOAT = "1".equals(developerInfo.getString("DK_SDK_SHOW_FLOAT"));
            }

            if (developerInfo.contains("DK_SDK_SHOW_FLOAT_Y")) {
                SdkConstants.floatInitY = developerInfo.getInteger("DK_SDK_SHOW_FLOAT_Y");
            }

            if (developerInfo.contains("DK_SDK_INIT_STARTUP_FAIL_NO_SKIP")) {
                SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP = "1".equals(developerInfo.getString("DK_SDK_INIT_STARTUP_FAIL_NO_SKIP"));
            }

            if (developerInfo.contains("DK_SDK_FIRST_SHOW_REGISTER")) {
                SdkConstants.SDK_SHOW_REGISTER_FIRST = "1".equals(developerInfo.getString("DK_SDK_FIRST_SHOW_REGISTER"));
            }


            if (developerInfo.contains("DK_SDK_LOGIN_ALLOW_BACKUP")) {
                SdkConstants.SDK_LOGIN_ALLOW_BACKUP = "1".equals(developerInfo.getString("DK_SDK_LOGIN_ALLOW_BACKUP"));
            }

            if (developerInfo.contains("DK_SDK_OPEN_REGISTER_MOBILE")) {
                SdkConstants.SDK_OPEN_REGISTER_MOBILE = "1".equals(developerInfo.getString("DK_SDK_OPEN_REGISTER_MOBILE"));
            }

            if (developerInfo.contains("DK_SDK_USE_NEW_DBPATH")) {
                SdkConstants.SDK_USE_NEW_DBPATH = "1".equals(developerInfo.getString("DK_SDK_USE_NEW_DBPATH"));
            }

            if (developerInfo.contains("DK_SDK_NEW_DBPATH_CHILD_NAME")) {
                SdkConstants.SDK_NEW_DBPATH_CHILD_NAME = developerInfo.getString("DK_SDK_NEW_DBPATH_CHILD_NAME");
            }

            if (developerInfo.contains("DK_SDK_EXTRA_EXTEND")) {
                SdkConstants.SDK_EXTRA_EXTEND = developerInfo.getString("DK_SDK_EXTRA_EXTEND");
            }

            if (developerInfo.contains("DK_SDK_DIRECT_STARTUP")) {
                SdkConstants.SDK_DIRECT_STARTUP = "1".equals(developerInfo.getString("DK_SDK_DIRECT_STARTUP"));
            }

            if (developerInfo.contains("DK_SDK_OPEN_EVENT_REPORT")) {
                SdkConstants.SDK_OPEN_EVENT_REPORT = "1".equals(developerInfo.getString("DK_SDK_OPEN_EVENT_REPORT"));
            }

            if (developerInfo.contains("DK_SDK_OPEN_BUG_REPORT")) {
                SdkConstants.SDK_OPEN_BUG_REPORT = "1".equals(developerInfo.getString("DK_SDK_OPEN_BUG_REPORT"));
            }

            if (developerInfo.contains("DK_SDK_SPLASH_DELAYED_TIME")) {
                SdkConstants.SDK_SPLASH_DELAYED_TIME = developerInfo.getInteger("DK_SDK_SPLASH_DELAYED_TIME");
            }

            if (developerInfo.contains("DK_SDK_INIT_IS_LOADING_DIALOG")) {
                SdkConstants.SDK_INIT_IS_LOADING_DIALOG = "1".equals(developerInfo.getString("DK_SDK_INIT_IS_LOADING_DIALOG"));
            }

            if (developerInfo.contains("DK_SDK_SPLASH_OPEN_PERMISSION")) {
                SdkConstants.SDK_SPLASH_OPEN_PERMISSION = "1".equals(developerInfo.getString("DK_SDK_SPLASH_OPEN_PERMISSION"));
            }

            if (developerInfo.contains("DK_SDK_SPLASH_SHOW_LAYOUT")) {
                SdkConstants.SDK_SPLASH_SHOW_LAYOUT = "1".equals(developerInfo.getString("DK_SDK_SPLASH_SHOW_LAYOUT"));
            }

            if (developerInfo.contains("DK_SDK_SHOW_DEBUG_DIALOG")) {
                SdkConstants.SDK_SHOW_DEBUG_DIALOG = "1".equals(developerInfo.getString("DK_SDK_SHOW_DEBUG_DIALOG"));
            }
            if (developerInfo.contains("DK_SDK_ANTI_ADDICTION")) {
                // This flag goes to FusionHelper rather than SdkConstants.
                FusionHelper.SDK_ANTI_ADDICTION = "1".equals(developerInfo.getString("DK_SDK_ANTI_ADDICTION"));
            }
        }
    }


    /**
     * String.valueOf turns a missing key into the text "null" rather than a null reference,
     * because Bundle.get returns null for absent keys.
     */
    private static void getMetaDataToConstants(Context mContext) {
        Bundle metaData = Sdk.getInstance().getMetaDataInfo(mContext);
        if (metaData != null) {
            SdkConstants.DK_APPID = String.valueOf(metaData.get("DK_APPID"));
            SdkConstants.DK_APPKEY = String.valueOf(metaData.get("DK_APPKEY"));
            SdkConstants.DK_CLIENTID = String.valueOf(metaData.get("DK_CLIENTID"));
            SdkConstants.DK_CLIENTKEY = String.valueOf(metaData.get("DK_CLIENTKEY"));
            SdkLogUtils.openE("ZensaVia", "game params：" + SdkConstants.DK_APPID + " " + SdkConstants.DK_CLIENTID);
        }
    }

    /**
     * startTimestamp marks the attach stage, not application creation.
     */
    private static void getOtherInfoToConstants(Context mContext) {
        SdkConstants.packageName = mContext.getPackageName();
        SdkConstants.versionCode = String.valueOf(DeviceUtils.getAppVersionCode(mContext));
        SdkConstants.versionName = String.valueOf(DeviceUtils.getAppVersionName(mContext));
        SdkConstants.startTimestamp = System.currentTimeMillis();
    }

    /**
     * Builds the client from SDK_REQUEST_TIMEOUT and the DNS chosen by getDns. The retry listener
     * accepts only socket timeouts and unknown-host errors as retry conditions.
     */
    private static void initOkhttpConfig(Context mContext) {
        HttpConfig.Builder builder = new HttpConfig.Builder();
        builder.setLogEnabled(Sdk.getInstance().isLogEnabled());
        builder.setHttpClient(CustomOkHttpClient.getOkHttpClient(SdkConstants.SDK_REQUEST_TIMEOUT, getDns(mContext)));
        builder.setRequestHandler(new CustomRequestHandler());
        builder.setRetry(0, 1000L, new OnRetryConditionListener() {
            @Override
            public boolean retryCondition(Exception e) {
                return e instanceof SocketTimeoutException || e instanceof UnknownHostException;
            }
        });
        OkHttpRequest.init(builder.build(mContext));
    }

    private static Dns getDns(Context mContext) {
        String host = "";
        if (!TextUtils.isEmpty(SdkConstants.SDK_BASE_URL)) {
            if (SdkConstants.SDK_BASE_URL.startsWith("http://"))
                host = SdkConstants.SDK_BASE_URL.replace("http://", "");
            else if (SdkConstants.SDK_BASE_URL.startsWith("https://"))
                host = SdkConstants.SDK_BASE_URL.replace("https://", "");
        }
        ArrayList<String> hostsList = new ArrayList<String>(Arrays.asList(host));
        ArrayList<String> ignoreHostsList = new ArrayList<String>();

        return SdkConstants.SDK_REPACK ? CustomOkHttpDns.getInstance(mContext, Sdk.getInstance().isLogEnabled(), "YOUR_HTTPDNS_ACCOUNT_ID", hostsList, ignoreHostsList) : Dns.SYSTEM;
    }

    /**
     * Fills the base URL only when the attach stage left it empty. The suffix and the RSA key are
     * always overwritten, and the key must be set before initAgent decrypts the channel.
     */
    private static void initParamsConfig() {
        if (TextUtils.isEmpty(SdkConstants.SDK_BASE_URL))
            SdkConstants.SDK_BASE_URL = "https://api.sdk-service.example";
        SdkConstants.SDK_BASE_SUFFIX_URL = "/api/v7/";
        SdkConstants.RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCLp6DQwRqsDnkzMDBs4ZxvO/maMc5/E60tSYi3Q1xeoTN/K0rqaqVwsMMf4E4AxVNh/3Ljdj+7tzGaCl6Giy1/iwONkWa17rhGGDVn/AnQBtfTFsrZf3wm9hp3xhGVhxvZ+9ekWldzkEnalqi2DvEpM1BMffalvH7VBAw126C2QIDAQAB";
    }


}
