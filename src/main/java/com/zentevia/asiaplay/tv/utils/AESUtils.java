/*
 * decrypt is the only entry point; it builds a fresh Cipher on every call and turns every failure
 * into null.
 */
package com.zentevia.asiaplay.tv.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads values that an older version of the app stored encrypted: AES in CBC mode with PKCS#5
 * padding, the cipher text in Base64.
 */
public class AESUtils {

    /**
     * Returns the plain text, or null when there is nothing to decrypt or the value cannot be
     * decrypted with the given key and initialisation vector.
     */
    public static String decrypt(String key, String iv, String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Key and IV are the UTF-8 bytes of the strings. The key must come to 16, 24 or 32
            // bytes and the IV to 16, or init throws and null is returned.
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            // Malformed Base64, or a wrong key that usually shows up as a padding error, also ends
            // in the catch.
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
