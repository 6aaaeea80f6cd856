// Stand-in for the maker's request-signing SDK (a native library in the product): signs a set of
// request parameters as the SHA-256 of its entries in key order.
package com.didi.security.wireless;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public final class Signer {
    /** The header that carries the signature. */
    public static final String SIGNATURE_HEADER = "wsgsig";

    private Signer() {
    }

    /** The signature of the parameters, or the fallback when they cannot be signed. */
    public static String sign(Map<String, String> params, String fallback) {
        if (params == null || params.isEmpty()) {
            return fallback;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder("sha256:");
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return fallback;
        }
    }
}
