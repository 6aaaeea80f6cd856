// Stand-in for the maker's RPC library: one method of an RpcService interface, read from its
// annotations (full or short names) and run as an HTTP call.
package com.didichuxing.foundation.rpc;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.codec.Deserializer;
import com.didichuxing.foundation.codec.Serializer;
import com.didichuxing.foundation.codec.StreamUtils;
import com.didichuxing.foundation.net.MimeType;
import com.didichuxing.foundation.net.http.HttpBody;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class ServiceMethod {
    private static final Type PARAMS_TYPE = LinkedHashMap.class;

    private final String url;
    private final HttpMethod httpMethod;
    private final String contentType;
    private final Class<? extends Serializer> serializer;
    private final Class<? extends Deserializer> deserializer;
    private final int retries;
    private final long connectTimeout;
    private final long readTimeout;
    private final Method method;
    private final Annotation[][] parameterAnnotations;
    private int callbackIndex = -1;
    private ThreadType callbackThread = ThreadType.MAIN;
    private final Type resultType;

    ServiceMethod(Class<?> service, Method method, String baseUrl) {
        this.method = method;
        this.url = join(baseUrl, path(service.getAnnotation(Path.class), service.getAnnotation(
                com.didichuxing.foundation.rpc.annotation.e.class)), path(method.getAnnotation(Path.class),
                method.getAnnotation(com.didichuxing.foundation.rpc.annotation.e.class)));
        com.didichuxing.foundation.net.rpc.http.a.e post = method.getAnnotation(
                com.didichuxing.foundation.net.rpc.http.a.e.class);
        ContentType type = method.getAnnotation(ContentType.class);
        this.contentType = type != null && type.value().length > 0 ? type.value()[0]
                : post != null ? post.a() : "application/x-www-form-urlencoded";
        Serialization s = method.getAnnotation(Serialization.class);
        com.didichuxing.foundation.rpc.annotation.i si = method.getAnnotation(com.didichuxing.foundation.rpc.annotation.i.class);
        this.serializer = s != null ? s.value() : si != null ? si.a() : null;
        Deserialization d = method.getAnnotation(Deserialization.class);
        com.didichuxing.foundation.rpc.annotation.b db = method.getAnnotation(com.didichuxing.foundation.rpc.annotation.b.class);
        this.deserializer = d != null ? d.value() : db != null ? db.a() : null;
        Retry r = method.getAnnotation(Retry.class);
        com.didichuxing.foundation.rpc.annotation.h rh = method.getAnnotation(com.didichuxing.foundation.rpc.annotation.h.class);
        this.retries = r != null ? r.value() : rh != null ? rh.a() : 0;
        Timeout t = method.getAnnotation(Timeout.class);
        com.didichuxing.foundation.rpc.annotation.k tk = method.getAnnotation(com.didichuxing.foundation.rpc.annotation.k.class);
        this.connectTimeout = t != null ? t.connectTimeout() : tk != null ? tk.a() : 0;
        this.readTimeout = t != null ? t.readTimeout() : tk != null ? tk.b() : 0;
        this.parameterAnnotations = method.getParameterAnnotations();
        boolean hasBody = post != null || method.isAnnotationPresent(Post.class) || type != null;
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof TargetThread) {
                    callbackThread = ((TargetThread) annotation).value();
                } else if (annotation instanceof com.didichuxing.foundation.rpc.annotation.j) {
                    callbackThread = ((com.didichuxing.foundation.rpc.annotation.j) annotation).a();
                } else if (annotation instanceof BodyParameter) {
                    hasBody = true;
                }
            }
            if (RpcService.Callback.class.isAssignableFrom(types[i])) {
                callbackIndex = i;
            }
        }
        this.httpMethod = hasBody ? HttpMethod.POST : HttpMethod.GET;
        if (callbackIndex >= 0) {
            Type callbackType = method.getGenericParameterTypes()[callbackIndex];
            resultType = callbackType instanceof ParameterizedType
                    ? ((ParameterizedType) callbackType).getActualTypeArguments()[0] : Object.class;
        } else {
            resultType = method.getGenericReturnType();
        }
    }

    private static String path(Path path, com.didichuxing.foundation.rpc.annotation.e e) {
        return path != null ? path.value() : e != null ? e.a() : "";
    }

    /** Joins the parts with one slash between each two. */
    static String join(String base, String... parts) {
        StringBuilder url = new StringBuilder(base);
        for (String part : parts) {
            if (part.isEmpty()) {
                continue;
            }
            boolean slashEnd = url.length() > 0 && url.charAt(url.length() - 1) == '/';
            boolean slashStart = part.startsWith("/");
            if (slashEnd && slashStart) {
                url.append(part, 1, part.length());
            } else if (!slashEnd && !slashStart) {
                url.append('/').append(part);
            } else {
                url.append(part);
            }
        }
        return url.toString();
    }

    Object invoke(HttpRpcClient client, Object[] args) throws Exception {
        final HttpRpcRequest request = buildRequest(args);
        HttpRpcClient.Builder builder = client.newBuilder();
        if (connectTimeout > 0) {
            builder.setConnectTimeout(connectTimeout);
        }
        if (readTimeout > 0) {
            builder.setReadTimeout(readTimeout);
        }
        final HttpRpcClient callClient = builder.build();
        if (callbackIndex < 0) {
            try {
                return call(callClient, request);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        @SuppressWarnings("unchecked")
        final RpcService.Callback<Object> callback = (RpcService.Callback<Object>) args[callbackIndex];
        final Call call = new Call();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = call(callClient, request);
                    deliver(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final IOException e) {
                    deliver(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                } catch (final RuntimeException e) {
                    deliver(call, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new IOException(e));
                        }
                    });
                }
            }
        });
        return Rpc.class.isAssignableFrom(method.getReturnType()) ? call : null;
    }

    private static final java.util.concurrent.ExecutorService WORKERS =
            java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "rpc-service");
                thread.setDaemon(true);
                return thread;
            });

    private void deliver(final Call call, final Runnable delivery) {
        Runnable guarded = new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    delivery.run();
                }
            }
        };
        if (callbackThread == ThreadType.MAIN) {
            new Handler(Looper.getMainLooper()).post(guarded);
        } else {
            guarded.run();
        }
    }

    /** Sends the request, trying again up to the retry count while the server cannot be reached. */
    private Object call(HttpRpcClient client, HttpRpcRequest request) throws IOException {
        HttpRpcResponse response = null;
        for (int attempt = 0; response == null; attempt++) {
            try {
                response = client.newRpc(request).execute();
            } catch (IOException e) {
                if (attempt >= retries) {
                    throw e;
                }
            }
        }
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.getStatus() + " " + response.getReason() + " from "
                    + request.getUrl());
        }
        InputStream content = response.getEntity().getContent();
        try {
            if (deserializer == null) {
                return resultType == String.class
                        ? new String(StreamUtils.readBytes(content), StandardCharsets.UTF_8) : response;
            }
            Deserializer<?> codec = newCodec(deserializer, resultType);
            return codec.deserialize(content);
        } finally {
            content.close();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private HttpRpcRequest buildRequest(Object[] args) throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, Object> query = new LinkedHashMap<>();
        Object body = null;
        Type bodyType = PARAMS_TYPE;
        for (int i = 0; i < args.length; i++) {
            if (i == callbackIndex) {
                continue;
            }
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Param) {
                    params.put(((Param) annotation).value(), args[i]);
                } else if (annotation instanceof com.didichuxing.foundation.rpc.annotation.a) {
                    params.put(((com.didichuxing.foundation.rpc.annotation.a) annotation).a(), args[i]);
                } else if (annotation instanceof QueryParameter) {
                    putNamedOrAll(query, ((QueryParameter) annotation).value(), args[i]);
                } else if (annotation instanceof BodyParameter) {
                    String name = ((BodyParameter) annotation).value();
                    if (name.isEmpty() && !(args[i] instanceof Map)) {
                        body = args[i];
                        bodyType = method.getGenericParameterTypes()[i];
                    } else {
                        putNamedOrAll(params, name, args[i]);
                    }
                }
            }
        }
        String target = url;
        if (httpMethod == HttpMethod.GET) {
            query.putAll(params);
        }
        if (!query.isEmpty()) {
            target += (target.indexOf('?') < 0 ? "?" : "&") + formEncode(query);
        }
        HttpRpcRequest.Builder builder = new HttpRpcRequest.Builder().setUrl(target);
        if (httpMethod == HttpMethod.GET) {
            return builder.get(target).build();
        }
        Object content = body != null ? body : params;
        byte[] bytes;
        String type = contentType;
        if (serializer != null) {
            Serializer codec = newCodec(serializer, bodyType);
            bytes = StreamUtils.readBytes(codec.serialize(content));
            if (codec instanceof MultipartSerializer && !type.contains("boundary")) {
                type += "; boundary=" + MultipartSerializer.BOUNDARY;
            }
        } else {
            bytes = formEncode(params).getBytes(StandardCharsets.UTF_8);
        }
        return builder.post(HttpBody.newInstance(MimeType.parse(type), bytes)).build();
    }

    private static void putNamedOrAll(Map<String, Object> into, String name, Object value) {
        if (name.isEmpty() && value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                into.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else {
            into.put(name, value);
        }
    }

    private static String formEncode(Map<String, Object> values) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return form.toString();
    }

    @SuppressWarnings("unchecked")
    private static <C> C newCodec(Class<?> codec, Type type) throws IOException {
        try {
            for (Constructor<?> constructor : codec.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                if (params.length == 1 && params[0] == Type.class) {
                    return (C) constructor.newInstance(type);
                }
            }
            return (C) codec.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IOException("cannot create " + codec.getName(), e);
        }
    }

    /** A call handed to the caller; cancelling it drops its callback. */
    static final class Call implements Rpc {
        private volatile boolean canceled;

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
