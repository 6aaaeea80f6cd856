/*
 * Stateless singleton that answers each log folder request by calling the static
 * RiderApplicationLifeCycle.getBamaiLogFolderPath, so the path is looked up anew every time.
 */
package com.didi.rider.app.application;

import com.didi.nova.monitor.ILogStorage;

final class RiderApplicationLifeCycleLambda2 implements ILogStorage.ILogFolderPath {
    static final ILogStorage.ILogFolderPath instance = new RiderApplicationLifeCycleLambda2();

    private RiderApplicationLifeCycleLambda2(){}

    @Override
    public String getBamaiLogFolderPath() {
        return RiderApplicationLifeCycle.getBamaiLogFolderPath();
    }
}
