package com.didi.sdk.logging;

/**
 * The SDK's logger lookup under its short name; see {@link LoggerFactory#getLogger(String)}.
 */
public class d {

    public static SdkLogger a(String name) {
        return LoggerFactory.getLogger(name);
    }
}
