/*
 * Adds a soda-serve-cityid header to each request and sends it on. Unless the level is NONE, it
 * also writes one log entry for the whole exchange and passes the round-trip time to ServerClock.
 * The entry is built up in a StringBuilder, with lineSeparator between the parts. It holds the
 * request line, headers at HEADERS or BODY, and the request text at BODY, followed by the matching
 * response parts. A failed call is rethrown as an IOException, and in some cases a toast is shown
 * first.
 */
package com.didi.rider.net;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.map.MapFragment;
import com.didi.rider.util.ToastUtil;
import com.didi.sdk.logging.SdkLogger;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.http.g;
import com.didichuxing.foundation.net.http.j;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.f;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.swarm.launcher.b.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

public final class RiderHttpLoggingRpcInterceptor implements f {

    /**
     * This receives the single finished entry for each exchange, at the end of interceptRequest.
     */
    private final Logger logger;

    public RiderHttpLoggingRpcInterceptor(Logger logger) {
        this.logger = logger;
    }

    public RiderHttpLoggingRpcInterceptor() {
        this(Logger.DEFAULT);
    }

    private static final Charset utf8Charset = Charset.forName("UTF-8");

    @Override
    public RpcResponse intercept(RpcInterceptor.RpcChain chain) throws IOException {
        return interceptRequest(chain);
    }

