/*
 * Callback and error-repo rules are exercised directly, without a network. Recorder collects what
 * the callback forwards, and reply builds a RiderResponse by hand. ServerClock and RpcErrorRepo
 * are static or singleton state that lives for the whole JVM. That is why the latency test resets
 * the sample count before recording.
 */
package com.didi.rider.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.rider.net.api.RiderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/** The rules that every call's result passes through: error codes, the error repo, the server clock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RpcRulesTest {

    /**
     * Results and failures are kept in lists, so a test can tell how many of each the callback
     * passed on.
     */
    private static class Recorder<T> extends RiderRpcCallback<T> {
        final List<T> results = new ArrayList<>();
        final List<SFRpcException> failures = new ArrayList<>();

        @Override
        public void onRpcSuccess(T result, long time) {
            results.add(result);
        }

        @Override
        public void onRpcFailure(SFRpcException e) {
            failures.add(e);
        }
    }

    private static <T> RiderResponse<T> reply(int errno, T data, long time) {
        RiderResponse<T> reply = new RiderResponse<>();
        reply.errno = errno;
        // For example reply(1012, 7, 0) gets errmsg "error 1012", while errno 0 gets "ok".
        reply.errmsg = errno == 0 ? "ok" : "error " + errno;
        reply.data = data;
        reply.time = time;
        return reply;
    }

    @Test
    public void successHandsOnTheDataAndSetsTheServerClock() {
        Recorder<String> callback = new Recorder<>();

        callback.onSuccess(reply(0, "trip", 1_000_000L));

        assertEquals("trip", callback.results.get(0));
        long now = ServerClock.getServerTimeSeconds();
        // The window of 1_000_000 to 1_000_002 allows the clock up to two seconds of drift between
        // being set and being read.
        assertTrue("server time " + now, now >= 1_000_000L && now <= 1_000_002L);
    }

    @Test
    public void averageLatencyCountsOnlyRecordedSamples() {
        // The count is zeroed first so samples left by other tests in the same JVM don't enter the
        // average.
        ServerClock.sampleCount = 0;
        for (int i = 0; i < 3; i++) {
            ServerClock.recordLatency(200);
        }
        // half of the 200 ms round trip
        assertEquals(100, ServerClock.averageLatency());
    }

    @Test
    public void failedDataIsHandedOnOnlyForTheExactClass() {
        Recorder<Object> callback = new Recorder<>();
        SFRpcException failure = new SFRpcException(reply(1012, (Object) 7, 0));

        // The data 7 is an Integer, so asking for Integer.class returns it. Number.class, a
        // supertype, returns null, and so does an exception built from a code and message with no
        // reply. The raw Class casts only make the calls compile against Object.
        assertEquals(7, callback.getDataOnRpcFailure(failure, (Class) Integer.class));
        assertNull(callback.getDataOnRpcFailure(failure, (Class) Number.class));
        assertNull(callback.getDataOnRpcFailure(new SFRpcException(-1, "no reply"), (Class) Integer.class));
    }

    @Test
    public void blockedStatesAndSubscribersFollowTheLastError() {
        RpcErrorRepo repo = RpcErrorRepo.getInstance();
        List<Integer> seen = new ArrayList<>();
        // Only errors that pass isTokenInvalid reach the subscriber, so seen shows which of the
        // two errors counts as an invalid token.
        Disposable subscription = repo.subscribeToErrors(repo::isTokenInvalid, e -> seen.add(e.mErrorNo), Throwable::printStackTrace);

        repo.setRpcError(new RpcErrorRepo.RpcErrorModel(334, "new rider", ""));
        assertTrue(repo.isCurrentUserBlocked());
        assertTrue(repo.isGreenHandGuide(repo.getLastError()));
        // Setting 302 replaces the 334 error, and the blocked state follows it back to false.
        repo.setRpcError(new RpcErrorRepo.RpcErrorModel(302, "expired", ""));
        assertFalse(repo.isCurrentUserBlocked());
        // Queued main-looper work is drained before disposing, so any delivery waiting there
        // reaches seen first.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        subscription.dispose();

        // Only 302 arrives; the 334 error did not pass the isTokenInvalid filter.
        assertEquals(java.util.Collections.singletonList(302), seen);
    }
}
