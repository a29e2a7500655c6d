/*
 * Computes a Base64 "SHA" digest of each signing certificate, logs each one and returns the last;
 * it returns null for a null context or null package info.
 */
package com.evtalix.connector.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * 获取应用签名的 Key Hash（供 Facebook 使用）
 */
public class FbKeystoreUtil {
    public static String getKeyHashes(Context context) {
        if (context == null) {
            return null;
        }
        String keyHashes = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info == null) {
                return null;
            }
            for (Signature signature : info.signatures) {
                // A fresh digest for each signature; Base64.DEFAULT ends the string with a
                // newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                keyHashes = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                H5GameLog.showLogI("KeyHashes = " + keyHashes);
            }
        } catch (Exception e) {
            // On any exception the returned string is the exception's message rather than a hash.
            keyHashes = e.getLocalizedMessage();
            e.printStackTrace();
        }

        return keyHashes;
    }
}