    /**
     * The logging level.
     */
    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public interface Logger {
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                Log.d("SofaHttpLogging", message);
            }
        };

        void log(String message);
    }

    /**
     * This logger is used only for the connection-failure message; the exchange entries go to
     * logger.
     */
    private SdkLogger log = Loggers.getLogger(MapFragment.class.getName());

    /**
     * The field is volatile so that a level set on one thread is seen by requests running on other
     * threads.
     */
    private volatile Level level = Level.NONE;

    private String lineSeparator = "\n";

    /**
     * Every later entry joins its parts with <br> instead of a newline. It returns this, so calls
     * can be chained.
     */
    public RiderHttpLoggingRpcInterceptor useHtmlLineBreaks() {
        lineSeparator = "<br>";
        return this;
    }

    /**
     * Changes the level at which requests and responses are logged.
     */
    public RiderHttpLoggingRpcInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }

    public HttpRpcResponse interceptRequest(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        // The level is read once into a local, so the whole exchange is logged at one level even
        // if setLevel runs in the meantime.
        Level level = this.level;

        HttpRpcRequest.Builder builder = chain.getRequest().i();
        //添加header
        UserRepo userRepo = UserRepo.getInstance();
        // The header is always added, falling back to "0" when there is no repository or the city
        // id is empty.
        if (userRepo != null) {
            String cityId = TextUtils.isEmpty(userRepo.getCityId()) ? "0" : userRepo.getCityId();
            builder.addHeader("soda-serve-cityid", cityId);
        } else {
            builder.addHeader("soda-serve-cityid", "0");
        }
        // The header is added before the NONE check, so it is sent at every level.
        final HttpRpcRequest request = builder.build();


        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        final boolean logBody = level == Level.BODY;
        final boolean logHeaders = logBody || level == Level.HEADERS;

        final g requestBody = request.d();
        final boolean hasRequestBody = requestBody != null;

        final com.didichuxing.foundation.rpc.e target = request.a();
        String requestStartMessage = ("--> "
                + request.e() + ' ' + request.b() + ' ' + describeTarget(target));
        // At BASIC the body size goes on the start line. At higher levels it appears instead as a
        // separate Content-Length line, and only when the length is not -1.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.getContentLength() + "-byte body)";
        }
        StringBuilder stringBuilder = new StringBuilder(requestStartMessage);
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.getContentType() != null) {
                    stringBuilder.append(lineSeparator).append("Content-Type: ").append(requestBody.getContentType());
                }
                if (requestBody.getContentLength() != -1) {
                    stringBuilder.append(lineSeparator).append("Content-Length: ").append(requestBody.getContentLength());
                }
            }

            List<com.didichuxing.foundation.net.http.h> list = request.c();
            for (int i = 0, count = list.size(); i < count; i++) {
                String name = list.get(i).a();
                // Content-Type and Content-Length were already printed from the body just above.
                // Headers with those names, in any letter case, are skipped so they do not appear
                // twice.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    stringBuilder.append(lineSeparator).append(name).append(": ").append(list.get(i).b());
                }
            }

            if (!logBody || !hasRequestBody) {
                stringBuilder.append(lineSeparator).append("--> END ").append(request.e());
            } else if (isBodyEncoded(request)) {
                stringBuilder.append(lineSeparator).append("--> END ").append(request.e()).append(" (encoded body omitted)");
            } else {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // The bytes collected in buffer are decoded as UTF-8, whatever the Content-Type
                // says.
                com.didichuxing.foundation.a.g.a(requestBody.getContent(), buffer);
                stringBuilder.append(lineSeparator).append(new String(buffer.toByteArray(), "UTF-8"));
                buffer.close();
                stringBuilder.append(lineSeparator).append("--> END ").append(request.e())
                        .append(" (")
                        .append(requestBody.getContentLength())
                        .append("-byte body)");
            }
        }


        final long startNs = System.nanoTime();
        HttpRpcResponse response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // On any exception, a toast is shown only when a.a returns an Application and
            // com.didi.sdk.util.d.a returns false for it. In every case the cause is rethrown
            // wrapped in an IOException, and nothing is logged for the exchange.
            Application application = a.a(Application.class);
            if (application != null && !com.didi.sdk.util.d.a(application)) {
                ToastUtil.showToast(application, application.getString(R.string.rider_dialog_title_request_failed_network_error));
                log.error("网络异常,连接不上");
            }
            throw new IOException(e);
        }
        // For example, a start of 1_000_000_000 ns and an end of 1_250_000_000 ns give 250 ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        /* 记录以计算当前服务器时间 */
        ServerClock.recordLatency(tookMs);

        g responseBody = response.d();
        stringBuilder.append(lineSeparator).append("<-- ")
                .append(describeTarget(response.a()))
                .append(' ')
                .append(response.f())
                .append(' ')
                .append(response.h())
                .append(" (")
                .append(tookMs).append("ms")
                .append(!logHeaders ? ", " + responseBody.getContentLength() + "-byte body" : "")
                .append(')');

        if (logHeaders) {
            for (int i = 0, size = response.c().size(); i < size; i++) {
                com.didichuxing.foundation.net.http.h header = response.c().get(i);
                stringBuilder.append(lineSeparator).append(header.a()).append(": ").append(header.b());
            }


            // At HEADERS the response part ends here. At BODY it also ends here when
            // isBodyLoggable rules out a body for this method or status.
            if (!logBody || !isBodyLoggable(response)) {
                stringBuilder.append(lineSeparator).append("<-- END HTTP");
            } else if (isBodyEncoded(response)) {
                stringBuilder.append(lineSeparator).append("<-- END HTTP (encoded body omitted)");
            } else {
                // Buffer the response body so it can be logged and still be read by the caller.
                final g entity = response.d();
                // Every byte of the body is held in memory before the caller reads any of it.
                // Closing the rebuilt entity still closes the original one.
                final Buffer buffer = new Buffer().readFrom(entity.getContent());

                response = response.j()
                        .setEntity(new com.didichuxing.foundation.net.http.f() {
                            {
                                if (Boolean.FALSE)//never
                                    System.out.println(Hack.class);
                            }

                            @Override
                            public com.didichuxing.foundation.net.d getContentType() {
                                return entity.getContentType();
                            }

                            @Override
                            public InputStream getContent() throws IOException {
                                return buffer.inputStream();
                            }

                            @Override
                            public void close() throws IOException {
                                entity.close();
                            }
                        }).build();

                String bodyString;
                // The text is read from a clone so the buffer keeps its bytes for the caller;
                // reading the buffer itself would empty it.
                bodyString = buffer.clone().readString(Charset.forName("UTF-8"));

                stringBuilder.append(lineSeparator).append(bodyString);
                // The size is the count of bytes held in memory, so it is known even when the
                // length header gave -1.
                stringBuilder.append(lineSeparator).append("<-- END HTTP (").append(buffer.size()).append("-byte body)");
            }
        }
        logger.log(stringBuilder.toString());
        return response;
    }

    private boolean isBodyEncoded(j message) {
        // For example, gzip gives true, while identity, IDENTITY or a missing header gives false.
        String f = message.a("Content-Encoding");
        return f != null && !"identity".equalsIgnoreCase(f);
    }

    private String describeTarget(com.didichuxing.foundation.rpc.e target) {
        return target.toString();
    }

    private boolean isBodyLoggable(HttpRpcResponse response) {
        // A response to a HEAD request is never printed.
        if (response.e().e() == HttpMethod.HEAD) return false;

        // Informational, 204 and 304 responses only have a body when the headers announce one.
        int statusCode = response.f();
        // For example, a 204 with length -1 and no chunked Transfer-Encoding gives false, while a
        // 204 with length 0 gives true. Any other status, such as 200 or 404, gives true.
        if ((statusCode >= 100 && statusCode < 200) || statusCode == 204 || statusCode == 304) {
            try {
                return response.d().getContentLength() != -1
                        || "chunked".equalsIgnoreCase(response.a("Transfer-Encoding"));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

}
