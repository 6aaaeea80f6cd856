// Stand-in for the face SDK's core: the set-up and the check that runs now.
package com.didichuxing.diface.core;

import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;

public class DiFaceFacade {

    private static final DiFaceFacade INSTANCE = new DiFaceFacade();

    private DiFaceConfig config;
    private DiFaceParam param;
    private String sessionId;

    public static DiFaceFacade getInstance() {
        return INSTANCE;
    }

    public void init(DiFaceConfig config) {
        this.config = config;
    }

    public DiFaceConfig getConfig() {
        return config;
    }

    /** The test backend is used while the app runs its debug set-up. */
    public boolean isTestEnvironment() {
        return config != null && config.isDebug();
    }

    public DiFaceParam getParam() {
        return param;
    }

    public void setParam(DiFaceParam param) {
        this.param = param;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void report(String eventId) {
        DiFaceCore.getInstance().reportEvent(eventId);
    }
}
