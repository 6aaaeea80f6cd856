// Stand-in for the face SDK: how the app sets the SDK up.
package com.didichuxing.diface;

import android.content.Context;

public class DiFaceConfig {

    private Context appContext;
    private boolean debug;

    public Context getAppContext() {
        return appContext;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        private final DiFaceConfig config = new DiFaceConfig();

        public Builder setAppContext(Context context) {
            config.appContext = context.getApplicationContext();
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public DiFaceConfig create() {
            return config;
        }
    }
}
