/*
 * Routed page, registered as main/navigation, that lets the user hand a destination to an
 * installed external navigation app. setupComponents reads the destination LocationInfo from the
 * page arguments and asks NavigationManager which apps are on the device. With none it shows a
 * dialog whose button closes the page. With one it launches that app at once. With several it
 * shows a popup menu of app names over a dimmed backdrop that blocks touches. Launching or
 * cancelling collapses the popup and finishes the page.
 */
package com.didi.rider.navigation.outside;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.changehandler.FadeChangeHandler;
import com.didi.nova.assembly.popup.PopupComponent;
import com.didi.nova.assembly.popup.PopupFactory;
import com.didi.nova.assembly.popup.menulist.PopupMenuListPresenter;
import com.didi.rider.R;
import com.didi.rider.base.page.RiderBaseViewComponent;
import com.didi.rider.dialog.BaseDialog;
import com.didi.rider.dialog.DialogUtils;
import com.didi.rider.navigation.LocationInfo;
import com.didi.rider.navigation.NavigationManager;
import com.didi.rider.util.ToastUtil;
import com.didi.sdk.logging.Logger2;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;
import com.didichuxing.swarm.launcher.toolkit.SwarmUtils;

import java.util.List;

@Route
public class OutsideNavigationPage extends RiderBaseViewComponent {

    private FrameLayout container;

    private PopupComponent popup;
    private List<OutsideNavigationApp> appList;
    private Logger2 logger = Loggers.getLogger(OutsideNavigationPage.class.getSimpleName());

    public OutsideNavigationPage() {
        Router.register("main/navigation", this);
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        // A full-screen frame with a translucent dark background serves as the backdrop and as the
        // popup's parent.
        this.container = new FrameLayout(container.getContext());
        this.container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container.setBackgroundColor(getResources().getColor(R.color.rider_black_80));
        return this.container;
    }

    @Override
    public void onCreate(View v) {
        super.onCreate(v);
        hidePopup();
    }

    @Override
    public void setupComponents(View v) {
        super.setupComponents(v);

        // Null when the caller passed no location under this key. startNavigation handles that
        // case.
        LocationInfo pageArgs = getArgs().getParcelable("out_app_model");

        appList = NavigationManager.getInstance().getOutsideNavigationApps(getBaseContext());
        if (appList.isEmpty()) {
            logger.info("没有外置导航");
            // The dark backdrop is made transparent while the no-app dialog is shown. The dialog's
            // single button finishes the page through dialogListener.
            container.setBackgroundColor(getResources().getColor(R.color.rider_color_transparent));
            DialogUtils.showSingleTextDialog(getScopeContext(), false, SwarmUtils.getService(Application.class).getString(R.string.rider_navigation_apk_tip), "",
                    SwarmUtils.getService(Application.class).getString(R.string.rider_base_i_known), dialogListener);
        } else {
            // A single app skips the menu and launches directly, so popup stays null.
            // startNavigation relies on that null to decide whether to finish.
            if (1 == appList.size()) {
                startNavigation(appList.get(0), pageArgs);
            } else {
                // Touches on the backdrop are consumed before the popup is added, so taps outside
                // the menu reach nothing underneath.
                blockTouches();
                popup = createPopup(container, pageArgs, appList);
                addComponent(popup);
            }
        }
    }

    /**
     * Finishes the page when the no-app dialog's single button is clicked, after the base handling
     * runs.
     */
    private BaseDialog.DialogListener dialogListener = new BaseDialog.DialogListener(){
        @Override
        public void onSingleClicked() {
            super.onSingleClicked();
            OutsideNavigationPage.this.finish();
        }
    };

    private void blockTouches() {
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the menu from the app list and labels each row with its app name. A row click starts
     * navigation to the captured location, and the bottom cancel button collapses the popup and
     * closes the page.
     */
    private PopupComponent createPopup(ViewGroup container, final LocationInfo locationInfo, final List<OutsideNavigationApp> outsideNavigationAppList) {
        return PopupFactory.create(container, new PopupMenuListPresenter<OutsideNavigationApp>() {

            @Override
            public String assignItemContent(OutsideNavigationApp naviInfo) {
                return naviInfo.getAppName();
            }

            @Override
            public void onItemClick(OutsideNavigationApp pickerInfo) {
                startNavigation(pickerInfo, locationInfo);
            }

            @Override
            public List<OutsideNavigationApp> assignMenuListData() {
                return outsideNavigationAppList;
            }

            @Override
            public String bottomBtnText() {
                return getString(R.string.rider_base_cancel);
            }

            @Override
            public void onCancel() {
                dismissAndFinish();
            }

        });
    }

    @Override
    public ControllerChangeHandler getPushHandler() {
        return new FadeChangeHandler(false);
    }

    @Override
    public ControllerChangeHandler getPopHandler() {
        return new FadeChangeHandler();
    }

    @Override
    public boolean onHandleBack() {
        return true;
    }

    /**
     * Calls expand on the popup when one exists, and otherwise does nothing.
     */
    public void hidePopup() {
        if (popup != null) {
            popup.expand();
        }
    }

    /**
     * Collapses the popup only when one exists, so dismissAndFinish also works in the zero-app and
     * one-app cases.
     */
    public void dismissPopup() {
        if(popup != null){
            popup.collapse();
        }
    }

    public void dismissAndFinish() {
        dismissPopup();
        finish();
    }

    /**
     * With a null location the page stays open after the toast only while the menu is shown.
     */
    private void startNavigation(OutsideNavigationApp naviInfo, LocationInfo locationInfo) {

        if (locationInfo != null) {
            launchNavigation(naviInfo, locationInfo);
        } else {
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.rider_station_no_location));
            if (popup == null) {
                finish();
            }
        }

    }

    /**
     * Hands the coordinate and name to NavigationManager, then collapses any popup and finishes
     * the page. The page closes once the external launch has been tried, whether or not it worked,
     * because launch failures are caught inside the tool.
     */
    private void launchNavigation(OutsideNavigationApp naviInfo, LocationInfo locationInfo) {
        NavigationManager.getInstance().startOutsideNavigation(getBaseContext(), naviInfo, locationInfo.getLatLng(), locationInfo.getName());
        dismissAndFinish();
    }

}
