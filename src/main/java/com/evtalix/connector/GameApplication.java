package com.evtalix.connector;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zensavia.sdk.DkApplication;
import com.evtalix.connector.util.AppPackageInfo;
import com.evtalix.connector.util.FbKeystoreUtil;
import com.evtalix.connector.util.H5GameLog;
import com.evtalix.connector.util.NetworkUtil;
import com.evtalix.connector.util.SharedPreferencesControl;

import org.json.JSONObject;

public class GameApplication extends DkApplication {
    /**
     * Millisecond timestamp, reset when the fetch starts; the fetch thread sets it to 0 once
     * "azGameUrl" has been read.
     */
    public static long startTime = System.currentTimeMillis();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppPackageInfo.init(this);

        // Logs go to logcat, but toasts stay off.
        H5GameLog.setDebug(H5GameLog.SHOW_LEVEL_ONLY_LOG);
        FbKeystoreUtil.getKeyHashes(this);
        requestGameUrl(this);
    }

    /**
     * Prefix for native-to-JS function names, e.g. "ZensaVia" + "OnBackPressed".
     */
    public static String getJavascriptPrefix() {
        return "ZensaVia";
    }

    /**
     * 获取游戏的主服务器地址
     */
    private void requestGameUrl(final Context context) {
        final String requestApi = context.getResources().getString(R.string.game_request_main_url_api);
        // A missing or non-http(s) API resource means no request is made, and the stored URL stays
        // as it was.
        if (!checkLink(requestApi)) {
            H5GameLog.showLogI("ERROR -> requestApi:" + requestApi);
            return;
        }

        // Network I/O runs off the main thread; the result only lands in preferences, so the
        // activity sees it the next time it reads "game_url".
        new Thread(new Runnable() {
            public void run() {
                String response = NetworkUtil.sendGetRequest(requestApi);
                H5GameLog.showLogI("requestGameUrl -> response: " + response);

                try {
                    JSONObject obj = new JSONObject(response);
                    // A response that is not a JSON object, or one without "azGameUrl", throws;
                    // the exception is caught and printed and the preference is left unchanged.
                    String url = obj.getString("azGameUrl");
                    if (checkLink(url)) {
                        SharedPreferencesControl.putString(context, "game_url", url);
                    }

                    H5GameLog.showLogI("requestGameUrl -> Load New GameUrl: " + url);
                    startTime = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        startTime = System.currentTimeMillis();
    }

    private static boolean checkLink(String link) {
        if (TextUtils.isEmpty(link)) return false;
        return link.indexOf("https://") == 0 || link.indexOf("http://") == 0;
    }
}
