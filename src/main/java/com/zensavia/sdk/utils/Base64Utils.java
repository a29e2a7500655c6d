package com.zensavia.sdk.utils;

import android.util.Base64;

public class Base64Utils {
    /**
     * Decodes Base64 text; text that is not Base64 gives an empty array.
     */
    public static byte[] decodeSimple(String data) {
        try {
            return Base64.decode(data, Base64.DEFAULT);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return new byte[0];
        }
    }
}
