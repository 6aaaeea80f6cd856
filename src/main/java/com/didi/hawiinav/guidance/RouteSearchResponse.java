package com.didi.hawiinav.guidance;

/**
 * The parse result of a route search: the status as its code and the parsed routes as its
 * result, whose kind is the parse status and whose routes are also the answer's route list.
 */
public class RouteSearchResponse extends EngineParseResult {
    public RouteSearchResponse(int status, RouteResult result) {
        super(status, result);
        if (result != null) {
            // Mirrors the parse fields into the inherited ones; routeList becomes the same list
            // object as routes.
            result.resultType = result.status;
            result.code = result.errorCode;
            result.routeList = result.routes;
        }
    }
}
