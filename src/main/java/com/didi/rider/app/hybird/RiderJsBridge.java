/*
 * Handles actions called from hybrid web pages: Weixin sharing, opening routed pages, going back,
 * face recognition and a navigation-bar request. Each @JsInterface method receives the page's JSON
 * arguments and, where it declares one, a callback. getGlobalParams builds the shared user, device
 * and location payload. showNavigationBarRightItem does not act itself: it posts a JsEntity on the
 * RxBus singleton for a subscriber to handle. callFaceRecognition is the only action that replies
 * through its callback.
 */
package com.didi.rider.app.hybird;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.nova.assembly.web.bridge.GlobalJsBridge;
import com.didi.nova.assembly.web.bridge.ResultWrapper;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.app.device.RiderDeviceInfo;
import com.didi.rider.business.facedetection.FaceDetectionUtil;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.util.bus.RxBus;
import com.didi.rider.wxapi.WXEntryActivity;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;
import com.didichuxing.bigdata.dp.locsdk.LocationInfo;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RiderJsBridge extends GlobalJsBridge {

    private Logger2 logger;

    /**
     * Static, so every bridge instance posts to the same bus singleton.
     */
    private static RxBus bridgeDispatcher = RxBus.getInstance();

    public RiderJsBridge(HybridableContainer container) {
        super(container);
        logger = Loggers.getLogger(RiderJsBridge.class.getName());
    }

    /**
     * Builds a new object on each call, so the timestamp and location are read at call time. The
     * result goes through ResultWrapper, the same wrapper used for the face-recognition reply.
     */
    @Override
    protected JSONObject getGlobalParams() {
        JSONObject object = new JSONObject();
        // The location can be null when there is no fix; the check near the end handles that case.
        LocationInfo location = ServiceManager.getService(ILocation.class).getLocation();

        try {
            object.put("phone", UserRepo.getInstance().getPhone());
            object.put("token", UserRepo.getInstance().getToken());//登录唯一标识

            object.put("riderId", UserRepo.getInstance().getRiderId());

            // These hard-coded versions must stay in step with RiderImContext.getVersionName,
            // which also returns "2.5.4".
            object.put("appVersion", "2.5.4");
            object.put("versionCode", 20540);//内部版本号
            object.put("clientType", 1);//安卓为1
            object.put("bizId", 381);//商户id
            object.put("osVersion", Build.VERSION.RELEASE + ":" + Build.VERSION.SDK_INT);//系统版本号:api_level
            object.put("osType", 2);//安卓为2
            object.put("deviceType", Build.MANUFACTURER + ":" + Build.MODEL);//制造商:型号
            object.put("cityId", UserRepo.getInstance().getCityId());//登录城市id
            object.put("suuid", "");//保留字段
            object.put("deviceId", RiderDeviceInfo.getDeviceId());
            object.put("channel", "");//保留字段
            object.put("mapType", "");//保留字段
            object.put("networkType", "");
            object.put("lang", Locale.getDefault().getLanguage());
            object.put("timestamp", System.currentTimeMillis());//时间戳
            // requestId is read from the clock separately from timestamp, so the two can differ by
            // a millisecond.
            object.put("requestId", System.currentTimeMillis());

            // Without a fix both coordinates are sent as 0 rather than left out, so the page
            // always finds the lat and lng keys.
            if (location != null) {
                object.put("lat", location.getLatitude());
                object.put("lng", location.getLongitude());
            } else {
                object.put("lat", 0);
                object.put("lng", 0);
            }
        } catch (JSONException e) {
            // After a JSONException the object keeps only the keys put before the failing one, and
            // it is still logged and returned.
            e.printStackTrace();
        }
        // Only the keys are logged, the values include the login token
        logger.info("getGlobalParams: " + object.names());
        return ResultWrapper.wrap(object);
    }

    @JsInterface(value = "shareWeixinAppmsg")
    public void shareWeiXinAppMsg(JSONObject jsonObject, CallbackFunction function) {
        logger.info("shareWeiXinAppMsg: " + jsonObject);

        // Scene 0 is passed for the app-message share and 1 for the timeline share; otherwise both
        // entry points behave the same.
        shareToWeixin(jsonObject, 0);
    }

    @JsInterface(value = "shareWeixinTimeline")
    public void shareWeiXinTimeline(JSONObject jsonObject, CallbackFunction function) {
        logger.info("shareWeiXinTimeline: " + jsonObject);

        shareToWeixin(jsonObject, 1);
    }

    @JsInterface(value = "openNativeWebPage")
    public void openNativeWebPage(JSONObject jsonObject, CallbackFunction function) {
        // The page sends the title under "text"; a missing key becomes an empty string.
        String title = jsonObject.optString("text", "");
        String url = jsonObject.optString("url", "");

        Bundle bundle = new Bundle();
        // Stored as a Serializable because RiderWebPage.onInflateView reads it back with
        // getSerializable and casts it to String.
        bundle.putSerializable("title", title);

        Router.request()
                .params(bundle)
                .path(url)
                .open();

        logger.info("openNativeWebPage: " + jsonObject);
    }

    @JsInterface(value = "showNavigationBarRightItem")
    public void showNavigationBarRightItem(JSONObject jsonObject, CallbackFunction function) {
        if (jsonObject!=null) {
            // The callback travels with the arguments so that the subscriber receiving the event
            // can answer the page. A null argument object posts nothing.
            bridgeDispatcher.post(new JsEntity(jsonObject, function));
        }

        logger.info("showNavigationBarRightItem: " + jsonObject);
    }

    /**
     * Missing keys become empty strings. Note that the values are read as url, icon, title,
     * content but passed in the order url, title, description, icon.
     */
    private void shareToWeixin(JSONObject jsonObject, int scene) {
        String url = jsonObject.optString("url", "");//分享的url
        String icon = jsonObject.optString("icon", "");//分享的icon
        String title = jsonObject.optString("title", "");//分享的标题
        String description = jsonObject.optString("content", "");//分享的描述

        WXEntryActivity.share(url, title, description, icon, scene);
    }

    @JsInterface(value = "forceGoBack")
    public void forceGoBack(CallbackFunction function) {
        logger.info("forceGoBack");

        // No arguments are read; the call only pops the app's own activity stack.
        ActivityStack.getInstance().goBack();
    }

    @JsInterface(value = "callFaceRecognition")
    public void callFaceRecognition(JSONObject jsonObject, final CallbackFunction function) {
        logger.info("startFaceRecognition:");
        // Face detection needs a foreground activity. With none, nothing is started and the
        // callback is never invoked.
        Activity mApplication = ActivityStack.getInstance().getTopActivity();
        if (mApplication!=null) {
            String sessionId = jsonObject.optString("sessionId", "");
            FaceDetectionUtil.getInstance().startFromActivity(mApplication, 700002, sessionId, new FaceDetectionUtil.FaceDetectionListener() {
                @Override
                public void onSuccess(String signSessionId, int retry) {
                    // The reply is {"sessionId": signSessionId}, wrapped like the global params.
                    // It is sent only if the page passed a callback.
                    JSONObject result = new JSONObject();
                    try {
                        result.put("sessionId", signSessionId);

                        logger.info("CallFaceDetectionActivity onActivityResult: " + result.toString());
                        if (function!=null) {
                            function.onCallBack(ResultWrapper.wrap(result));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int retry) {

                }
            });

        }
    }
}
