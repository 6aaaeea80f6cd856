// Stand-in for the maker's phone-protection SDK: where the SDK's events are reported.
package com.didi.phone.protection.b;

import java.util.Map;

public interface a {
    void track(String eventName, Map<String, Object> params);
}
