package com.didichuxing.diface.biz.bioassay.self.M.report_failed;

import com.didichuxing.diface.utils.http.BaseParam;

/**
 * The report of a self-check that failed, with its reason.
 */
public class ReportFailedParam extends BaseParam {
    public String sessionId;
    /**
     * Free text. DiFaceGuideActivity sends null when the service gave no message.
     */
    public String reason;
}
