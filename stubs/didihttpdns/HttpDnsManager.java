// Stand-in for the maker's HTTP DNS library: resolves the configured hosts. The maker's HTTP DNS
// server can't be had, so each host is looked up through the system resolver instead, on a
// background thread, and the callback is told the addresses (a host given as a URL is reduced to
// its name; blacklisted hosts are skipped).
package didihttpdns;

import android.content.Context;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HttpDnsManager {
    private static final HttpDnsManager INSTANCE = new HttpDnsManager();

    private final Map<String, List<String>> resolved = new ConcurrentHashMap<>();
    private didihttpdns.model.a config;

    private HttpDnsManager() {
    }

    public static HttpDnsManager a() {
        return INSTANCE;
    }

    public void a(Context context, final didihttpdns.model.a param, didihttpdns.d.b signer,
                  final HttpDnsCallback callback) {
        this.config = param;
        if (param == null || param.a == null) {
            return;
        }
        final List<String> hosts = new ArrayList<>();
        for (String h : param.a) {
            String host = hostOf(h);
            if (host != null && (param.b == null || !param.b.contains(host))) {
                hosts.add(host);
            }
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    try {
                        List<String> ips = new ArrayList<>();
                        for (InetAddress address : InetAddress.getAllByName(host)) {
                            ips.add(address.getHostAddress());
                        }
                        resolved.put(host, ips);
                        if (callback != null) {
                            callback.onResolved(host, ips);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailed(host, e);
                        }
                    }
                }
            }
        }, "httpdns");
        t.setDaemon(true);
        t.start();
    }

    /** The addresses found for the host, empty when none yet. */
    public List<String> lookup(String host) {
        List<String> ips = resolved.get(host);
        return ips == null ? Collections.<String>emptyList() : ips;
    }

    public didihttpdns.model.a getConfig() {
        return config;
    }

    static String hostOf(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            URI uri = URI.create(s);
            if (uri.getHost() != null) {
                return uri.getHost();
            }
        } catch (IllegalArgumentException e) {
            // not a URL: taken as a host name
        }
        return s;
    }
}
