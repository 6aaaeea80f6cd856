/*
 * Runs SignatureInterceptor against a fake chain that records the request it forwards and answers
 * 200. The test then compares the signature header with Signer.sign over the expected parameters.
 * keys builds that expected map from strings such as x1 (parameter x with value 1), each mapped to
 * an empty value.
 */
package com.didi.security.wireless.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.didi.security.wireless.Signer;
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
import java.util.HashMap;
import java.util.Map;

/** Which parameters the signature covers, and that the body still goes out whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignatureInterceptorTest {

    /**
     * The request the interceptor passed on; each send overwrites it.
     */
    private HttpRpcRequest sent;

    /**
     * intercept runs synchronously, so sent is set by the time this returns.
     */
    private void send(HttpRpcRequest request) throws IOException {
        new SignatureInterceptor().intercept(new RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse>() {
            @Override
            public HttpRpcRequest getRequest() {
                return request;
            }

            @Override
            public HttpRpcResponse proceed(HttpRpcRequest next) {
                sent = next;
                return new HttpRpcResponse.Builder().setRequest(next).setStatus(200).build();
            }
        });
    }

    private static Map<String, String> keys(String... keys) {
        Map<String, String> map = new HashMap<>();
        for (String key : keys) {
            map.put(key, "");
        }
        return map;
    }

    @Test
    public void formPostIsSignedOverQueryAndBodyAndKeepsItsBody() throws IOException {
        // Query x=1 plus form body b=2&c=a%20b: the expected set is x1, b2 and "ca b", so form
        // values are signed URL-decoded.
        send(new HttpRpcRequest.Builder().setUrl("http://127.0.0.1/a?x=1")
                .post(HttpBody.newInstance(MimeType.APPLICATION_FORM_URLENCODED, "b=2&c=a%20b")).build());

        assertEquals(Signer.sign(keys("x1", "b2", "ca b"), "sig_err"), sent.getHeader(Signer.SIGNATURE_HEADER));
        // The body read back must still be the original encoded text, so reading the body to sign
        // it must not consume it.
        assertEquals("b=2&c=a%20b", new String(StreamUtils.readBytes(sent.getEntity().getContent()), StandardCharsets.UTF_8));
    }

    @Test
    public void jsonPostIsSignedOverItsQueryOnly() throws IOException {
        send(new HttpRpcRequest.Builder().setUrl("http://127.0.0.1/a?x=1")
                .post(HttpBody.newInstance(MimeType.APPLICATION_JSON, "{\"b\":2}")).build());

        // The JSON body is not parsed into parameters; only x1 from the query counts.
        assertEquals(Signer.sign(keys("x1"), "sig_err"), sent.getHeader(Signer.SIGNATURE_HEADER));
    }

    @Test
    public void getIsSignedOnceOverItsQueryAndNotWithoutOne() throws IOException {
        send(new HttpRpcRequest.Builder().get("http://127.0.0.1/a?k=v")
                .addHeader(Signer.SIGNATURE_HEADER, "old").build());
        assertEquals(1, countSignatures());
        assertEquals(Signer.sign(keys("kv"), "sig_err"), sent.getHeader(Signer.SIGNATURE_HEADER));

        // A URL ending in ? has no parameters, and then no signature header is set.
        send(new HttpRpcRequest.Builder().get("http://127.0.0.1/a?").build());
        assertNull(sent.getHeader(Signer.SIGNATURE_HEADER));
    }

    private int countSignatures() {
        int count = 0;
        // Counts the headers whose a() equals the signature header key.
        for (com.didichuxing.foundation.net.http.h header : sent.getHeaders()) {
            count += header.a().equals(Signer.SIGNATURE_HEADER) ? 1 : 0;
        }
        return count;
    }
}
