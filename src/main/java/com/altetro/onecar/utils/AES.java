/*
 * Encrypts and decrypts strings and files with AES, reporting any failure as a null result after
 * logging it through handleException. The string methods read one static key shared by every
 * instance and changed by setKey. getSecretKey pads that key to 32 characters, and the cipher runs
 * AES/ECB with PKCS7 padding over UTF-8 bytes, with Base64 output that has no line wrapping. The
 * file methods instead take their own seed key and stream data through a CBC cipher built by
 * initFileAESCipher. Text encrypted by one path cannot be decrypted by the other.
 */
package com.altetro.onecar.utils;

import android.util.Base64;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    public static final String AES_KEY_TAG = "aesKeyTag";
    public static final String NET_KEY = "cWR6ci4xMjM=";
    public static final String OFFLINE_MAX_SIZE_TAG = "offlineMaxSizeTag";

    /**
     * 秘钥关键字，用于获取SecretKey对象
     */
    private static final String KEY_ALGORITHM = "AES";
    /**
     * 加密、解密算法
     */
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";
    /**
     * 默认值
     */
    private static final String DEFAULT_VALUE = "0";
    /**
     * 秘钥长度
     */
    public static final int SECRET_KEY_LENGTH = 32;

    /**
     * 默认秘钥
     */
    private static String secretKey = "<AES_SECRET_KEY>";

    private static final String TAG = AES.class.getSimpleName() + " --> ";

    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    private static AES instance;

    /**
     * Creates the shared instance on first use. The key lives in a static field, so every instance
     * encrypts with the same key anyway.
     */
    public static AES getInstance() {
        if (instance == null) {
            instance = new AES();
        }
        return instance;
    }

    /**
     * 设置秘钥
     */
    public AES setKey(String secretKey) {
        // Writes the static key, so every later encrypt or decrypt call, from any instance, uses
        // it. Returning this allows chaining, as in getInstance().setKey(k).encrypt(s).
        AES.secretKey = secretKey;
        return this;
    }

    /**
     * 加密
     */
    public String encrypt(String sourceData) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // The key spec is derived again from the current static key on each call, so a setKey
            // takes effect at once.
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(secretKey));

            byte[] encrypt = cipher.doFinal(sourceData.getBytes(CHARSET_UTF8));
            return base64Encode(encrypt);
        } catch (Exception e) {
            handleException(e);
        }
        // Reached on any exception, for example a null sourceData or a key whose byte length makes
        // init throw.
        return null;
    }

    /**
     * 解密
     */
    public String decrypt(String sourceData) {
        try {
            // Base64 is decoded before the cipher is built. Malformed Base64, or a wrong key that
            // leaves bad padding, ends in the null return below.
            byte[] debase64 = base64Decode(sourceData);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(secretKey));
            byte[] decrypt = cipher.doFinal(debase64);
            return new String(decrypt, CHARSET_UTF8);
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    /**
     * 生成秘钥对象
     * @param secretKey 秘钥
     * @return 返回SecretKeySpec，该对象可以作为上面init/update/doFinal参数传递
     */
    public static SecretKeySpec getSecretKey(String secretKey) {
        // Example: key "abc" has 3 characters, so 29 "0" characters are appended to give 32, which
        // is 32 bytes for ASCII. AES accepts only 16, 24 or 32 key bytes, so a longer key, or one
        // with non-ASCII characters, can make cipher init throw.
        String trueSecretKey = toMakeKey(secretKey, SECRET_KEY_LENGTH, DEFAULT_VALUE);

        return new SecretKeySpec(trueSecretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
    }

    /**
     * 解决秘钥不足32为问题
     */
    private static String toMakeKey(String secretKey, int length, String value) {
        // Lengths are counted in chars, not bytes. A null key throws here, and that exception
        // reaches the caller's catch.
        int k = secretKey.length();
        if (k < length) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(secretKey);
            for (int i = 0; i < length - k; i++) {
                stringBuilder.append(value);
            }
            return stringBuilder.toString();
        }
        return secretKey;
    }

    /**
     * BASE64 解码
     */
    public static byte[] base64Decode(String sourceData) {
        return Base64.decode(sourceData, Base64.NO_WRAP);
    }

    /**
     * BASE64 编码
     */
    public static String base64Encode(byte[] encryptData) {
        return Base64.encodeToString(encryptData, Base64.NO_WRAP);
    }

    /**
     * Prints the stack trace and logs the exception at debug level. Every caller then returns
     * null, so callers must null-check results.
     */
    private static void handleException(Exception e) {
        e.printStackTrace();
        Log.d(TAG, TAG + e);
    }

    /**
     * 加密文件
     *
     * @param fromFile       加密文件
     * @param toFileDir      加密生成文件目录
     * @param toFileName     加密生成文件名称
     * @param encryptSeedKey 加解密密钥
     * @return 加密后文件
     */
    public static File encryptFile(File fromFile, String toFileDir, String toFileName, String encryptSeedKey) {
        try {
            // Plaintext is read through a CipherInputStream, so the bytes written to toFile are
            // already encrypted. An existing toFile is overwritten.
            File toFile = new File(toFileDir, toFileName);
            FileOutputStream fos = new FileOutputStream(toFile);
            Cipher cipher = initFileAESCipher(encryptSeedKey, Cipher.ENCRYPT_MODE);
            FileInputStream fis = new FileInputStream(fromFile);
            CipherInputStream cis = new CipherInputStream(fis, cipher);
            byte[] cache = new byte[2048];
            int nRead;
            // Copies in 2048-byte chunks until read returns -1. The final padded block is only
            // produced when the input is exhausted.
            while ((nRead = cis.read(cache)) != -1) {
                fos.write(cache, 0, nRead);
                fos.flush();
            }
            // Closing the CipherInputStream also closes fis.
            cis.close();
            closeStream(fos);
            return toFile;
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    /**
     * 解密文件
     *
     * @param fromFile         解密文件
     * @param toFileDir        解密生成文件目录
     * @param toFileName       解密生成文件名称
     * @param decryptSeedKey   加解密密钥
     * @return 解密后的文件
     */
    public static File decryptFile(File fromFile, String toFileDir, String toFileName, String decryptSeedKey) {
        try {
            // Decryption runs in the opposite direction to encryptFile: raw ciphertext is read and
            // written through a CipherOutputStream.
            File toFile = new File(toFileDir, toFileName);
            Cipher cipher = initFileAESCipher(decryptSeedKey, Cipher.DECRYPT_MODE);
            FileInputStream fis = new FileInputStream(fromFile);
            FileOutputStream fos = new FileOutputStream(toFile);
            CipherOutputStream cos = new CipherOutputStream(fos, cipher);
            byte[] cache = new byte[2048];
            int nRead;
            // read returns -1 at end of file. A read of 0 bytes just writes nothing and loops
            // again.
            while ((nRead = fis.read(cache)) >= 0) {
                cos.write(cache, 0, nRead);
                cos.flush();
            }
            // Closing the CipherOutputStream finishes the cipher: the last block is unpadded and
            // written only here, and fos is closed too. A wrong key or corrupted data surfaces as
            // an exception at this point.
            cos.close();
            closeStream(fis);
            return toFile;
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    private static Cipher initFileAESCipher(String seedKey, int mode) {
        try {
            SecretKeySpec secretKeySpec = getSecretKey(seedKey);
            // Uses CBC with PKCS5Padding, unlike the ECB used for strings, but derives the key the
            // same way as getSecretKey. The IV is a fresh array of block size (16 bytes), built
            // identically for both modes, so files encrypted here decrypt here with the same seed
            // key.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] initParam = new byte[cipher.getBlockSize()];
            IvParameterSpec ivParameterSpec = new IvParameterSpec(initParam);
            cipher.init(mode, secretKeySpec, ivParameterSpec);
            return cipher;
        } catch (Exception e) {
            handleException(e);
        }
        return null;
    }

    /**
     * 关闭IO流
     */
    private static void closeStream(Closeable closeable) {
        // A null argument is ignored, and a failure to close is only logged.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                handleException(e);
            }
        }
    }
}
