package com.didichuxing.tracklib.component.report;

import com.didichuxing.tracklib.util.Logger;

/** Reports problems with the risk models: a model that could not be read, a feature it lacks. */
public final class Reporter {
    private Reporter() {
    }

    /**
     * Only logs through Logger; nothing goes to a server from here.
     */
    public static void reportError(int modelType, String message) {
        Logger.logWithTag("Reporter", "model " + modelType + ": " + message);
    }

    public static void reportMissingFeature(int modelType) {
        Logger.logWithTag("Reporter", "model " + modelType + ": missing feature");
    }
}
