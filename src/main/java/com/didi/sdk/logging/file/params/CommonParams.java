package com.didi.sdk.logging.file.params;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body: it writes itself to the connection's stream.
 */
public abstract class CommonParams {

    /**
     * Writes the whole body. In MultipartBuilder's body, file parts are read from disk only when
     * this runs.
     */
    public abstract void writeTo(OutputStream out) throws IOException;
}
