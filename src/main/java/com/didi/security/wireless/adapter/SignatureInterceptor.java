/*
 * Signs outgoing GET and POST requests. Query-string parameters, plus form-encoded POST body
 * parameters, are parsed into a map and passed to Signer.sign, and the result is added as a
 * request header before the chain proceeds. dispatch is the single entry point: when the remote
 * toggle allows, it picks signGet or signPost by HTTP method. Other methods, an empty parameter
 * string or a failed signature let the request proceed without a new signature. For POST, the body
 * stream is read once and replaced with a rebuilt body holding the same text, so later stages
 * still have content to send.
 */
package com.didi.security.wireless.adapter;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.security.wireless.Signer;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpEntity;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.HttpRpcInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@ServiceProvider
public class SignatureInterceptor implements HttpRpcInterceptor {

    /**
     * Both sign paths write the signature under this one header name.
     */
    private static final String headerName = Signer.SIGNATURE_HEADER;

    @Override
    public RpcResponse intercept(RpcInterceptor.RpcChain chain) throws IOException {
        // The raw chain is handed to dispatch, whose typed signature assumes it carries
        // HttpRpcRequest and HttpRpcResponse.
        return dispatch(chain);
    }

    public SignatureInterceptor() {
        // Boolean.FALSE unboxes to false, so this block never runs and construction has no side
        // effects.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public HttpRpcResponse dispatch(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        // When the toggle does not allow it, every request proceeds exactly as received.
        if (Apollo.getToggle("wsg_sig_global_toggle", true).allow()) {
            String requestMethod = request.getMethod().name();
            if("GET".equals(requestMethod)){
                return signGet(chain, request);
            } else if("POST".equals(requestMethod)){
                return signPost(chain, request);
            } else {
                return chain.proceed(request);
            }
        } else {
            return chain.proceed(request);
        }
    }

    private HttpRpcResponse signGet(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain, HttpRpcRequest request) throws IOException {
        String url = request.getUrl();
        int start = url.indexOf("?");
        if (start > 0 && start + 1 < url.length()) {
            String param = url.substring(start + 1);
            if (!TextUtils.isEmpty(param)) {
                String sign = Signer.sign(parseParams(param), "sig_err");
                // "sig_err" is passed to Signer.sign as its second argument, and that value or an
                // empty result counts as failure, so the original request is sent.
                if (!TextUtils.isEmpty(sign) && !"sig_err".equals(sign)) {
                    HttpRpcRequest.Builder builder = chain.getRequest().newBuilder();
                    // Any header already present under this name is removed first, so the request
                    // carries only the fresh signature.
                    builder.removeHeaders(headerName);
                    builder.addHeader(headerName, sign);
                    return chain.proceed(builder.build());
                }
            }
        }
        return chain.proceed(request);
    }

    /**
     * 对URL参数和表单body参数签名，签名写入请求头
     */
    private HttpRpcResponse signPost(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain, HttpRpcRequest request) throws IOException {
        // 获取URL中的参数
        String urlParams = null;
        String url = request.getUrl();
        int start = url.indexOf("?");
        if(start > 0 && start + 1 < url.length()){
            String tmpParams = url.substring(start + 1);
            if(!TextUtils.isEmpty(tmpParams)){
                urlParams = tmpParams;
            }
        }
        // 获取body中的参数，避免读取body后，导致request中的body读取数据错误
        // 只有表单提交过来的参数才处理，否则不能正确获取到key=value参数
        HttpEntity body = request.getEntity();
        MimeType contentType = body.getContentType();
        String encoding = request.getHeader("Content-Encoding");
        // Only bodies that are not gzip-encoded and have subtype x-www-form-urlencoded are read,
        // since only those hold plain key=value pairs; for example body "c=3" with query "a=1"
        // gives "a=1&c=3" to sign.
        if ((encoding == null || !encoding.equalsIgnoreCase("gzip")) && "x-www-form-urlencoded".equals(contentType.getSubtype())) {
            String tmpBody = readBody(body.getContent());
            if(TextUtils.isEmpty(urlParams)){
                urlParams = tmpBody;
            } else {
                if(!TextUtils.isEmpty(tmpBody)){
                    urlParams += "&" + tmpBody;
                }
            }
            // Reading used up the original content stream, so the request is rebuilt with a new
            // body of the same content type holding the text just read; an empty read keeps the
            // original request.
            if(!TextUtils.isEmpty(tmpBody)){
                HttpBody rpcRequstBody = HttpBody.newInstance(body.getContentType(), tmpBody);
                request = request.newBuilder().post(rpcRequstBody).build();
            }
        }
        if (!TextUtils.isEmpty(urlParams)) {
            String sign = Signer.sign(parseParams(urlParams), "sig_err");
            if (!TextUtils.isEmpty(sign) && !"sig_err".equals(sign)) {
                HttpRpcRequest.Builder builder = request.newBuilder();
                // Unlike signGet, no existing header of this name is removed before adding.
                builder.addHeader(headerName, sign);
                return chain.proceed(builder.build());
            }
        }
        return chain.proceed(request);
    }

    /**
     * Each '&'-separated pair becomes a map key built from the raw name joined to the URL-decoded
     * value, with an empty string as the map value; "a=1&&b=x%20y&c" gives keys "a1", "bx y" and
     * "c". Empty segments are skipped, and duplicate pairs collapse into one key.
     */
    private Map<String, String> parseParams(String params) {
        Map<String, String> map = new HashMap<>();
        try {
            String[] paramsArray = params.split("&");
            for (String temp : paramsArray) {
                if (!TextUtils.isEmpty(temp)) {
                    String[] kv = temp.split("=", 2);
                    if (kv.length == 2) {
                        map.put(kv[0] + URLDecoder.decode(kv[1], "utf-8"), "");
                    } else {
                        map.put(URLDecoder.decode(kv[0], "utf-8"), "");
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return map;
    }

    /**
     * Reads the stream line by line and closes it in every case. readLine strips line terminators,
     * so "a=1\nb=2" becomes "a=1b=2"; after an IOException, the text read so far is returned.
     */
    private String readBody(InputStream inputStream) {
        StringBuilder body = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = br.readLine()) != null) {
                body.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body.toString();
    }

}
