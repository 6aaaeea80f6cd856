// Stand-in for the maker's network engine: where it sends its own tracking events (short name as
// the app calls it).
package didinet;

import java.util.Map;

public interface c_2 {
    void trackEvent(String event, String value, Map map);
}
