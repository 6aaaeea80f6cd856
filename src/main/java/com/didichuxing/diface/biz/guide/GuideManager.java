/*
 * Copies the token, check type and scene from the face parameters into a new guide request, then
 * passes it with the caller's callback to a guide model built once per manager from the given
 * context.
 */
package com.didichuxing.diface.biz.guide;

import android.content.Context;

import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.biz.guide.M.GuideModel;
import com.didichuxing.diface.biz.guide.M.GuideParam;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

/**
 * Asks the face service for a check's guide.
 */
public class GuideManager {

    private final GuideModel model;

    public GuideManager(Context context) {
        model = new GuideModel(context);
    }

    /**
     * The manager keeps no answer or request between calls, so each call builds a new request and
     * the result reaches only the callback.
     */
    public void fetchGuide(DiFaceParam faceParam, AbsHttpCallback<GuideResult> callback) {
        GuideParam param = new GuideParam();
        param.token = faceParam.getToken();
        param.bizCode = faceParam.getType();
        param.scene = faceParam.getScene();
        model.fetchGuide(param, callback);
    }
}
