/*
 * Before each test a fresh RiderServer is started and NetTestSupport points the host setting and
 * sign-in at it. Each test sets the server's failure mode, calls a service made by
 * RpcServiceFactory, and waits through Recorder.await for whichever callback fires.
 */
package com.didi.rider.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.rider.net.api.UserRpcService;
import com.didi.rider.net.entity.user.UserInfoEntity;
import com.didi.rider.server.RiderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;

/**
 * The services of net/api made by RpcServiceFactory, against the rider server stand-in on a
 * loopback port: the ways that a call fails. The app's own
 * Application (the manifest's) starts, so the host's services are there as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RpcServicesTest {

    /**
     * This is a new server for each test, stopped in stopServer. The lost-connection test stops it
     * before its call, so stopServer stops it a second time there.
     */
    private RiderServer server;

    @Before
    public void startServer() {
        server = RiderServer.start();
        NetTestSupport.pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Records one callback and the thread that it ran on. */
    private static class Recorder<T> extends RiderRpcCallback<T> {
        T result;
        SFRpcException failure;
        /**
         * A non-null thread is the signal that some callback ran; await polls on it.
         */
        Thread thread;

        @Override
        public void onRpcSuccess(T result, long time) {
            this.result = result;
            thread = Thread.currentThread();
        }

        @Override
        public void onRpcFailure(SFRpcException e) {
            failure = e;
            thread = Thread.currentThread();
        }

        Recorder<T> await() throws InterruptedException {
            // Polling lasts at most 200 rounds of 50 ms, about ten seconds. Each round drains the
            // main looper, so callbacks posted there run on this test thread.
            for (int i = 0; i < 200 && thread == null; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no callback", thread != null);
            return this;
        }
    }

    @Test
    public void aServerErrorFailsTheCall() throws Exception {
        // A server put down answers with an error status. The call must fail with an IOException
        // cause and a message naming 503.
        server.setDown(true);
        Recorder<UserInfoEntity> user = new Recorder<>();
        RpcServiceFactory.createService(UserRpcService.class).getUserInfo(user);

        assertTrue(user.await().failure.getCause() instanceof IOException);
        assertTrue(user.failure.getMessage(), user.failure.getMessage().contains("503"));
    }

    @Test
    public void anExpiredLoginIsPublishedAsAnInvalidToken() throws Exception {
        // This expires the very token NetTestSupport signed the rider in with, so the next call's
        // session is stale.
        server.expireSession(NetTestSupport.TOKEN);
        Recorder<UserInfoEntity> user = new Recorder<>();
        RpcServiceFactory.createService(UserRpcService.class).getUserInfo(user);

        assertEquals(RiderServer.ERRNO_LOGIN_EXPIRED, user.await().failure.getResponse().getErrorCode());
        // Besides failing the callback, the expiry must be left in RpcErrorRepo as its last error,
        // counted as an invalid token.
        assertTrue(RpcErrorRepo.getInstance().isTokenInvalid(RpcErrorRepo.getInstance().getLastError()));
    }

    @Test
    public void aLostConnectionFailsTheCallAfterItsRetries() throws Exception {
        server.stop();
        Recorder<UserInfoEntity> user = new Recorder<>();
        RpcServiceFactory.createService(UserRpcService.class).getUserInfo(user);

        // The second await returns at once because thread is already set, so it only re-reads the
        // same failure.
        assertTrue(String.valueOf(user.await().failure.getCause()), user.await().failure.getCause() instanceof java.io.IOException);
    }
}
