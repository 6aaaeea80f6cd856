package com.didi.sdk.logging.file.multipart;

/**
 * The multipart body types.
 */
public final class MediaTypes {

    /**
     * The type a MultipartBuilder has until setType changes it.
     */
    public static final String FORM = "multipart/form-data";
}
