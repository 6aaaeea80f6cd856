/*
 * Web page for the equipment check, registered with the router under "main/equipment_check" when
 * constructed. Before the parent initializes, it can swap in an "equipmenturl" argument as the
 * "url" and schedule the page to finish itself after "autoclose_webpage" milliseconds on a
 * main-thread handler, whose pending work onDestroy drops. Back presses open a two-choice dialog
 * instead of leaving directly.
 */
package com.didi.rider.business.checkequipment;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.rider.app.hybird.RiderWebPage;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;

@com.didi.soda.router.annotation.Route
public class CheckEquipmentWebPage extends RiderWebPage {

    private Logger2 logger = Loggers.getLogger("CheckEquipmentWebPage");
    /**
     * Main-looper handler that carries only the auto-close runnable, so finish() runs on the UI
     * thread; onDestroy clears it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CheckEquipmentWebPage() {
        Router.register("main/equipment_check", this);
    }

    @Override
    public void onInitialize() {
        if (getArgs() != null) {
            String urlstr = (String) getArgs().getSerializable("equipmenturl");
            logger.info("onInitialize() called with:" + getArgs().getString("url") + " => urlstr = [" + urlstr + "]");
            if (!TextUtils.isEmpty(urlstr)) {
                // Done before super.onInitialize() below, so the parent initializes with the
                // replaced value; a missing or empty "equipmenturl" leaves "url" as passed.
                getArgs().putString("url", urlstr);
            }
            if (getArgs().containsKey("autoclose_webpage")){
                int time = getArgs().getInt("autoclose_webpage");
                // Zero or a negative delay turns auto-close off.
                if (time > 0){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, time);
                }
            }
        }
        super.onInitialize();
    }

    @Override
    public boolean onHandleBack() {
        logger.info("onBackPressed() called");
        DialogUtils.showDoubleChoiceDialog(getScopeContext(),
                getString(R.string.rider_check_equipment_back_title),
                getString(R.string.rider_check_equipment_back_subtitle),
                getString(R.string.continue_uploading),
                getString(R.string.close),
                new BaseDialog.DialogListener() {
                    @Override
                    public void onNegativeButtonClicked() {
                        CheckEquipmentWebPage.super.finish();
                        super.onNegativeButtonClicked();
                    }
                });
        // The page does not close here; only the dialog's negative button, labelled with the close
        // string, finishes it.
        return true;
    }

    @Override
    public void onDestroy() {
        // Drops a still-pending auto-close so finish() is not called on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
