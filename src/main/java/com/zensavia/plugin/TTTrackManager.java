/*
 * Wraps the AppLog tracking library behind static methods that share one reporting switch.
 * checkConstants is meant to run first and copies developer settings into TTTrackConstants.
 * checkNeedReportTrack then decides, from a flag saved through TTTrackSpHelper and the days since
 * first install, whether controlled reporting stays on. initConfig starts AppLog only when
 * isReport allows it, and each event method checks isReport before forwarding to AppLog or
 * GameReportHelper. Several paths also send an action log through DkDefault, with "_no" appended
 * to its label when reporting is off.
 */
package com.zensavia.plugin;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.SpHelper;

import org.json.JSONObject;

public class TTTrackManager {
    public static final String LOG_TAG = "TTTrackManager";

    /**
     * Only keys present in the developer data overwrite the defaults, and a null CustomData keeps
     * them all. TTTRACK_CONTROL_REPORT turns on only for the exact string "1", so a value of
     * "true" leaves it off.
     */
    public static void checkConstants(Application app) {
        CustomData customData = Sdk.getInstance().getDeveloperInfo(app);
        if (customData != null) {
            if (customData.contains("TTTRACK_APP_ID")) {
                TTTrackConstants.TTTRACK_APP_ID = customData.getString("TTTRACK_APP_ID");
            }
            if (customData.contains("TTTRACK_CHANNEL_ID")) {
                TTTrackConstants.TTTRACK_CHANNEL_ID = customData.getString("TTTRACK_CHANNEL_ID");
            }
            if (customData.contains("TTTRACK_APP_NAME")) {
                TTTrackConstants.TTTRACK_APP_NAME = customData.getString("TTTRACK_APP_NAME");
            }
            if (customData.contains("TTTRACK_CONTROL_REPORT")) {
                TTTrackConstants.TTTRACK_CONTROL_REPORT = "1".equals(customData.getString("TTTRACK_CONTROL_REPORT"));
            }
            if (customData.contains("TTTRACK_CONTROL_REPORT_DAYS")) {
                TTTrackConstants.TTTRACK_CONTROL_REPORT_DAYS = customData.getInteger("TTTRACK_CONTROL_REPORT_DAYS");
            }
        }


        TTTrackConstants.paramsToString(LOG_TAG);
    }
    /**
     * With controlled reporting off, this does nothing. On a registration the flag is set and
     * saved, AppLog is initialized, and the init event fires if init succeeded. Otherwise the
     * saved flag is re-read and cleared once the install is old enough.
     */
    public static void checkNeedReportTrack(boolean isRegister, boolean isInitSuccess) {

        if (TTTrackConstants.TTTRACK_CONTROL_REPORT) {
            if (isRegister) {
                TTTrackConstants.NEED_REPORT_TTTRACK = true;
                TTTrackSpHelper.putBoolean("NEED_REPORT_TTTRACK", TTTrackConstants.NEED_REPORT_TTTRACK);

                initConfig(Sdk.getInstance().getApplication());
                if (isInitSuccess) {
                    onEventInit();
                }

            } else if (TTTrackSpHelper.getBoolean("NEED_REPORT_TTTRACK", false)) {
                TTTrackConstants.NEED_REPORT_TTTRACK = true;
                long firstInstallTime = SdkUtils.getFirstInstallTime(Sdk.getInstance().getApplication());
                long currentTime = System.currentTimeMillis();
                int days = SdkUtils.diffDays(firstInstallTime, currentTime);

                // stop reporting once the install is older than the configured number of days
                if (days > TTTrackConstants.TTTRACK_CONTROL_REPORT_DAYS) {
                    TTTrackConstants.NEED_REPORT_TTTRACK = false;
                    TTTrackSpHelper.putBoolean("NEED_REPORT_TTTRACK", TTTrackConstants.NEED_REPORT_TTTRACK);
                }
            }
        }

    }

    /**
     * True whenever controlled reporting is off, so reporting is on by default; when it is on, the
     * result follows NEED_REPORT_TTTRACK.
     */
    public static boolean isReport() {
        return !TTTrackConstants.TTTRACK_CONTROL_REPORT || TTTrackConstants.NEED_REPORT_TTTRACK;
    }

    /**
     * The action log is sent even when reporting is off and only its label changes, for example
     * "dk_init" becomes "dk_init_no".
     */
    public static void reportActionLog(String content) {
        String kind = content;
        if (!isReport()) {
            kind = content + "_no";
        }

        DkDefault.reportActionLog(TTTrackConstants.SDK_NAME_TT, kind);
        Log.i(LOG_TAG, "reportActionLog " + kind);
    }

    /**
     * Set by onEventInit whether or not the event was actually sent.
     */
    private static boolean isLaunchApp = false;
    public static boolean isLaunchApp() {
        return isLaunchApp;
    }
    /**
     * Set only on the path that calls AppLog.init.
     */
    private static boolean isInitConfig = false;
    public static boolean isInitConfig() {
        return isInitConfig;
    }
    /**
     * The SDK registration and the "dk_init" action log run in both branches, so the plugin is
     * registered even when AppLog is skipped.
     */
    public static void initConfig(Application app) {
        if (isReport()) {
            Log.i(LOG_TAG, "initConfig report");

            InitConfig config = new InitConfig(TTTrackConstants.TTTRACK_APP_ID, TTTrackConstants.TTTRACK_CHANNEL_ID);
            config.setAppName(TTTrackConstants.TTTRACK_APP_NAME);
            config.setUriConfig(0);
            config.setEnablePlay(true);

            // Library log lines and stack traces are printed only while the SDK's logging is
            // enabled.
            config.setLogger(new ILogger() {
                @Override
                public void log(String s, Throwable throwable) {
                    if (Sdk.getInstance().isLogEnabled()) {
                        Log.i(LOG_TAG, "ttlog：" + s);
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                }
            });

            // Logs the device OAID when the library delivers it; a null result is ignored.
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                    if (oaid != null) {
                        Log.i(LOG_TAG, "ttoaid：" + oaid.id);
                    }
                }
            });

