/*
 * Exposes face verification as the "FACE" service provider. start launches a DiFace flow with a
 * default config. When the flow ends, it reports back through the JsonCallback with a status
 * derived from the result code and a JSON object holding code, msg and sessionId.
 */
package com.didichuxing.diface.greatwall;

import android.app.Activity;
import android.content.Context;

import com.didi.callback.BaseListener;
import com.didi.callback.JsonCallback;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import org.json.JSONObject;

@ServiceProvider("FACE")
public class FaceListener extends BaseListener {

    @Override
    public void start(Context applicationContext, final JsonCallback listener) {
        DiFace diface = new DiFace(new DiFace.Config.Builder().build());

        // The context passed in must really be an Activity; the cast throws ClassCastException
        // otherwise.
        final Activity activity = (Activity) applicationContext;
        diface.startDiFace(activity, new DiFace.IDiFaceCallback() {
            @Override
            public void onResult(DiFaceResult result) {
                int livenessRet = result.getCode();
                // 结果码映射为回调状态：小于 100 为 0，102 为 2，其余为 1
                int ret = livenessRet < 100 ? 0 : (livenessRet == 102 ? 2 : 1);
                JSONObject object = new JSONObject();
                // If a put fails, the error is only logged and the partly filled object is still
                // sent.
                try {
                    object.put("code", livenessRet);
                    object.put("msg", result.resultCode.getMessage());
                    object.put("sessionId", result.getSessionId());
                } catch (Exception e) {
                    LogUtils.logException(e);
                }

                LogUtils.log("final callback called, json====" + object);
                if (listener != null) {
                    listener.onResult(ret, object);
                }
            }
        });
    }

}
