// Stand-in for the upgrade SDK's logging hook: the app hands in where the SDK's lines go.
package com.didi.upgrade.sdk;

public final class Logger {
    public interface Log {
        void log(String tag, String message);
    }

    private Logger() {
    }
}
