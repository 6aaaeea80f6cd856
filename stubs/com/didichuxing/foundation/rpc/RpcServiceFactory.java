// Stand-in for the maker's RPC library: makes an annotated RpcService interface into HTTP calls
// against a base URL, through one shared HttpRpcClient whose interceptors are the classes that
// the program registers for HttpRpcInterceptor in META-INF/services.
package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class RpcServiceFactory {
    private final Context context;
    private HttpRpcClient client;

    public RpcServiceFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The client for "http" and "https". */
    public synchronized HttpRpcClient getRpcClient(String scheme) {
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new IllegalArgumentException("no rpc client for " + scheme);
        }
        if (client == null) {
            HttpRpcClient.Builder builder = new HttpRpcClient.Builder();
            Iterator<HttpRpcInterceptor> interceptors = ServiceLoader.load(HttpRpcInterceptor.class,
                    HttpRpcInterceptor.class.getClassLoader()).iterator();
            while (true) {
                try {
                    if (!interceptors.hasNext()) {
                        break;
                    }
                    builder.addInterceptor(interceptors.next());
                } catch (ServiceConfigurationError e) {
                    // a registered class that this build does not hold is left out
                }
            }
            client = builder.build();
        }
        return client;
    }

    @SuppressWarnings("unchecked")
    public <T extends RpcService> T newRpcService(final Class<T> service, final String baseUrl) {
        final HttpRpcClient http = getRpcClient(baseUrl.startsWith("https") ? "https" : "http");
        final ConcurrentHashMap<Method, ServiceMethod> methods = new ConcurrentHashMap<>();
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return service.getName() + "@" + baseUrl;
                            }
                        }
                        ServiceMethod serviceMethod = methods.get(method);
                        if (serviceMethod == null) {
                            serviceMethod = new ServiceMethod(service, method, baseUrl);
                            methods.put(method, serviceMethod);
                        }
                        return serviceMethod.invoke(http, args == null ? new Object[0] : args);
                    }
                });
    }
}
