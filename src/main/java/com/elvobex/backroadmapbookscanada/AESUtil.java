/*
 * Encrypts and decrypts strings with AES in CBC mode under one fixed key. encrypt draws a fresh
 * random IV, puts it in front of the cipher text and Base64-encodes the whole. decrypt splits that
 * same layout back into IV and cipher text.
 */
package com.elvobex.backroadmapbookscanada;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) for the credentials Login sends to the account server, which holds the
 * same key. The text is Base64 of a random 16-byte IV followed by the cipher text.
 */
public class AESUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "brmb-account-key".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String plainText) {
        try {
            byte[] iv = new byte[16];
            // A new IV on every call means the same input encrypts to different text each time;
            // decrypt recovers the IV from the first 16 bytes.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            // The output is IV then cipher text; for example, 5 input bytes pad to 16, giving 32
            // bytes and 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception as unchecked, so callers of encrypt handle no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /** Returns null when the text was not made by encrypt with this key. */
    public static String decrypt(String encryptedText) {
        try {
            byte[] in = Base64.decode(encryptedText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 bytes, or text that is not Base64, throws
            // IllegalArgumentException, which the catch turns into null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
