package com.elvera.obdlib.bean;

import android.support.annotation.Keep;

/**
 * One report from the OBD box (JSON): when, which kind, and the values as a comma-separated list
 * in the order of the requested parameters.
 */
@Keep
public class ReportContent {
    private String timeStamp;
    private String msgType;
    /**
     * Values are matched to parameters by position only, so their order must follow OBDOption's
     * mask list.
     */
    private String content;

    public String getTimeStamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
    public String getMsgType() { return msgType; }
    public void setMsgType(String msgType) { this.msgType = msgType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
