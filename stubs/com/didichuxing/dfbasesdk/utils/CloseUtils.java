// Stand-in for the maker's face base SDK (dfbasesdk): closes a stream, ignoring its failure.
package com.didichuxing.dfbasesdk.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
    }
}
