// Stand-in for the maker's phone-protection SDK: told how a protected call turned out.
package com.didi.phone.protection.a;

import com.didi.phone.protection.c.c_2;

public interface a {
    void onSuccess(c_2 result);

    void onFailure(c_2 result);
}
