// Stand-in for the maker's phone-protection SDK: a request to call a customer through a bound
// virtual number (AXYB): the rider's protection token, the caller's role, the customer's session
// data, extra fields.
package com.didi.phone.protection.c;

import java.util.Map;

public class b {
    public String a;
    public String b;
    public String c;
    public Map<String, Object> d;
}
