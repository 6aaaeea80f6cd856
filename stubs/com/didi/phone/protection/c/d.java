// Stand-in for the maker's phone-protection SDK: a binding that the app's server made: the number
// to dial, the binding's id, the country code and the binding's status.
package com.didi.phone.protection.c;

public class d {
    public String a;
    public String b;
    public String c;
    public int d;

    @Override
    public String toString() {
        return "{phone: " + a + ", bindId: " + b + ", cc: " + c + ", status: " + d + "}";
    }
}
