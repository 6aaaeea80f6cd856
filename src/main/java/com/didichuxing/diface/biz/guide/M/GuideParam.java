package com.didichuxing.diface.biz.guide.M;

import com.didichuxing.diface.utils.http.BaseParam;

/**
 * The guide's request: the kind of check and its scene.
 */
public class GuideParam extends BaseParam {
    /**
     * Filled from DiFaceParam.getType() by GuideManager.
     */
    public int bizCode;
    public String scene;
}
