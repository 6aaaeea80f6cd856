/*
 * Runs one face-detection session at a time through the DiFace SDK and reports its outcome to a
 * listener. Either start method checks and sets the shared isDetecting flag and initializes the
 * SDK with an Activity or the Application. startDetection then attaches the user's token and scene
 * and starts the SDK. The SDK callback goes through handleResult and handleResultCode, which turn
 * the result into onSuccess with the signature or onFail with a code, and only then is the flag
 * cleared. Local failure codes are -101 for a missing token and -100 for a missing result or
 * result code.
 */
package com.didi.rider.business.facedetection;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.util.ToastUtil;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.swarm.launcher.util.ContextHolder;

public class FaceDetectionUtil {

    private static FaceDetectionUtil sInstance;
    private Logger2 logger = Loggers.getLogger("FaceDetectionUtil");
    /**
     * True from a start call until the session ends: cleared on a missing token, a missing
     * Application, or after the listener has been notified in the SDK callback.
     */
    private boolean isDetecting;

    private FaceDetectionUtil() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static FaceDetectionUtil getInstance() {
        if (sInstance == null) {
            synchronized (FaceDetectionUtil.class) {
                if (sInstance == null) {
                    sInstance = new FaceDetectionUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Callers set isDetecting before calling, so every early exit here must clear it again or
     * later start calls would be ignored.
     */
    private void startDetection(Context context, int type, String scene, final FaceDetectionListener listener) {
        DiFaceParam param = new DiFaceParam();
        param.setType(type);
        String token = UserRepo.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            logger.info("callFaceDetection: 当前账号未登录");
            ToastUtil.showToast(context, context.getString(R.string.rider_face_detection_no_token));
            if (listener != null) {
                listener.onFail(-101);
            }
            isDetecting = false;
            return;
        }
        param.setToken(token);
        param.setScene(scene);
        DiFace.start(param, new DiFace.IDiFaceCallback() {
            @Override
            public void onResult(DiFaceResult diFaceResult) {
                handleResult(diFaceResult, listener);
                // Cleared after the listener returns, so a start call made from inside onSuccess
                // or onFail is still dropped by the isDetecting guard.
                isDetecting = false;
            }
        });
    }

    private void initSdk(Context context) {
        logger.info("init");
        DiFace.init(new DiFaceConfig.Builder()
                .setAppContext(context)
                .setDebug(false)
                .create());
    }

    public void startFromActivity(Activity topActivity, int type, String scene, FaceDetectionListener listener) {
        // A second call during a session is dropped without notifying its listener.
        if (isDetecting) {
            logger.info("callFaceDetection(Activity topActivity, FaceDetectionListener mFaceDetectionListener) mIsFaceDetecting = true");
            return;
        }
        logger.info("callFaceDetection(Activity topActivity, FaceDetectionListener mFaceDetectionListener)");
        isDetecting = true;
        initSdk(topActivity);
        startDetection(topActivity, type, scene, listener);
    }

    public void startFromApplication(int type, String scene, FaceDetectionListener listener) {
        if (isDetecting) {
            logger.info("callFaceDetection(FaceDetectionListener mFaceDetectionListener) mIsFaceDetecting = true");
            return;
        }
        logger.info("callFaceDetection(FaceDetectionListener mFaceDetectionListener)");
        isDetecting = true;
        Application application = ContextHolder.get(Application.class);
        // No listener call on this path, unlike the missing-token case.
        if (application == null) {
            logger.info("callFaceDetection application null");
            isDetecting = false;
            return;
        }
        initSdk(application);
        startDetection(application, type, scene, listener);
    }

    public boolean isDetecting() {
        return isDetecting;
    }

    private void handleResult(DiFaceResult diFaceResult, FaceDetectionListener listener) {
        if (diFaceResult != null) {
            handleResultCode(diFaceResult, listener);
        } else {
            logger.info("callFaceDetection diFaceResult == null");
            if (listener != null) {
                listener.onFail(-100);
            }
        }
    }

    private void handleResultCode(DiFaceResult diFaceResult, FaceDetectionListener listener) {
        DiFaceResult.ResultCode resultCode = diFaceResult.resultCode;
        if (resultCode != null) {
            int uniCode = resultCode.toUniCode();
            logger.info("callFaceDetection uniCode: " + uniCode);
            // Codes below 100 count as success: uniCode 0 gives onSuccess(sign, 0), while 100 or
            // more, for example 100, gives onFail(100).
            if (100 > uniCode) {
                logger.info("callFaceDetection SUCCESS");
                notifySuccess(listener, diFaceResult.getSign(), uniCode);
            } else {
                logger.info("callFaceDetection FAILED");
                notifyFail(listener, uniCode);
            }
        } else {
            logger.info("callFaceDetection resultCode == null");
            if (listener != null) {
                listener.onFail(-100);
            }
        }
    }

    private void notifyFail(FaceDetectionListener listener, int errorCode) {
        if (listener != null) {
            listener.onFail(errorCode);
        }
    }

    private void notifySuccess(FaceDetectionListener listener, String sign, int code) {
        if (listener != null) {
            listener.onSuccess(sign, code);
        }
    }

    /**
     * onFail receives either an SDK code of 100 or more, or the local code -100 or -101.
     */
    public interface FaceDetectionListener {
        void onSuccess(String sign, int code);

        void onFail(int errorCode);
    }
}
