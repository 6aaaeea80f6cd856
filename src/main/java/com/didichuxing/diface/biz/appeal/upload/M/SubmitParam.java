/*
 * Request parameters for the material submit call: inherited fields such as token, plus appealId.
 */
package com.didichuxing.diface.biz.appeal.upload.M;

import com.didichuxing.diface.utils.http.BaseParam;

public class SubmitParam extends BaseParam {

    public String appealId;

    public String getAppealId() {
        return appealId;
    }
}
