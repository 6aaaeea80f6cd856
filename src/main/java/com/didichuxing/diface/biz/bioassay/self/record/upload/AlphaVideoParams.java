package com.didichuxing.diface.biz.bioassay.self.record.upload;

import java.io.File;

/**
 * One recorded video of the self-check, sent with its session and kind.
 */
public class AlphaVideoParams {
    public String sessionId;
    /**
     * Sent in the JSON as a plain number.
     */
    public int collectVideoType;
    /** Sent as a file part, not in the JSON. */
    public transient File video;
}
