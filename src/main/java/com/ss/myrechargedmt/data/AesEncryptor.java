/*
 * Encrypts text into a single Base64 string with a key derived from a passphrase. Each call draws
 * a fresh IV, so the same text and passphrase give different output every time.
 */
package com.ss.myrechargedmt.data;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with the first 16 bytes of SHA-256(passphrase) as key; the random IV is
 * written before the cipher bytes and both are Base64 encoded without wrapping.
 */
public class AesEncryptor {
    public String encrypt(String text, String passphrase) throws Exception {
        // The UTF-8 passphrase is hashed and cut to 16 bytes, which gives a 128-bit AES key.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes("UTF-8")), 16);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        // A 5-byte text pads to 16 cipher bytes, so out holds 32 bytes and encodes to 44
        // characters; a reader must split off the first 16 bytes as the IV.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
