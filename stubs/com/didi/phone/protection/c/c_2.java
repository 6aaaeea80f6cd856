// Stand-in for the maker's phone-protection SDK: the outcome of a protected call: a message and
// the number to dial (null when there is none).
package com.didi.phone.protection.c;

public class c_2 {
    public String a;
    public String b;

    public c_2(String message, String phone) {
        a = message;
        b = phone;
    }

    @Override
    public String toString() {
        return "{message: " + a + ", phone: " + b + "}";
    }
}
