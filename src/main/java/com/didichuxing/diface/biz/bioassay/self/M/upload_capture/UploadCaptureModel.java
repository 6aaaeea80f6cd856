/*
 * Uploads captured face images for a session to the risk_face_data_burial_capture_push API as a
 * multipart form. getInstance creates one process-wide instance lazily, using double-checked
 * locking, and that instance keeps the application context of the first caller. upload2 wraps the
 * session id in an UploadCaptureParam and builds query parameters and form fields from its JSON.
 * It attaches the files by key and reports the outcome through HttpUtils, logging the elapsed time
 * on success.
 */
package com.didichuxing.diface.biz.bioassay.self.M.upload_capture;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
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
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UploadCaptureModel {

    /**
     * volatile makes the fully built instance visible to other threads once it is assigned. The
     * unsynchronized first check in getInstance relies on this.
     */
    private static volatile UploadCaptureModel instance;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument. The second null check inside the lock stops two threads that both saw null
     * from creating two instances.
     */
    public static UploadCaptureModel getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadCaptureModel.class) {
                if (instance == null) {
                    instance = new UploadCaptureModel(context);
                }
            }
        }
        return instance;
    }

    private Context appContext;

    private UploadCaptureModel(Context context) {
        this.appContext = context.getApplicationContext();
    }


    /**
     * Each call builds its own service proxy and local maps, and the singleton holds no
     * per-request fields. Overlapping calls therefore share only appContext.
     */
    public void upload2(String sessionId, List<String> partKeys, List<File> files, final AbsHttpCallback<UploadCaptureResult> realCallback) {
        RpcServiceFactory rpcFactory = new RpcServiceFactory(appContext);
        IUploadCaptureRequester requester = rpcFactory.newRpcService(IUploadCaptureRequester.class,
                HttpUtils.buildApiUrl("risk_face_data_burial_capture_push"));
        UploadCaptureParam param = new UploadCaptureParam();
        // Only sessionId is set, so the JSON carries the sessionId value plus whatever else
        // UploadCaptureParam serializes by default.
        param.sessionId = sessionId;
        String paramStr = new Gson().toJson(param);
        Map<String, Object> urlParams = HttpUtils.buildSignedParams(paramStr);
        Map<String, Object> multipartParams = HttpUtils.parseJsonToMap(paramStr);
        // When the JSON cannot be turned into a map, the upload still goes out with only the file
        // parts.
        if (multipartParams == null) {
            multipartParams = new TreeMap<>();
        }
        // Files are attached only when both lists are non-null and of equal size, paired by
        // position. A repeated key, or one matching a param field, keeps only the last value put.
        if (partKeys != null && files != null && partKeys.size() == files.size()) {
            for (int index = 0; index < partKeys.size(); index++) {
                multipartParams.put(partKeys.get(index), files.get(index));
            }
        }

        // The clock starts just before sending. The success log runs after dispatchResult, so it
        // includes the dispatch time: a start of 1000 and a log at 1850 prints 850ms.
        final long start = System.currentTimeMillis();

        requester.upload(urlParams, multipartParams, new RpcService.Callback<UploadCaptureResult>() {
            @Override
            public void onSuccess(UploadCaptureResult uploadCaptureResult) {
                HttpUtils.dispatchResult(realCallback, uploadCaptureResult);
                LogUtils.log("upload consume: " + (System.currentTimeMillis() - start) + "ms");
            }

            @Override
            public void onFailure(IOException e) {
                // Failures are passed on without being timed or logged here.
                HttpUtils.dispatchError(realCallback, e);
            }
        });
    }

    /**
     * 全新-数据回流上传人脸接口
     */
    public interface IUploadCaptureRequester extends RpcService {

        /**
         * The first map is bound as query parameters and the second as the multipart body, which
         * MultipartSerializer writes. Replies are parsed by GsonDeserializer into
         * UploadCaptureResult.
         */
        @ContentType(value = {"multipart/form-data"})
        @Deserialization(value = GsonDeserializer.class)
        @Serialization(value = MultipartSerializer.class)
        void upload(@QueryParameter(value = "") Map<String, Object> muitipartParams,
                    @BodyParameter(value = "") Map<String, Object> files,
                    Callback<UploadCaptureResult> callback);
    }
}
