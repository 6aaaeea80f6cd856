/*
 * Turns a phone lookup result into an action for the rider: handleProtectionResult reads the
 * status and either hands the real number to callPhone2, starts a protected call for a shop or a
 * customer, shows an invalid-number dialog, or shows a no-number message. Protected calls may
 * first pass a one-button confirm dialog gated by ConfigRepo, then show a loading dialog, build a
 * request for the protection library and run it through RiderPhoneProtection. The loadingDialog
 * field is the only state these steps share; each result callback clears it before acting on the
 * returned number.
 */
package com.didi.rider.data.phoneprotection;

import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.phone.protection.c.b;
import com.didi.rider.R;
import com.didi.rider.data.ConfigRepo;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.setting.RiderLocalConfigStorage;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.dialog.LoadingDialog;
import com.didi.sdk.logging.SdkLogger;
import com.didi.sofa.utils.a_2;
import com.didi.sofa.utils.g;

import java.util.HashMap;

public class PhoneProtectionHelper {

    private SdkLogger logger;
    /**
     * Read on every protected call to decide whether the confirm popup comes first.
     */
    private ConfigRepo configRepo;
    /**
     * Holds at most one loading dialog: showLoading2 replaces it and dismissLoading clears it, so
     * overlapping calls on one helper share this single slot.
     */
    private LoadingDialog loadingDialog;

    /**
     * Callers using getInstance get whatever instance SingletonHolder keeps for this class; the
     * constructor is also public, so separate instances can exist.
     */
    public static PhoneProtectionHelper getInstance() {
        return SingletonHolder.getInstance(PhoneProtectionHelper.class);
    }

    public PhoneProtectionHelper() {
        logger = Loggers.getLogger("PhoneProtectionHelper");
        configRepo = RepoFactory.getRepo(ConfigRepo.class);
    }

    private void showLoading2(ScopeContext scopeContext) {
        // Any dialog still showing is dismissed first, so only one is on screen and the field
        // never loses track of a visible dialog.
        dismissLoading();
        logger.error("showLoading() called with: "
                + "scopeContext = [" + scopeContext + "]");
        // The message comes from the rider_phone_protecting string resource, read through the
        // object the launcher call returns.
        loadingDialog = DialogUtils.showLoading(scopeContext,
                com.didichuxing.swarm.launcher.b.a.a(Application.class).getString(R.string.rider_phone_protecting));
    }

