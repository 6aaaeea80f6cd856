package com.didichuxing.diface.biz.bioassay.self.M.upload_capture;

import com.didichuxing.diface.utils.http.BaseParam;

/**
 * The self-check's captures' upload: the session; the captures go as file parts.
 */
public class UploadCaptureParam extends BaseParam {
    /**
     * The session these uploaded captures belong to.
     */
    public String sessionId;
}
