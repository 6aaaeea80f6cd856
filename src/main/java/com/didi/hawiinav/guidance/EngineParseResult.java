package com.didi.hawiinav.guidance;

/**
 * What parsing a route server answer gave: the code (0 success), a message, the raw answer and
 * the parsed result.
 */
public class EngineParseResult {
    public int code;
    /**
     * Starts empty, not null; the default constructor leaves code 0, the success code.
     */
    public String message = "";
    public com.didi.navi.outer.json.RouteRawData data;
    public Object result;

    public EngineParseResult() {
    }

    public EngineParseResult(int code, Object result) {
        this.code = code;
        this.result = result;
    }
}
