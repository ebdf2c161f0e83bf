/*
 * Decrypts Base64 text with DES under a key given as a string. decryptString Base64-decodes the
 * text, decrypt builds a DES secret key from the stored key bytes and runs a new Cipher in decrypt
 * mode over the bytes, and the plaintext bytes are turned back into a String. The key bytes are
 * the only state, fixed at construction.
 */
package com.evtanix.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 采用DES方式对数据解密
 *
 */
public class DESCrypt {


    /**
     * DESKeySpec uses the first 8 of these bytes and throws InvalidKeyException when fewer than 8
     * are present.
     */
    private byte[] keyBytes;


    public DESCrypt(String key) {
        // Encoded with the platform default charset.
        this.keyBytes = key.getBytes();
    }

    public byte[] decrypt(byte[] raw) throws InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The key factory, key and cipher are built again on every call, so calls share no cipher
        // state.
        SecureRandom random = new SecureRandom();
        DESKeySpec des = new DESKeySpec(keyBytes);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(des);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key, random);
        // Decrypts the whole input in one step; input that is not whole 8-byte blocks, or whose
        // padding does not check out, ends in one of the declared exceptions.
        return cipher.doFinal(raw);
    }

    public String decryptString(String text) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] ret = decodeToBytes(text);
        ret = decrypt(ret);
        // Decrypted bytes are decoded with the platform default charset.
        return new String(ret);
    }


    /**
     * <p>Decode bytes.</p>
     *
     * @param str a {@link String} object.
     * @return the decoded bytes, or null if str is null.
     */
    public static byte[] decodeToBytes(String str) {
        // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException.
        return str == null ? null : Base64.decode(str, 0);
    }
}
