package com.zensavia.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 接口RSA：公钥加密（结果为Base64文本的字节）、公钥解密、验签（SHA1WithRSA，签名为Base64）
 */
public class RSAUtils {
    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    private static PublicKey publicKey(String base64Key) throws Exception {
        byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    public static byte[] encryptByPublicKey(byte[] data, String base64Key) throws Exception {
        PublicKey key = publicKey(base64Key);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encrypted = doFinal(cipher, data, ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11);
        return Base64.encode(encrypted, Base64.NO_WRAP);
    }

    /**
     * data is Base64 text of what the private key encrypted. Null when it can't be decrypted.
     */
    public static byte[] decryptByPublicKey(byte[] data, String base64Key) {
        try {
            PublicKey key = publicKey(base64Key);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return doFinal(cipher, Base64.decode(data, Base64.DEFAULT), ((RSAPublicKey) key).getModulus().bitLength() / 8);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }

    public static boolean verify(byte[] data, String base64Key, String sign) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(publicKey(base64Key));
        signature.update(data);
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }

    private static byte[] doFinal(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
