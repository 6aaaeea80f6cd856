// Stand-in for the maker's phone-protection SDK: a request to call a shop through a bound virtual
// number (AXB): the rider's protection token, the shop's session data, extra fields.
package com.didi.phone.protection.c;

import java.util.Map;

public class a {
    public String a;
    public String b;
    public Map<String, Object> c;
}
