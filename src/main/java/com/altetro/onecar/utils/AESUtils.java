/*
 * Encrypts and decrypts text with AES/CBC/PKCS7Padding and standard Base64, which inserts line
 * breaks and is also what the decoder expects. A single instance keeps the key from the first
 * getInstance call and uses the fixed ivParameter for all of its methods. The static encrypt
 * instead takes an explicit key, which must be 16 characters, and an explicit IV. The decrypt
 * methods catch every failure and return null rather than throwing.
 */
package com.altetro.onecar.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密解密
 */
public class AESUtils {

    private static AESUtils instance = null;
    private String sKey;
    /**
     * Must be 16 bytes long for CBC. Encrypt and decrypt both read it, so text round-trips only
     * through instance methods or through a matching IV.
     */
    private String ivParameter = "lzyzgqlxllqfcfzk";   //16 字节

    private AESUtils(String skey) {
        this.sKey = skey;
    }

    /**
     * The key is stored only on the first call. Later calls with a different key get back the
     * instance holding the first key.
     */
    public static AESUtils getInstance(String skey) {
        if (instance == null) {
            instance = new AESUtils(skey);
        }
        return instance;
    }

    /**
     * 加密
     *
     * @param sSrc 原文
     * @param skey 密钥
     * @param iv   向量
     * @return 密文
     */
    public static String encrypt(String sSrc, String skey, String iv) throws Exception {
        // A missing key, or one not exactly 16 characters long, gives null instead of an
        // exception. The key bytes come from the platform default charset.
        if (skey == null) {
            return null;
        }
        //判断key是否为16位
        if (skey.length() != 16) {
            return null;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] raw = skey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // An iv string that does not yield 16 bytes makes init throw, and that exception
        // propagates to the caller.
        IvParameterSpec ivParameterSpec = new   IvParameterSpec(iv.getBytes());//使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);//此处使用BASE64做转码功能
    }

    /**
     * 加密
     */
    public String encrypt(String sSrc) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // No length check is made here. A stored key whose bytes are not 16, 24 or 32 long makes
        // init throw to the caller.
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec ivParameterSpec = new   IvParameterSpec(ivParameter.getBytes());//使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        return Base64.encodeToString(encrypted, Base64.DEFAULT);//此处使用BASE64做转码功能
    }

    /**
     * 解密，失败时返回null
     */
    public String decrypt(String sSrc) throws Exception {
        try {
            // ASCII bytes match encrypt's default-charset bytes for ASCII keys, so such keys
            // decrypt what encrypt produced.
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new   IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);//先用base64解密
            // The inner catch handles bad padding from a wrong key or damaged data. The outer
            // catch handles key, IV and Base64 errors. Both give null.
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 使用指定密钥解密，失败时返回null
     */
    public String decrypt(String sSrc, String skey) throws Exception {
        // Same as the one-argument decrypt, but with the caller's key and still the field IV. It
        // pairs with the static encrypt only when that call used the same IV string.
        try {
            byte[] raw = skey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new   IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);//先用base64解密
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new   String(original, "utf-8");
                return originalString;
            } catch (Exception e) {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

}
