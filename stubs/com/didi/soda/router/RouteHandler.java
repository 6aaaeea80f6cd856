// Stand-in for the maker's page router SDK (not served): what opens the pages of a host or path.
package com.didi.soda.router;

public interface RouteHandler {
    void route(Request request, RouteCallback callback);
}
