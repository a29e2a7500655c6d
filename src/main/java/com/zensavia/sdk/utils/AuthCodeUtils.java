/*
 * Encrypts and decrypts text with a shared key in the authcode format. A random four-character
 * prefix seeds a per-message RC4 key derived from MD5 hashes of the shared key. A 16-character MD5
 * check inside the ciphertext lets decode reject a wrong key or damaged data. Encode always writes
 * a zero expiry, which decode treats as never expiring.
 */
package com.zensavia.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * 接口数据加解密（authcode）：双方共用的可逆密文算法。
 * 密文 = 4位随机串 + Base64(RC4(密钥派生, 10位过期时间 + 16位校验 + 明文))，末尾的"="去掉。
 */
public class AuthCodeUtils {
    private static final int CKEY_LENGTH = 4;

    public static String authcodeEncode(String source, String key) throws Exception {
        // The prefix is the last 4 of the 32 hex characters of an MD5 of the current nanoTime, so
        // each call gives a different ciphertext for the same text and key.
        String keyc = md5(String.valueOf(System.nanoTime())).substring(32 - CKEY_LENGTH);
        byte[] plain = source.getBytes(StandardCharsets.UTF_8);
        String[] keys = keys(key, keyc);
        // The check is the first 16 hex characters of MD5(plain bytes followed by keyb); decode
        // recomputes it the same way to compare.
        byte[] check = md5(concat(plain, keys[1].getBytes(StandardCharsets.UTF_8))).substring(0, 16).getBytes(StandardCharsets.UTF_8);
        // Layout: bytes 0-9 hold the expiry, 10-25 the check and 26 onward the plain text, so a
        // 5-byte text gives 31 bytes before RC4.
        byte[] data = concat(concat("0000000000".getBytes(StandardCharsets.UTF_8), check), plain);
        byte[] result = rc4(data, keys[2]);
        return keyc + Base64.encodeToString(result, Base64.NO_WRAP).replace("=", "");
    }

    /**
     * The plain text, or "" when the text was not made with this key.
     */
    public static String authcodeDecode(String source, String key) throws Exception {
        if (source == null || source.length() < CKEY_LENGTH) {
            return "";
        }
        String keyc = source.substring(0, CKEY_LENGTH);
        String body = source.substring(CKEY_LENGTH);
        // Restores the stripped padding: a 10-character body gets "==" to reach 12.
        while (body.length() % 4 != 0) {
            body += "=";
        }
        String[] keys = keys(key, keyc);
        byte[] result = rc4(Base64.decode(body, Base64.NO_WRAP), keys[2]);
        if (result.length < 26) {
            return "";
        }
        byte[] plain = Arrays.copyOfRange(result, 26, result.length);
        String check = new String(Arrays.copyOfRange(result, 10, 26), StandardCharsets.UTF_8);
        String expiry = new String(Arrays.copyOfRange(result, 0, 10), StandardCharsets.UTF_8);
        // An expiry that is neither all zeros nor numeric throws NumberFormatException out of the
        // method instead of returning "".
        boolean inTime = "0000000000".equals(expiry) || Long.parseLong(expiry) - System.currentTimeMillis() / 1000 > 0;
        if (inTime && check.equals(md5(concat(plain, keys[1].getBytes(StandardCharsets.UTF_8))).substring(0, 16))) {
            return new String(plain, StandardCharsets.UTF_8);
        }
        return "";
    }

    /**
     * {keya, keyb, cryptkey}
     */
    private static String[] keys(String key, String keyc) throws Exception {
        String md5Key = md5(key);
        String keya = md5(md5Key.substring(0, 16));
        String keyb = md5(md5Key.substring(16, 32));
        // cryptkey is keya (32 hex characters) followed by MD5(keya + keyc), 64 characters in all,
        // so it changes with every prefix.
        return new String[]{keya, keyb, keya + md5(keya + keyc)};
    }

    /**
     * RC4: a 256-entry permutation is shuffled by the cryptkey bytes and then used as a keystream
     * that is XORed over the data. The same call both encrypts and decrypts.
     */
    private static byte[] rc4(byte[] data, String cryptkey) {
        byte[] keyBytes = cryptkey.getBytes(StandardCharsets.UTF_8);
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (keyBytes[i % keyBytes.length] & 0xff)) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] result = new byte[data.length];
        for (int i = 0, a = 0, j = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int tmp = box[a];
            box[a] = box[j];
            box[j] = tmp;
            result[i] = (byte) (data[i] ^ box[(box[a] + box[j]) % 256]);
        }
        return result;
    }

    private static String md5(String text) throws Exception {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Lower-case hex, two characters per byte, gives the 32-character strings that the
            // keys and the check are cut from.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
