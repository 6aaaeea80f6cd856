/*
 * Second bridge module, which RiderWebPage lists next to RiderJsBridge. It handles two app-local
 * actions: routing to an order detail page for a trip, and closing the web page shown inside
 * RiderMainActivity.
 */
package com.didi.rider.app.hybird;

import android.app.Activity;
import android.os.Bundle;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.support.util.BundleBuilder;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.rider.app.activity.ActivityStack;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;

import org.json.JSONObject;

public class RiderLocalJsBridge extends BaseHybridModule {

    private Logger2 logger;

    public RiderLocalJsBridge(HybridableContainer container) {
        super(container);
        logger = Loggers.getLogger(RiderLocalJsBridge.class.getName());
    }

    @JsInterface(value = "walletJumpTripDetails")
    public void walletJumpTripDetails(JSONObject jsonObject) {
        // A missing tripId becomes an empty string and is still routed.
        String tripId = jsonObject.optString("tripId", "");

        logger.info("walletJumpTripDetails: " + tripId);

        // The id is nested: an inner bundle under "bundle_item_trip_id", stored in turn under
        // "key_order_detail". The order detail page must read both keys.
        BundleBuilder params = new BundleBuilder(new Bundle())
                .putString("bundle_item_trip_id", tripId);
        Router.request()
                .path("/main/order_detail")
                .putBundle("key_order_detail", params.build())
                .open();
    }

    @JsInterface(value = "closeCodeErrorWebView")
    public void closeCodeErrorWebView(CallbackFunction function) {
        Activity currentActivity = ActivityStack.getInstance().getTopActivity();

        logger.info("closeCodeErrorWebView currentActivity: " + currentActivity);

        // instanceof is false for null, so with no top activity, or any other activity, the call
        // does nothing. The callback is not invoked in either case.
        if (currentActivity instanceof RiderMainActivity) {
            ((RiderMainActivity)currentActivity).closeWebPage();
        }
    }
}
