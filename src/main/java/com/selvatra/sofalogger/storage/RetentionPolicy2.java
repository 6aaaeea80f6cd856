package com.selvatra.sofalogger.storage;

import java.io.File;

public interface RetentionPolicy2 {
    void clean(File file);
}
