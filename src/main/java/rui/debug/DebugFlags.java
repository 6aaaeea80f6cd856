package rui.debug;

/**
 * Switch for the widget kit's debug checks and logs; off unless the app turns it on.
 */
public class DebugFlags {

    /**
     * Volatile so a change made on one thread is seen by checks on others.
     */
    private static volatile boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    /**
     * Reads the same flag as isEnabled.
     */
    public static boolean isDebug() {
        return sEnabled;
    }
}
