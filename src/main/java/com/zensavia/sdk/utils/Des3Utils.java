package com.zensavia.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 本地账号密码的3DES加解密；同一明文得到同一密文，可用于按账号查找
 */
public class Des3Utils {
    private static final String SECRET_KEY = "zensavia-lbsdkv3-userdb!";

    private static Cipher cipher(int mode) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
        return cipher;
    }

    public static String encode(String plainText) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decode(String encryptText) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
}
