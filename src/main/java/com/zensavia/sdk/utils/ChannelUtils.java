package com.zensavia.sdk.utils;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * 渠道信息：打包时以密文写入APK的注释区
 */
public class ChannelUtils {
    /**
     * The encrypted channel text written into the APK comment, or "" when there is none.
     */
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null ? "" : comment.trim();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return "";
        }
    }
}
