// Stand-in for the maker's page router SDK (not served): handed to a RouteHandler with each request.
package com.didi.soda.router;

public interface RouteCallback {
}
