/*
 * Contract for deciding about a single file, called once per directory entry by
 * LogRetention.deleteRetentionFiles; implementations delete the file themselves.
 */
package com.selvatra.sofalogger.storage;

import java.io.File;

public interface RetentionPolicy {
    void clean(File file);
}
