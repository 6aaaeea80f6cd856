package com.didi.push.logging;

import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.logging.c_2;

/**
 * The push SDK's log, through the SDK logger "Push".
 */
public class Logger {

    private static final c_2 logger = LoggerFactory.getLogger("Push");

    public static void log(String message) {
        logger.info(message);
    }
}
