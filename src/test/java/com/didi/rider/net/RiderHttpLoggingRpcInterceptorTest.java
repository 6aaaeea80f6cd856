/*
 * The interceptor is driven through a hand-built chain. The chain records the request it is asked
 * to proceed with and answers with a fixed 200 JSON reply. Log lines go into a list through the
 * logger method reference, so tests check both what was logged and what was forwarded.
 */
package com.didi.rider.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.rider.data.user.UserRepo;
import com.didichuxing.foundation.codec.StreamUtils;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** What the logging step adds to a call and that the body it logs still reaches the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiderHttpLoggingRpcInterceptorTest {

    /**
     * Each string the interceptor hands its logger is appended here; an empty list means nothing
     * was logged.
     */
    private final List<String> logged = new ArrayList<>();
    /**
     * This holds the request that actually reached proceed, which carries any headers the
     * interceptor added, not the one the test built.
     */
    private HttpRpcRequest sent;

    private HttpRpcResponse call(RiderHttpLoggingRpcInterceptor.Level level, final String reply) throws IOException {
        RiderHttpLoggingRpcInterceptor interceptor = new RiderHttpLoggingRpcInterceptor(logged::add).setLevel(level);
        // A form-encoded POST body of status=1 gives the body log something recognisable to look
        // for.
        HttpRpcRequest request = new HttpRpcRequest.Builder().setUrl("http://127.0.0.1/trip/delivery/list")
                .post(HttpBody.newInstance(MimeType.APPLICATION_FORM_URLENCODED, "status=1")).build();
        return interceptor.interceptRequest(new RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public HttpRpcRequest getRequest() {
                return request;
            }

            @Override
            public HttpRpcResponse proceed(HttpRpcRequest next) {
                // Capturing next rather than the original request is what lets the header test see
                // the city header the interceptor added.
                sent = next;
                return new HttpRpcResponse.Builder().setRequest(next).setStatus(200).setReason("OK")
                        .setEntity(HttpBody.newInstance(MimeType.APPLICATION_JSON, reply)).build();
            }
        });
    }

    @Test
    public void theBodyIsLoggedAndStillReadableByTheCaller() throws IOException {
        HttpRpcResponse response = call(RiderHttpLoggingRpcInterceptor.Level.BODY, "{\"errno\":0}");

        // Reading the entity after logging must still yield the whole reply. This shows that
        // logging the body did not use up the stream the caller reads.
        assertEquals("{\"errno\":0}", new String(StreamUtils.readBytes(response.getEntity().getContent()), StandardCharsets.UTF_8));
        String entry = logged.get(0);
        // The first entry alone must hold both the request body and the response body. Passing it
        // as the message prints the log line when the check fails.
        assertTrue(entry, entry.contains("status=1") && entry.contains("{\"errno\":0}"));
    }

    @Test
    public void theCityHeaderGoesOutEvenWithLoggingOff() throws IOException {
        // signed out: no rider profile, so the city falls back to "0"
        UserRepo.getInstance().clearUserData();
        call(RiderHttpLoggingRpcInterceptor.Level.NONE, "{}");

        // The header is present even though Level.NONE kept the log list empty.
        assertEquals("0", sent.getHeader("soda-serve-cityid"));
        assertTrue(logged.isEmpty());
    }
}
