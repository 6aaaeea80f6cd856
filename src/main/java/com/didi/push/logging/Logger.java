package com.didi.push.logging;

import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.logging.SdkLogger;

/**
 * The push SDK's log, through the SDK logger "Push".
 */
public class Logger {

    private static final SdkLogger logger = LoggerFactory.getLogger("Push");

    public static void log(String message) {
        // Every message goes out at info level, under the one logger.
        logger.info(message);
    }
}
