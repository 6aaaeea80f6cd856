/*
 * Uploads a recorded liveness video for a session to the dd_face_data_burial_capture_push API as
 * multipart form data. uploadVideo checks its inputs, waits two seconds on the main-thread
 * Handler, then compares the file size with per-network limits from CaptureInfo. Files within the
 * limit go through upload3, which builds query parameters and form fields from the
 * AlphaVideoParams JSON and attaches the file. Once the delayed step runs, RecordTracker always
 * receives an upload result event and the local video file is deleted. The constructor creates one
 * service proxy, which every upload reuses.
 */
package com.didichuxing.diface.biz.bioassay.self.record.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.data.ResultNothing;
import com.didichuxing.dfbasesdk.http.AbsRpcCallback;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.dfbasesdk.utils.NetworkUtils;
import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;
import com.didichuxing.diface.biz.bioassay.self.record.track.RecordTracker;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.utils.FileUtils;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class AlphaUploadRecordVideo {

    /**
     * Bound to the main looper, so the delayed size check and the call to upload3 run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Context appContext;

    /**
     * Built once in the constructor and shared by every upload3 call on this object.
     */
    private final IUploadCaptureRequester requester;

    public AlphaUploadRecordVideo(Context context) {
        appContext = context.getApplicationContext();
        requester = new RpcServiceFactory(context).newRpcService(IUploadCaptureRequester.class,
                HttpUtils.buildApiUrl(IUploadCaptureRequester.API));
    }

    /**
     * The callback goes straight to the requester; unlike the other models, no HttpUtils dispatch
     * wraps it.
     */
    public void upload3(AlphaVideoParams param, final AbsRpcCallback<NewBaseResult<ResultNothing>, ResultNothing> callback) {
        String paramStr = new Gson().toJson(param);
        Map<String, Object> urlParams = HttpUtils.buildSignedParams(paramStr);
        Map<String, Object> multipartParams = HttpUtils.parseJsonToMap(paramStr);
        if (multipartParams == null) {
            multipartParams = new TreeMap<>();
        }
        // The video entry is set to the File object itself, replacing any video field taken from
        // the JSON, so the multipart body carries the file under that name.
        multipartParams.put("video", param.video);

        requester.upload(urlParams, multipartParams, callback);
    }

    /**
     * 录制视频的上传处理逻辑
     */
    public void uploadVideo(final GuideResult.Result.CaptureInfo captureInfo, final String sessionId, final String timny, final RecordAction action) {
        // Any failed check returns without tracking or deleting, so the file at timny is left in
        // place. An EXIT action never leads to an upload.
        if (captureInfo == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(timny) || !(new File(timny).exists()) || action == RecordAction.EXIT) {
            return;
        }

        // The file is reopened and measured only when this runs, 2000 ms after posting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final File videoFile = new File(timny);
                if (ifUpload(videoFile)) {
                    final AlphaVideoParams params = new AlphaVideoParams();
                    params.sessionId = sessionId;
                    params.video = videoFile;
                    // A face recording reports captureAttackType; every other action reports
                    // captureDetectType.
                    params.collectVideoType = action == RecordAction.HAVE_FACE_RECORD ? captureInfo.captureAttackType : captureInfo.captureDetectType;

                    upload3(params, new AbsRpcCallback<NewBaseResult<ResultNothing>, ResultNothing>() {
                        @Override
                        protected void success(ResultNothing data, final int code, final String msg) {
                            // On success the result is tracked and the file is deleted, so it
                            // cannot be sent again from here.
                            RecordTracker.reportUploadResult(appContext, action, true);
                            FileUtils.delete(videoFile);
                            LogUtils.log("xxxx", "success: code : " + code + "  msg : " + msg);
                        }

                        @Override
                        protected void failure(final int code, final String msg) {
                            // Failure also deletes the file after tracking, so there is no retry
                            // from this file.
                            RecordTracker.reportUploadResult(appContext, action, false);
                            FileUtils.delete(videoFile);
                            LogUtils.log("xxxx", "failure: code : " + code + "  msg : " + msg);
                        }
                    });
                } else {
                    // A file refused by the size check is tracked as a failed upload and deleted
                    // the same way.
                    RecordTracker.reportUploadResult(appContext, action, false);
                    FileUtils.delete(videoFile);
                    LogUtils.log("xxxx", "ifUpload: false : ");
                }
            }

            // size limits are given in MB per network type
            private boolean ifUpload(File timny) {
                // Bytes are floored to whole KB and compared with the MB limit times 1024. For
                // example, thresholdWifi 5 gives 5120 KB, and a 4,000,000-byte file is 3906 KB, so
                // it passes on Wi-Fi. Either network branch can allow the upload, and with neither
                // connected the result is false.
                long sizeKB = timny.length() / 1024;
                return (NetworkUtils.isWifiConnected(appContext) && sizeKB <= captureInfo.thresholdWifi * 1024) || (NetworkUtils.isMobileConnected(appContext) && sizeKB <= captureInfo.threshold4G * 1024);
            }
        }, 2000);
    }

    /**
     * 全新-数据回流上传人脸接口
     */
    public interface IUploadCaptureRequester extends RpcService {

        /**
         * The constructor builds the service URL from this value.
         */
        String API = "dd_face_data_burial_capture_push";

        /**
         * The first map is bound as query parameters and the second as the multipart body written
         * by MultipartSerializer. The AbsRpcCallback receives the reply decoded by
         * GsonDeserializer.
         */
        @ContentType(value = {"multipart/form-data"})
        @Deserialization(value = GsonDeserializer.class)
        @Serialization(value = MultipartSerializer.class)
        void upload(@QueryParameter(value = "") Map<String, Object> muitipartParams,
                    @BodyParameter(value = "") Map<String, Object> files,
                    final AbsRpcCallback<NewBaseResult<ResultNothing>, ResultNothing> callback);
    }
}
