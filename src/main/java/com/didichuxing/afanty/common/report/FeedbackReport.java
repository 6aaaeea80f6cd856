/*
 * A LogcatReport that also stores feedback title, content and a feature number under the keys ft,
 * fc and feature; ReportBuilder.buildFeedbackReport fills it by copying a built log report.
 */
package com.didichuxing.afanty.common.report;

import com.didi.hotpatch.Hack;

public class FeedbackReport extends LogcatReport {

    public FeedbackReport() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void setFeedbackTitle(String feedbackTitle) {
        put("ft", feedbackTitle);
    }

    public void setFeedbackContent(String feedbackContent) {
        put("fc", feedbackContent);
    }

    public void setFeature(int feature) {
        put("feature", feature);
    }
}
