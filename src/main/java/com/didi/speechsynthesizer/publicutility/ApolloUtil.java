package com.didi.speechsynthesizer.publicutility;

import com.didichuxing.apollo.sdk.a_2;
import com.didichuxing.apollo.sdk.k;

/**
 * The speech synthesizer's remote toggles.
 */
public class ApolloUtil {
    private static final String TOGGLE_ONLINE = "Android_tts_param_online";

    /**
     * On when the remote toggle asks for the server and the embedded engine together.
     */
    public static boolean isAllowServerTTS() {
        k toggle = a_2.a(TOGGLE_ONLINE);
        return toggle != null && toggle.b();
    }

    /**
     * The longest text that the embedded engine takes before the server speaks it; 0 when unset.
     */
    public static int getTextMaxLength() {
        k toggle = a_2.a(TOGGLE_ONLINE);
        // Gives 0 when the toggle is missing or off, or has nothing to look up; a missing
        // textMaxLength also gives 0.
        if (toggle == null || !toggle.b() || toggle.c() == null) {
            return 0;
        }
        return toggle.c().a("textMaxLength", 0).intValue();
    }
}
