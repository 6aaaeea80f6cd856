// Stand-in for the maker's HTTP client: the statistics of one request. e() is the call, whose a()
// is the request, whose a() is its URL; a(Map) adds the request's figures to the given map.
package didihttp;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class StatisticalContext {
    private final Call call;
    private final Map<String, Object> figures = new LinkedHashMap<>();

    public StatisticalContext(URL url, int status, long durationMs) {
        this.call = new Call(new Request(url));
        figures.put("status", status);
        figures.put("duration", durationMs);
    }

    public Call e() {
        return call;
    }

    /** Puts this request's figures into data. */
    public void a(Map<String, Object> data) {
        data.putAll(figures);
    }

    public static class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public Request a() {
            return request;
        }
    }

    public static class Request {
        private final URL url;

        Request(URL url) {
            this.url = url;
        }

        public URL a() {
            return url;
        }
    }
}
