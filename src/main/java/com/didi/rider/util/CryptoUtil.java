/*
 * Encrypts bytes with DES under a string-derived key and renders byte arrays as uppercase
 * hexadecimal. The two are independent and can be chained as toHexString(desEncrypt(...)).
 */
package com.didi.rider.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUtil {

    /**
     * The key text becomes bytes in the platform default charset, and DESKeySpec uses the first 8
     * of them and rejects shorter keys. Any failure yields a zero-length array instead of null.
     */
    public static byte[] desEncrypt(byte[] src, String key) {
        try {
            // DES算法要求有一个可信任的随机数源
            SecureRandom sr = new SecureRandom();
            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            // 现在，获取数据并加密
            // 正式执行加密操作
            return cipher.doFinal(src);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "".getBytes();
    }

    /**
     * Each byte is masked to 0..255 and written as two uppercase digits, so -1 becomes FF and 10
     * becomes 0A.
     */
    public static String toHexString(byte b[]) {
        StringBuffer hexString = new StringBuffer(b.length);
        String plainText;
        for (int i = 0; i < b.length; i++) {
            plainText = Integer.toHexString(0xff & b[i]);
            if (plainText.length() < 2) {
                hexString.append(0);
            }
            hexString.append(plainText.toUpperCase());
        }
        return hexString.toString();
    }
}
