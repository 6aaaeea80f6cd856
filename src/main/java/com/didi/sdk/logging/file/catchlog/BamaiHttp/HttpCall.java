/*
 * Sends one GET or POST described by a Request over HttpURLConnection and turns the outcome into a
 * BamaiResponse. execute picks the method and makes the first attempt. After each attempt it asks
 * the optional RetryPolicy whether to repeat, passing the number of retries made so far. A 200
 * reply is read in full and its "ret" field becomes the status; non-200 replies and thrown
 * exceptions become -4, and an unknown method becomes -3. Each attempt opens and disconnects its
 * own connection.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.LogUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class HttpCall {
    private Request request;
    private RetryPolicy retryPolicy;

    public HttpCall(Request request) {
        this.request = request;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The policy is optional; without one, execute returns after the first attempt. It returns
     * this so the call can be chained after the constructor.
     */
    public HttpCall setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public BamaiResponse execute() {
        int retryCount;

        if ("GET".equals(this.request.method)) {
            BamaiResponse response = this.executeGet();
            if (this.retryPolicy == null) {
                return response;
            }
            // retryCount is the number of retries already made: the check after the first attempt
            // passes 0, the check after the first retry passes 1, and so on. The policy may sleep
            // inside this check before the next attempt.
            for (retryCount = 0; this.retryPolicy.shouldRetry(response, retryCount); retryCount++) {
                response = this.executeGet();
            }

            return response;
        } else {
            if ("POST".equals(this.request.method)) {
                BamaiResponse response = this.executePost();
                if (this.retryPolicy == null) {
                    return response;
                }
                for (retryCount = 0; this.retryPolicy.shouldRetry(response, retryCount); ++retryCount) {
                    response = this.executePost();
                }
                return response;
            } else {
                // Any method other than exactly "GET" or "POST" is refused without a network call,
                // and the result is never retried.
                return new BamaiResponse(-3, new IllegalAccessException("unsupport http method"));
            }
        }
    }

    private BamaiResponse executeGet() {
        BamaiResponse response = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(this.request.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(30000);
            conn.setConnectTimeout(30000);
            // getResponseCode performs the request. A connect or read that takes over 30 seconds
            // throws and lands in the catch as -4.
            int statusCode = conn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String readLine;
                while ((readLine = reader.readLine()) != null) {
                    sb.append(readLine);
                }
                reader.close();
                // Lines are joined without separators and parsed as JSON. A body that is not JSON
                // throws here and becomes a -4 with a JSONException, which the backoff policy does
                // not retry.
                JSONObject jsonObject = new JSONObject(sb.toString());
                // A missing or non-numeric "ret" falls back to -3, so a 200 reply without it still
                // counts as a failure.
                int ret = jsonObject.optInt("ret", -3);
                response = new BamaiResponse(ret, sb.toString());
                LogUtil.info("http get success");
            } else {
                response = new BamaiResponse(-4, "responseCode is not 200");
                LogUtil.error("http get fail, statusCode = " + statusCode);
            }
        } catch (Exception e) {
            response = new BamaiResponse(-4, e);
            LogUtil.error("http get catch exception " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private BamaiResponse executePost() {
        BamaiResponse response = null;
        HttpURLConnection connection = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            URL url = new URL(this.request.url);
            connection = (HttpURLConnection) url.openConnection();

            // A chunk length of 0 selects the default chunk size, so the body is streamed without
            // its length being known in advance.
            connection.setChunkedStreamingMode(0);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);

            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setUseCaches(false);

            if (this.request.headers != null) {
                for (Map.Entry<String, String> entry : this.request.headers.toMap().entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Headers must be set before connect, because request properties can no longer be
            // changed once the connection is open.
            connection.connect();

            bufferedOutputStream = new BufferedOutputStream(connection.getOutputStream());
            if (this.request.body != null) {

                LogUtil.info("requestBody = " + this.request.body.toString());

                // The body serializes itself directly onto the connection's output stream.
                this.request.body.writeTo(bufferedOutputStream);

                LogUtil.info("requestBody write finish");

                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            }

            int statusCode = connection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String readLine;
                while ((readLine = reader.readLine()) != null) {
                    sb.append(readLine);
                }
                reader.close();
                JSONObject jsonObject = new JSONObject(sb.toString());
                int ret = jsonObject.optInt("ret", -3);
                response = new BamaiResponse(ret, sb.toString());
                LogUtil.info("http post success,response = " + sb.toString());
            } else {
                // A non-200 reply keeps the HTTP reason phrase as the message with no exception,
                // so the backoff policy will not retry it.
                response = new BamaiResponse(-4, connection.getResponseMessage());
                LogUtil.error("http post fail, statusCode = " + statusCode);
            }
        } catch (Exception e) {
            response = new BamaiResponse(-4, e);
            LogUtil.error("http post catch exception，message = " + e.getMessage() + " exception = " + e);
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }
}