            AppLog.init(app, config);

            isInitConfig = true;
        } else {
            Log.i(LOG_TAG, "initConfig no report");
        }

        Sdk.getInstance().addInitSdk(app, TTTrackConstants.SDK_NAME_TT, 1);
        reportActionLog("dk_init");
    }

    public static void onResume(Activity activity) {
        if (isReport()) {
            Log.i(LOG_TAG, "onResume report");
            AppLog.onResume(activity);
        } else {
            Log.i(LOG_TAG, "onResume no report");
        }
    }

    public static void onPause(Activity activity) {
        if (isReport()) {
            Log.i(LOG_TAG, "onPause report");
            AppLog.onPause(activity);
        } else {
            Log.i(LOG_TAG, "onPause no report");
        }
    }

    public static void setUserUniqueID(String id) {
        if (isReport()) {
            Log.i(LOG_TAG, "setUserUniqueID report");
            AppLog.setUserUniqueID(id);
        } else {
            Log.i(LOG_TAG, "setUserUniqueID no report");
        }
    }

    public static void onEventInit() {
        if (isReport()) {
            Log.i(LOG_TAG, "onEventInit report");
            AppLog.onEventV3("dk_init");
        } else {
            Log.i(LOG_TAG, "onEventInit no report");
        }
        // Set even when reporting is off, so it records that the init step ran, not that the event
        // was sent.
        isLaunchApp = true;
    }

    /**
     * isRegister only chooses the action-log label: "dk_register" for a real registration, or
     * "dk_register(n)" with the current openCount when called from onEventLogin.
     */
    public static void onEventRegister(String method, boolean is_success, boolean isRegister) {

        if (isReport()) {
            Log.i(LOG_TAG, "onEventRegister report");

            // The user id is set before the register event is passed to GameReportHelper.
            setUserUniqueID(LoginHelper.getUserId());
            GameReportHelper.onEventRegister(method, is_success);
        } else {
            Log.i(LOG_TAG, "onEventRegister no report");
        }
        if (isRegister) {
             reportActionLog("dk_register");
        } else {
             reportActionLog("dk_register("+openCount+")");
        }
    }

    /**
     * Cached from the stored STARTUP_OPENCOUNT by onEventLogin and read by onEventRegister for its
     * label, so it stays 0 until a login has run.
     */
    private static int openCount = 0;
    public static void onEventLogin(String method, boolean is_success) {

        openCount = SpHelper.getInteger("STARTUP_OPENCOUNT", 0);
        Log.i(LOG_TAG, "onEventLogin openCount " + openCount);

        // a login on the first launches is reported as a registration
        if (openCount == 0 || openCount == 1) {
            // With openCount 1 the call becomes onEventRegister(method, is_success, false) and
            // logs "dk_register(1)"; with 2 it reports a login and logs "dk_login(2)".
            Log.i(LOG_TAG, "onEventLogin but onEventRegister report");
            onEventRegister(method, is_success, false);
        } else {
            if (isReport()) {
                Log.i(LOG_TAG, "onEventLogin report");

                setUserUniqueID(LoginHelper.getUserId());
                GameReportHelper.onEventLogin(method, is_success);
            } else {
                Log.i(LOG_TAG, "onEventLogin no report");
            }
            reportActionLog("dk_login("+openCount+")");
        }

    }

    /**
     * Sends a custom event named dk_enter_game with the given JSON as its properties; unlike login
     * or purchase, no action log follows.
     */
    public static void onEventEnterGame(JSONObject data) {
        if (isReport()) {
            Log.i(LOG_TAG, "onEventEnterGame report");
            AppLog.onEventV3("dk_enter_game", data);
        } else {
            Log.i(LOG_TAG, "onEventEnterGame no report");
        }
    }
    public static void onEventCreateGameRole(String role_id) {
        if (isReport()) {
            Log.i(LOG_TAG, "onEventCreateGameRole report");
            GameReportHelper.onEventCreateGameRole(role_id);
        } else {
            Log.i(LOG_TAG, "onEventCreateGameRole no report");
        }
    }
    public static void onEventUpdateLevel(int level) {
        if (isReport()) {
            Log.i(LOG_TAG, "onEventUpdateLevel report");
            GameReportHelper.onEventUpdateLevel(level);
        } else {
            Log.i(LOG_TAG, "onEventUpdateLevel no report");
        }
    }
    /**
     * The "dk_pay" action log goes out in both branches, with "_no" appended when reporting is
     * off.
     */
    public static void onEventPurchase(String content_type, String content_name, String content_id, int content_num, String payment_channel, String currency, boolean is_success, int currency_amount) {
        if (isReport()) {
            Log.i(LOG_TAG, "onEventPurchase report");
            GameReportHelper.onEventPurchase(content_type,content_name,content_id,content_num,payment_channel,currency,is_success,currency_amount);
        } else {
            Log.i(LOG_TAG, "onEventPurchase no report");
        }
        reportActionLog("dk_pay");
    }


}
