package com.didi.beatles.im.access.utils;

/**
 * Stand-in for the IM SDK's per-business settings; the app uses the defaults.
 */
public class IMBusinessConfig {
}
