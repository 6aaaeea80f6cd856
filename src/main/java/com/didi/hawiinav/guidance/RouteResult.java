package com.didi.hawiinav.guidance;

/**
 * A parsed route answer: the server's error code and the status of the parse, with the routes.
 */
public class RouteResult extends RouteSearchResult {
    public int errorCode;
    /**
     * The parse's own status, kept apart from the server's errorCode.
     */
    public int status;
}