    private void dismissLoading() {
        logger.error("dissmissloading() called");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Shows the one-button explanation dialog; callers put the work that follows in the listener's
     * onSingleClicked.
     */
    private void showConfirmDialog(final ScopeContext scopeContext, BaseDialog.DialogListener listener) {
        Resources resources = com.didichuxing.swarm.launcher.b.a.a(Application.class).getResources();
        DialogUtils.showSingleTextDialog(scopeContext,
                false,
                resources.getString(R.string.rider_phone_protect_title),
                resources.getString(R.string.rider_phone_protect_subtitle),
                resources.getString(R.string.rider_phone_protect_dialog_known),
                listener);
    }

    private void startAxbCall(final ScopeContext scopeContext, final String ppToken,
                              final String sessionData, final String deliveryId) {
        // When the config asks for the popup, the call starts only after the rider taps the dialog
        // button, and each tap bumps the stored popup count before doAxbCall runs; otherwise the
        // call starts at once.
        if (configRepo.shouldShowPhoneProtectionPopup()) {
            showConfirmDialog(scopeContext, new BaseDialog.DialogListener() {
                @Override
                public void onSingleClicked() {
                    super.onSingleClicked();
                    // 本次拨打完
                    RiderLocalConfigStorage.getInstance().incrementPhoneProtectionPopupLimit();
                    doAxbCall(scopeContext, ppToken, sessionData, deliveryId);
                }
            });
        } else {
            doAxbCall(scopeContext, ppToken, sessionData, deliveryId);
        }
    }

    private void doAxbCall(final ScopeContext scopeContext, final String ppToken,
                           final String sessionData, final String deliveryId) {

        // ppToken is replaced by *** in the log, while sessionData is logged as is.
        logger.error("doAxb() called with: " + "scopeContext = [" + scopeContext + "], "
                + "ppToken = [***], sessionData = [" + sessionData + "]");

        // The loading dialog stays up until one of the two result callbacks dismisses it.
        showLoading2(scopeContext);
        // ppToken goes into field a, sessionData into b, and a new map holding deliveryId under
        // key "deliveryId" into c.
        com.didi.phone.protection.c.a request = new com.didi.phone.protection.c.a();
        request.a = ppToken;
        request.b = sessionData;
        request.c = new HashMap<>();
        request.c.put("deliveryId", deliveryId);

        // A new RiderPhoneProtection is built for each call, bound to this scope and delivery id,
        // and given the request plus the result listener.
        RiderPhoneProtection.create(scopeContext, deliveryId)
                .a(request, new com.didi.phone.protection.a.a() {
                    @Override
                    public void onSuccess(com.didi.phone.protection.c.c_2 callResultModel) {
                        logger.error("onSuccess() called with: "
                                + "callResultModel = [" + callResultModel + "]");
                        dismissLoading();
                        // Success and failure are handled the same way: a null or empty b in the
                        // result shows the no-shop-number message, otherwise b goes to callPhone2.
                        if (TextUtils.isEmpty(callResultModel.b)) {
                            g.a(com.didichuxing.swarm.launcher.b.a.a(Application.class),
                                    R.string.rider_take_timeout_no_shop_phone_number);
                        } else {
                            callPhone2(callResultModel.b);
                        }
                    }

                    @Override
                    public void onFailure(com.didi.phone.protection.c.c_2 callResultModel) {
                        logger.error("onFailure() called with: "
                                + "callResultModel = [" + callResultModel + "]");
                        dismissLoading();
                        if (TextUtils.isEmpty(callResultModel.b)) {
                            g.a(com.didichuxing.swarm.launcher.b.a.a(Application.class),
                                    R.string.rider_take_timeout_no_shop_phone_number);
                        } else {
                            callPhone2(callResultModel.b);
                        }
                    }
                });
    }

    /**
     * Same gate as startAxbCall: the popup config decides whether doAxybCall waits for the dialog
     * tap, and that tap also increments the popup count.
     */
    private void startAxybCall(final ScopeContext scopeContext, final String ppToken,
                               final String sessionData, final String deliveryId) {
        if (configRepo.shouldShowPhoneProtectionPopup()) {
            showConfirmDialog(scopeContext, new BaseDialog.DialogListener() {
                @Override
                public void onSingleClicked() {
                    super.onSingleClicked();
                    // 本次拨打完
                    RiderLocalConfigStorage.getInstance().incrementPhoneProtectionPopupLimit();
                    doAxybCall(scopeContext, ppToken, sessionData, deliveryId);
                }
            });
        } else {
            doAxybCall(scopeContext, ppToken, sessionData, deliveryId);
        }
    }

    private void doAxybCall(final ScopeContext scopeContext, final String ppToken,
                            final String sessionData, final String deliveryId) {

        logger.error("doAxyb() called with: " + "scopeContext = [" + scopeContext + "], "
                + "ppToken = [***], sessionData = [" + sessionData + "]");

        showLoading2(scopeContext);

        // This request has four fields: ppToken in a, the fixed role "rider" in b (the same value
        // as PhoneProtectRole.ROLE_RIDER), sessionData in c, and a map holding deliveryId in d.
        b request = new b();
        request.a = ppToken;
        request.b = "rider";
        request.c = sessionData;
        request.d = new HashMap<>();
        request.d.put("deliveryId", deliveryId);
        RiderPhoneProtection.create(scopeContext, deliveryId)
                .a(request, new com.didi.phone.protection.a.a() {
                    @Override
                    public void onSuccess(com.didi.phone.protection.c.c_2 callResultModel) {
                        logger.error("onSuccess() called with: "
                                + "callResultModel = [" + callResultModel + "]");
                        dismissLoading();
                        // Mirrors the callbacks in doAxbCall, but a missing number shows the
                        // customer message instead of the shop one.
                        if (TextUtils.isEmpty(callResultModel.b)) {
                            g.a(com.didichuxing.swarm.launcher.b.a.a(Application.class),
                                    R.string.rider_take_timeout_no_customer_phone_number);
                        } else {
                            callPhone2(callResultModel.b);
                        }
                    }

                    @Override
                    public void onFailure(com.didi.phone.protection.c.c_2 callResultModel) {
                        logger.error("onFailure() called with: "
                                + "callResultModel = [" + callResultModel + "]");
                        dismissLoading();
                        if (TextUtils.isEmpty(callResultModel.b)) {
                            g.a(com.didichuxing.swarm.launcher.b.a.a(Application.class),
                                    R.string.rider_take_timeout_no_customer_phone_number);
                        } else {
                            callPhone2(callResultModel.b);
                        }
                    }
                });
    }

    private void callPhone2(String phoneNumber) {
        // TextUtils.isEmpty covers both null and "", so neither value reaches a_2.a.
        if (TextUtils.isEmpty(phoneNumber)) {
            logger.error("callPhone() returned: " + "null phone");
            return;
        }
        logger.error("callPhone() called with: " + "phoneNumber = [" + phoneNumber + "]");
        a_2.a(com.didichuxing.swarm.launcher.b.a.a(Application.class),
                phoneNumber);
    }

    /**
     * Two-button dialog: only the positive button has an action, passing a fixed service number to
     * a_2.a, while the negative button keeps the default listener behavior.
     */
    private void showInvalidNumberDialog(ScopeContext scopeContext) {
        Resources resources = com.didichuxing.swarm.launcher.b.a.a(Application.class).getResources();
        DialogUtils.showDoubleChoiceDialog(scopeContext,
                resources.getString(R.string.rider_phone_protect_not_valid_title),
                resources.getString(R.string.rider_phone_protect_not_valid_subtitle),
                resources.getString(R.string.rider_phone_protect_not_valid_connect),
                resources.getString(R.string.rider_base_button_text_negative),
                new BaseDialog.DialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        super.onPositiveButtonClicked();
                        // call the service hotline
                        a_2.a(com.didichuxing.swarm.launcher.b.a.a(Application.class),
                                "400-555-0100");
                    }
                });
    }

    /**
     * virtual_status selects the path: 0 uses real_phone as is, 1 starts a protected call, 2 shows
     * the invalid-number dialog, 3 shows a no-number message, and any other value does nothing.
     * Example: status 1 with is_customer_phone false goes to startAxbCall and then doAxbCall, with
     * UserRepo's token as ppToken and did as deliveryId.
     */
    public void handleProtectionResult(final ScopeContext scopeContext, String real_phone, boolean is_customer_phone,
                                       final String sessionData, int virtual_status, final String did) {
        switch (virtual_status) {
            case 0:
                // Status 0 ignores sessionData and did; an empty real_phone is only logged inside
                // callPhone2.
                callPhone2(real_phone);
                break;
            case 1:
                // is_customer_phone picks between the two request shapes; both use the token from
                // UserRepo as ppToken.
                if (is_customer_phone) {
                    // customer's phone
                    startAxybCall(scopeContext,
                            UserRepo.getInstance().getToken(),
                            sessionData,
                            did);
                } else {
                    // shop's phone
                    startAxbCall(scopeContext,
                            UserRepo.getInstance().getToken(),
                            sessionData,
                            did);
                }

                break;
            case 2:
                // status 2 unavailable phone number
                showInvalidNumberDialog(scopeContext);
                break;
            case 3:
                // Status 3 starts no call or dialog, only the message for the side the rider tried
                // to reach.
                if (is_customer_phone) {
                    g.a(com.didichuxing.swarm.launcher.b.a.a(Application.class),
                            R.string.rider_take_timeout_no_customer_phone_number);
                } else {
                    g.a(com.didichuxing.swarm.launcher.b.a.a(Application.class),
                            R.string.rider_take_timeout_no_shop_phone_number);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plain holder whose five fields match the parameters of handleProtectionResult in type and
     * order; the constructor copies its arguments without checks.
     */
    public static class PhoneInfos {
        public boolean mIsCustomerPhone;
        public String mRealPhone;
        public String mSessionData;
        public int mSessionDataStatus;
        public String mDeliveryId;

        public PhoneInfos(boolean isCustomerPhone,
                          String realPhone,
                          String sessionData,
                          int sessionDataStatus,
                          final String deliveryId) {
            mIsCustomerPhone = isCustomerPhone;
            mRealPhone = realPhone;
            mSessionData = sessionData;
            mSessionDataStatus = sessionDataStatus;
            mDeliveryId = deliveryId;
        }
    }
}
