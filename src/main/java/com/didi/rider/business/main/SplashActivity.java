/*
 * Launch screen that asks for runtime permissions and then moves on to the main page or the login
 * page. Each onResume reloads the stored banner, decides whether to show it and requests the
 * permission set. The permission helper then calls startSplash or onRequestPermissionsFailed.
 * startSplash either shows the banner with a countdown driven by CountDownHandler messages or
 * waits one second, and both paths end in goNextPage, which also serves banner and countdown taps.
 * goNextPage finishes the activity and starts RiderMainActivity for an authenticated user, or the
 * login page otherwise.
 */
package com.didi.rider.business.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.skeleton.image.ImageLoadListener;
import com.didi.app.nova.skeleton.image.ImageLoader;
import com.didi.rider.R;
import com.didi.rider.app.device.RiderDeviceInfo;
import com.didi.rider.app.login.LoginLauncher;
import com.didi.rider.data.splash.SplashBannerStorage;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.ServerClock;
import com.didi.rider.service.push.GeTuiPushListener;
import com.didi.rider.util.ToastUtil;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.sofa.permission.PermissionDenied;
import com.didichuxing.sofa.permission.PermissionGranted;
import com.didichuxing.sofa.permission.PermissionHelper;
import com.didichuxing.sofa.permission.PermissionUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    /**
     * Recomputed on every onResume; read by startSplash and clickBanner.
     */
    private boolean showBanner;
    private SplashBannerStorage bannerStorage;
    /**
     * Nulled in onDestroy after its pending countdown messages are removed.
     */
    private CountDownHandler countDownHandler;
    private SplashBannerStorage.SplashBannerEntity bannerEntity;

    private final Logger2 logger = Loggers.getLogger("SplashActivity");
    private final String[] permissions = new String[]{
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.CAMERA
    };

    @BindView(R.id.splash_count_down_layout)
    LinearLayout mCountDownLayout;
    @BindView(R.id.splash_tv_count_down)
    TextView mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger.info("onCreate savedInstanceState: " + savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rider_activity_splash);
        getWindow().setBackgroundDrawable(null);

        ButterKnife.bind(this);
        initFields();
    }

    private void initFields() {
        countDownHandler = new CountDownHandler(this);
        bannerStorage = new SplashBannerStorage();
    }

    @Override
    protected void onStart() {
        logger.info("onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bannerEntity = bannerStorage.getData();
        // The banner shows only if the user is authenticated, the stored banner has an image URL
        // and has not expired, and the launch intent carries no outside push with a link; failing
        // any one check takes the one-second path instead.
        showBanner = isLoggedIn() && isBannerValid(bannerEntity) && !hasOutsideMessagePush();

        logger.info("-->onResume requestPermission Start");
        // Runs on every resume; the outcome arrives at the @PermissionGranted and
        // @PermissionDenied methods.
        PermissionHelper.requestPermissions(this, permissions);
        logger.info("onResume requestPermission End<--");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownHandler != null) {
            // Removes pending countdown ticks. The one-second runnable from delayGoNext sits on a
            // separate Handler and is not removed, so it still reaches goNextPage, which then
            // returns early because the activity is destroyed.
            countDownHandler.removeCallbacksAndMessages(null);
            countDownHandler = null;
        }
    }

    /**
     * The permission helper calls this once every permission is granted.
     */
    @PermissionGranted
    public void startSplash() {
        RiderDeviceInfo.checkDeviceInfo();
        logger.info("mIsShowSplashBanner = " + showBanner);
        if (showBanner && bannerEntity != null) {
            showSplashBanner(bannerEntity.getImageUrl());
        } else {
            delayGoNext();
        }
    }

    @OnClick(R.id.splash_image_banner)
    public void clickBanner(View view) {
        // A tap only counts while a banner is shown and it has a redirect URL, which goNextPage
        // passes to the main page as "linkUrl" for an authenticated user.
        if (showBanner && bannerEntity != null && !TextUtils.isEmpty(bannerEntity.getRedirectUrl())) {
            logger.info("clickBanner: " + bannerEntity.getRedirectUrl());
            goNextPage(bannerEntity.getRedirectUrl());
        } else {
            logger.info("clickBanner: null");
        }
    }

    @OnClick(R.id.splash_count_down_layout)
    public void clickComplete(View view) {
        // Skips the rest of the countdown; ticks still queued may later reach goNextPage and stop
        // at its isFinishing check.
        goNextPage(null);
    }

    private boolean isLoggedIn() {
        return UserRepo.getInstance().isAuthenticated();
    }

    private boolean isBannerValid(SplashBannerStorage.SplashBannerEntity entity) {
        if (entity == null) {
            return false;
        }
        if (TextUtils.isEmpty(entity.getImageUrl())) {
            return false;
        }

        return !isExpired(entity.getExpiredAt());
    }

    /**
     * True only when the intent extras hold an OutsideMessage with a non-empty push link; such a
     * launch skips the banner, and goNextPage forwards the extras to the main page.
     */
    private boolean hasOutsideMessagePush() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("OutsideMessage") != null) {
            GeTuiPushListener.OutsideMessage msg = (GeTuiPushListener.OutsideMessage) bundle.getSerializable("OutsideMessage");
            if (msg != null && !TextUtils.isEmpty(msg.mAndroidPushLink)) {
                logger.info("hasOutsideMessagePush = true, outsideMessage is:\n" + msg.toString());
                return true;
            }
        }
        return false;
    }

    private boolean isExpired(long expiredAt) {
        // expiredAt is compared in milliseconds: at a server time of 100 s the bound is 100000, so
        // expiredAt 99999 is expired while 100000 is not. The 1000L keeps the product in long
        // arithmetic.
        return ServerClock.getServerTimeSeconds() * 1000L > expiredAt;
    }

    private void delayGoNext() {
        // A Handler on the calling thread's looper; the runnable fires once after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                skipToNextPage();
            }
        }, 1 * 1000);
    }

    final void skipToNextPage() {
        goNextPage(null);
    }

    private void showSplashBanner(String bannerUrl) {
        logger.info("showSplashBanner: " + bannerUrl);
        ImageView imageBanner = findViewById(R.id.splash_image_banner);
        ImageLoader.with(this).load(bannerUrl)
            .placeholder(R.drawable.rider_splash_activity_bg)
            .error(R.drawable.rider_splash_activity_bg)
            .listener(new ImageLoadListener() {
                @Override
                public boolean onException(Exception e, boolean force) {
                    // A failed load clears the stored banner; the countdown started below runs
                    // regardless, so the page still moves on.
                    bannerStorage.clear();
                    logger.info("showSplashBanner onException: " + e);
                    return false;
                }

                @Override
                public boolean onResourceReady(boolean isFromMemoryCache, boolean isFirstResource) {
                    return false;
                }
            })
            .into(imageBanner);
        showCountDown();
    }

    private void showCountDown() {
        // Starting at 3, the screen shows 3, 2, 1 and 0 one second apart; the tick carrying -1
        // calls goNextPage about four seconds after the banner appears.
        final int countDownTime = 3;
        mCountDownLayout.setVisibility(View.VISIBLE);
        updateCountDown(countDownTime);
    }

    private void updateCountDown(int countDownTime) {
        if (countDownTime < 0) {
            goNextPage(null);
            return;
        } else {
            mCountDownTimer.setText(String.format(Locale.getDefault(), "%d", countDownTime));

            Bundle bundle = new Bundle();
            // Each tick carries the next value in its data bundle under KEY_COUNT_DOWN_TIME;
            // CountDownHandler reads it back and calls this method again.
            bundle.putInt(CountDownHandler.KEY_COUNT_DOWN_TIME, countDownTime - 1);
            Message message = new Message();
            message.what = 0;
            message.setData(bundle);
            countDownHandler.sendMessageDelayed(message, 1 * 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        logger.info("onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void goNextPage(String linkUrl) {
        logger.info("goNextPage isFinishing: " + isFinishing() + " isDestroyed: " + isDestroyed());
        // Banner tap, countdown tap, countdown end and the one-second delay can all land here;
        // because finish() follows, only the first of them navigates.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        finish();
        if (UserRepo.getInstance().isAuthenticated()) {
            Intent intent = new Intent(this, RiderMainActivity.class);
            if (getIntent() != null && getIntent().getExtras() != null) {
                // Copies every launch extra, including any OutsideMessage, onto the main-page
                // intent.
                intent.putExtras(getIntent().getExtras());
            }
            if (!TextUtils.isEmpty(linkUrl)) {
                intent.putExtra("linkUrl", linkUrl);
            }
            startActivity(intent);
        } else {
            LoginLauncher.launchLoginPage(this);
        }
    }

    @PermissionDenied
    public void onRequestPermissionsFailed(String[] deniedPermissions) {
        logger.info("requestPermissionsFailed deniedPermissions: " + PermissionUtils.join(deniedPermissions));
        ToastUtil.showToast(getApplicationContext(), getString(R.string.rider_splash_request_permission_failed));
        // Any denied permission ends the launch with a toast and no navigation.
        finish();
    }

    /**
     * Static and holding the activity only weakly, so queued messages do not keep a closed
     * activity reachable.
     */
    private static class CountDownHandler extends Handler {
        static final String KEY_COUNT_DOWN_TIME = "count_down_time";
        private WeakReference<SplashActivity> mWeakRef;

        CountDownHandler(SplashActivity context) {
            mWeakRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 messages are handled, and a tick is dropped once the activity has
            // been collected.
            if (msg.what == 0 && mWeakRef != null && mWeakRef.get() != null) {
                mWeakRef.get().updateCountDown(msg.getData().getInt(KEY_COUNT_DOWN_TIME));
            }
        }
    }

}
