/*
 * Reads the saved debug settings as a DebugInfo, creating and storing a default instance when none
 * exists, so callers never get null.
 */
package com.didi.rider.app.debug;

import android.content.Context;

public class DebugInfoStorage extends com.didi.app.nova.foundation.storage.BaseStorage {

    public DebugInfoStorage(Context context) {
        super(context);
    }

    @Override
    public Object getData() {
        return getDebugInfo();
    }

    public DebugInfo getDebugInfo() {
        // Calls super.getData() rather than getData(), because this class's getData() delegates
        // here and would recurse.
        DebugInfo debugInfo = (DebugInfo) super.getData();
        if (debugInfo == null) {
            debugInfo = new DebugInfo();
            setData(debugInfo);
        }
        return debugInfo;
    }
}
