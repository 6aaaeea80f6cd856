// Stand-in for the maker's HTTP DNS library: told of each host it resolved, or failed to.
package didihttpdns;

import java.util.List;

public interface HttpDnsCallback {
    void onResolved(String host, List<String> addresses);

    void onFailed(String host, Exception error);
}
