// Stand-in for the maker's phone-protection SDK: the app's side of a protected call, asking the
// app's server to bind the rider to the other party's virtual number.
package com.didi.phone.protection.b;


public interface b {
    void actualAxybPreCall(String ppToken, String selfRole, String targetVirtualToken, com.didi.phone.protection.a.b listener);

    void actualAxbPreCall(String ppToken, String targetVirtualToken, com.didi.phone.protection.a.b listener);
}
