package com.didi.rider.net;

import android.app.Application;

import com.didi.rider.app.debug.DebugInfo;
import com.didi.rider.app.debug.DebugInfoStorage;
import com.didi.rider.server.RiderServer;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.store.LoginStore;

import org.robolectric.RuntimeEnvironment;

/** A signed-in rider whose API host setting (the debug page's) points at the rider server stand-in. */
public final class NetTestSupport {
    public static final String TOKEN = "ticket-rider-42";

    private NetTestSupport() {
    }

    public static void pointAt(RiderServer server) {
        Application app = RuntimeEnvironment.getApplication();
        DebugInfo info = new DebugInfo();
        info.apiHost = server.baseUrl();
        // The host setting must be stored before NetConfig.init reads it. resetClient then drops
        // any client built for an earlier test's host.
        new DebugInfoStorage(app).setData(info);
        NetConfig.init(app);
        RpcServiceFactory.resetClient();
        // the end of a sign-in, as the login pages leave it
        BaseLoginSuccessResponse signedIn = new BaseLoginSuccessResponse();
        // RpcServicesTest expires this ticket, and LocationUploaderTest expects this cell as the
        // uploaded phone.
        signedIn.ticket = TOKEN;
        signedIn.uid = 42;
        signedIn.cell = "5550100";
        LoginStore.getInstance().saveLoginInfo(signedIn, new FragmentMessenger());
    }
}
