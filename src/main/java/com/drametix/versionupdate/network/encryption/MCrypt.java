/*
 * Encrypts text to AES-CBC ciphertext with PKCS5 padding and decrypts hex-encoded ciphertext back
 * to raw bytes, both with key and IV specs built once per instance from the class constants.
 * Callers apply the public bytesToHex after encrypt, while decrypt runs the private hexToBytes
 * itself and leaves turning the bytes into text to its caller.
 */
package com.drametix.versionupdate.network.encryption;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request JSON and decrypts server replies with AES-CBC; the wire form is the hex string
 * that encrypt followed by bytesToHex gives, and decrypt takes that string back.
 */
public class MCrypt {

    private static final String KEY = "vUpdate#Key2024!";
    private static final String IV = "vUpdate#IvSalt16";

    private final SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
    private final IvParameterSpec ivSpec = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));

    public byte[] encrypt(String text) throws Exception {
        // A new Cipher on each call means calls never share cipher state.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decrypt(String hex) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(hexToBytes(hex));
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xff turns the signed byte into 0..255 first, so -1 prints as "ff" and
            // 10 as "0a", always two digits.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    private static byte[] hexToBytes(String hex) {
        // Each byte takes two hex digits, so an odd-length input drops its last digit.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }
}
