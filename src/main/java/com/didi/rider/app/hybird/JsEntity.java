/*
 * Pairs the JSON arguments of a bridge call with the page's callback, so that RiderJsBridge can
 * post both to its RxBus as one event.
 */
package com.didi.rider.app.hybird;

import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class JsEntity {
    public JSONObject object;
    public CallbackFunction function;

    /**
     * Package-private, so only classes in this package, such as RiderJsBridge, can create an
     * entity.
     */
    JsEntity(JSONObject object, CallbackFunction function) {
        this.object = object;
        this.function = function;
    }

    @Override
    public String toString() {
        return "JsEntity{" +
                "object=" + object +
                ", function=" + function +
                '}';
    }
}
