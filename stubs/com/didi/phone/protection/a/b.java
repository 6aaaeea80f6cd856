// Stand-in for the maker's phone-protection SDK: told of the binding that the app's server made,
// or that none was made.
package com.didi.phone.protection.a;

import com.didi.phone.protection.c.d;

public interface b {
    void a(d binding);

    void a();
}
