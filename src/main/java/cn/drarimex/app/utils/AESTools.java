/*
 * Turns a string into URL-safe ciphertext or a hex digest. encrypt runs AES/CBC/PKCS5Padding with
 * the class's fixed key and IV, Base64-encodes the bytes through BytesHandler.getChars and
 * URL-encodes that text as UTF-8. md5 returns the lowercase hex MD5 of the UTF-8 bytes. Both
 * methods return an empty string when one of their caught exceptions occurs.
 */
package cn.drarimex.app.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AESTools {
    /**
     * 算法配置
     */
    private static final String KEY = "YOUR_AES_KEY_16B";
    /**
     * KEY must encode to 16, 24 or 32 bytes and IV to exactly 16 bytes, or cipher.init throws and
     * encrypt returns an empty string.
     */
    private static final String IV = "YOUR_AES_IV_16BY";


    /**
     * AES加密
     *
     * @param str 密码字符串
     * @return 加密后字符串
     */
    public static String encrypt(String str) {
        String encryptStr = "";
        try {
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // Padding rounds the output up to whole 16-byte blocks. A 5-byte input gives 16 bytes,
            // which encode to 24 Base64 chars, and a 16-byte input gains a full padding block of
            // its own. A null str throws NullPointerException, which the catch does not cover.
            final byte[] bytes = cipher.doFinal(str.getBytes());
            char[] chars = BytesHandler.getChars(bytes);
            encryptStr = new String(chars);
            // Base64 text may hold '+', '/' and '=', which become %2B, %2F and %3D, so the value
            // survives inside a URL query.
            return URLEncoder.encode(encryptStr, "utf-8");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException |
                 InvalidAlgorithmParameterException | UnsupportedEncodingException |
                 IllegalBlockSizeException | BadPaddingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * MD5加密
     *
     * @param src 密码字符串
     * @return 加密后字符串
     */
    public static String md5(String src) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(src.getBytes(StandardCharsets.UTF_8));
            byte[] bytes = messageDigest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte e : bytes) {
                // The mask turns a negative byte such as -1 into 255 instead of a sign-extended
                // int. Values under 16, such as 10 giving "a", get a leading zero, so each byte
                // yields two chars and the 16-byte digest yields 32.
                int hex = e & 0xFF;
                if (Integer.toHexString(hex).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(hex));
                } else {
                    hexString.append(Integer.toHexString(hex));
                }
            }
            return hexString.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
