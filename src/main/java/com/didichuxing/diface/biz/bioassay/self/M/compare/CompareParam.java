package com.didichuxing.diface.biz.bioassay.self.M.compare;

import com.didichuxing.diface.utils.http.BaseParam;

/**
 * A face compare's request: the check's session; the photos go as file parts.
 */
public class CompareParam extends BaseParam {
    /**
     * The session this compare belongs to.
     */
    public String sessionId;
}
