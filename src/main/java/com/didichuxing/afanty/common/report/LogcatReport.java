/*
 * Report parameters that also carry raw log bytes under logcat, which serialize keeps out of the
 * text form.
 */
package com.didichuxing.afanty.common.report;

import com.didi.hotpatch.Hack;

public class LogcatReport extends ReportParams {

    public LogcatReport() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void setLogcat(byte[] logcat) {
        put("logcat", logcat);
    }

    public byte[] getLogcat() {
        return (byte[]) get("logcat");
    }

    /**
     * The screenshots and logcat entries are taken out only while the parent serializes, so the
     * string omits them. They are then put back so the object still holds them. An entry that was
     * absent stays absent.
     */
    @Override
    public String serialize() {
        Object screenShotsObj = params.remove("screenshots");
        Object logCatObj = params.remove("logcat");
        String result = super.serialize();
        if (screenShotsObj != null) {
            params.put("screenshots", screenShotsObj);
        }
        if (logCatObj != null) {
            params.put("logcat", logCatObj);
        }
        return result;
    }
}
