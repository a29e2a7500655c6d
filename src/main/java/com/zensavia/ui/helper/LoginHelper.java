/*
 * Holds the current login in static fields for the life of the process; nothing is persisted.
 * isLogin reads only the token, so a saved user id without a token still counts as logged out.
 * clearLogin resets all four values to "".
 */
package com.zensavia.ui.helper;

import android.text.TextUtils;

/**
 * 当前登录状态（进程内保存）
 */
public class LoginHelper {
    private static String userToken = "";
    private static String userId = "";
    private static String userMemId = "";
    private static String userDkToken = "";

    public static boolean isLogin() {
        // TextUtils.isEmpty also treats a null token as logged out.
        return !TextUtils.isEmpty(userToken);
    }

    public static void clearLogin() {
        userToken = "";
        userId = "";
        userMemId = "";
        userDkToken = "";
    }

    public static String getUserId() {
        return userId;
    }

    public static void saveUserId(String id) {
        userId = id;
    }

    public static void saveUserToken(String token) {
        userToken = token;
    }

    public static void saveUserMemId(String memId) {
        userMemId = memId;
    }

    public static String getUserDkToken() {
        return userDkToken;
    }

    public static void saveUserDkToken(String dkToken) {
        userDkToken = dkToken;
    }
}
