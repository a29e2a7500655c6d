/*
 * Plain stand-in for the tracking (analytics) SDK's game events; the service is not available
 * here, so each event is recorded through AppLog with its parameters.
 */
package com.bytedance.applog;

import org.json.JSONObject;

/**
 * Records each game event, with a JSON object of its parameters, only in AppLog's in-memory list,
 * unlike the SDK's helper, which reports these events to the analytics service.
 */
public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.record("register", params("method", method, "is_success", isSuccess));
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.record("log_in", params("method", method, "is_success", isSuccess));
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.record("create_gamerole", params("gamerole_id", roleId));
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.record("update_level", params("level", level));
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNum,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.record("purchase", params("content_type", contentType, "content_name", contentName, "content_id", contentId,
                "content_num", contentNum, "payment_channel", paymentChannel, "currency", currency,
                "is_success", isSuccess, "currency_amount", currencyAmount));
    }

    private static JSONObject params(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (Exception ignored) {
            // keys are never null here
        }
        return json;
    }
}
