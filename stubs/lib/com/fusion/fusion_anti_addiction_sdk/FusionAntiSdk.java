/*
 * Plain stand-in for the real-name (anti-addiction) service SDK, which is an outside service not
 * available here. It keeps what it is given and answers from what it is told: getRealNameState
 * reports the state last set for that user through setRealNameState (allowed when none was set).
 */
package com.fusion.fusion_anti_addiction_sdk;

import android.app.Activity;
import android.content.Intent;

import com.fusion.fusion_anti_addiction_sdk.callback.IRealNameCallback;

import java.util.HashMap;
import java.util.Map;

public class FusionAntiSdk {
    public static final String STATE_ALLOW = "allow";
    public static final String STATE_FORBID = "forbid";
    public static final String STATE_OFFLINE = "offline";

    private static FusionAntiSdk instance;
    private final Map<String, String> states = new HashMap<>();
    private IRealNameCallback realNameListener;
    private String appId;
    private boolean loggedIn;

    public static synchronized FusionAntiSdk getInstance() {
        if (instance == null) {
            instance = new FusionAntiSdk();
        }
        return instance;
    }

    public void initSdk(String appId, Activity activity, int screenType, String mode) {
        this.appId = appId;
    }

    public void setRealNameListener(IRealNameCallback listener) {
        this.realNameListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * What the service would say for this user from now on.
     */
    public void setRealNameState(String uid, String state) {
        states.put(uid, state);
    }

    public void getRealNameState(String uid) {
        loggedIn = true;
        if (realNameListener == null) {
            return;
        }
        String state = states.containsKey(uid) ? states.get(uid) : STATE_ALLOW;
        if (STATE_FORBID.equals(state)) {
            realNameListener.ForbidLogin("forbidden for " + uid);
        } else if (STATE_OFFLINE.equals(state)) {
            realNameListener.OffLine("offline for " + uid);
        } else {
            realNameListener.AllowLogin();
        }
    }

    public void logout() {
        loggedIn = false;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
