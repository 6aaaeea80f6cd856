/*
 * Carries the name, idCard and faceSessionId fields of an appeal request.
 */
package com.didichuxing.diface.biz.appeal;

import com.didichuxing.diface.utils.http.BaseParam;

/**
 * 申诉请求参数。
 */
public class AppealParam extends BaseParam {

    public String name;

    public String idCard;

    public String faceSessionId;
}
