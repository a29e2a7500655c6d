/*
 * Holds mutable static settings for the tracking plugin, which TTTrackManager overwrites from
 * developer data. A helper logs the app id, channel id and app name under a tag chosen by the
 * caller.
 */
package com.zensavia.plugin;

import android.util.Log;

public class TTTrackConstants {
    public static String SDK_NAME_TT = "tttrack";

    public static String TTTRACK_APP_ID = "";
    public static String TTTRACK_CHANNEL_ID = "";
    public static String TTTRACK_APP_NAME = "";
    public static boolean TTTRACK_CONTROL_REPORT = false;
    /**
     * Number of days since first install during which controlled reporting stays on;
     * checkNeedReportTrack stops only when the age exceeds this value.
     */
    public static int TTTRACK_CONTROL_REPORT_DAYS = 8;
    public static boolean NEED_REPORT_TTTRACK = false;

    public static void paramsToString(String tag) {
        String paramStr = "";
        paramStr = paramStr + " TTTRACK_APP_ID = " + TTTRACK_APP_ID;
        paramStr = paramStr + " TTTRACK_CHANNEL_ID = " + TTTRACK_CHANNEL_ID;
        paramStr = paramStr + " TTTRACK_APP_NAME = " + TTTRACK_APP_NAME;

        Log.i(tag, "params:" + paramStr);

    }
}
