/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, deriving both the key and the IV from
 * one string. Any cipher failure is printed and rethrown as IOException.
 */
package com.selvatra.sofalogger.storage;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {


    private final SecretKeySpec keySpec;
    private final IvParameterSpec ivSpec;

    public static byte[] encrypt(String key, String data) throws IOException {
        // The data string is turned into bytes with the platform default charset.
        return new AesCipher(key).encrypt(data.getBytes());
    }

    public AesCipher(String key) {
        // The key is the first 16 bytes of the string, zero-padded when shorter, which gives a
        // 128-bit AES key. The full byte array of the string is passed as the IV.
        byte[] skey = key.getBytes();
        byte[] cloneKey = new byte[16];
        System.arraycopy(skey, 0, cloneKey, 0, Math.min(16, skey.length));
        keySpec = new SecretKeySpec(cloneKey, "AES");
        ivSpec = new IvParameterSpec(skey);
    }

    public byte[] encrypt(byte[] text) throws IOException {

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(text);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }

    }
}
