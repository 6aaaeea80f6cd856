// Stand-in for the maker's page router SDK (not served): the router under the short name that
// some callers use (b = register, a = a new request).
package com.didi.soda.router;

public class b {
    public static void b(String path, Object page) {
        Router.register(path, page);
    }

    public static Request.Builder a() {
        return Router.request();
    }
}
