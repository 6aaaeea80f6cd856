/*
 * Keeps the demo material for the appeal upload step: a teaching video URL and a sample photo URL
 * fetched from the server, plus a local copy of the photo. Callers share one instance through
 * getInstance and must call init first, because it stores the Context and fixes the photo path
 * under the app's files directory. fetchDemoUrls fills both URL fields and reports success or
 * failure through a boolean listener. downloadPhoto then saves demoPhotoUrl to the fixed path, and
 * getDownloadedPhotoPath returns that path only while the file exists.
 */
package com.didichuxing.diface.biz.appeal.upload;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didichuxing.diface.biz.appeal.video.M.fetch_demo.FetchDemoModel;
import com.didichuxing.diface.biz.appeal.video.M.fetch_demo.FetchDemoResult;
import com.didichuxing.diface.utils.DebugLog;
import com.didichuxing.diface.utils.FileUtil;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.HttpUtils;

import java.io.File;
import java.io.IOException;

public class AppealExampleManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile AppealExampleManager instance;

    /**
     * Set by init and null until then, so both network calls depend on init having run.
     */
    private Context context;
    private String teachVideoUrl;
    private String demoPhotoUrl;

    /**
     * Fixed target path for the sample photo, built in init. downloadPhoto and
     * getDownloadedPhotoPath pass it to new File, which throws NullPointerException if init has
     * not run.
     */
    private String photoFilePath;

    public AppealExampleManager() {
        // never runs; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static AppealExampleManager getInstance() {
        if (instance == null) {
            synchronized (AppealExampleManager.class) {
                if (instance == null) {
                    instance = new AppealExampleManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;

        File file = FileUtil.ensureDir(context.getFilesDir() + File.separator + "diface");
        // The path is the directory returned by ensureDir plus photoDemo.jpg, so every download
        // targets the same file.
        photoFilePath = file.getAbsolutePath() + File.separator + "photoDemo.jpg";
    }

    public void fetchDemoUrls(final IFetchUrlListener listener) {
        FetchDemoModel demoModel = new FetchDemoModel(context);
        demoModel.fetch(new AbsHttpCallback<FetchDemoResult>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected void onSuccess(FetchDemoResult response) {
                int errno = response.data.code;
                String msg = response.data.message;
                // Only server code 100000 counts as success. Any other code goes to onFailed with
                // the server's message, so the listener receives false on both transport and
                // business failures.
                if (errno==100000) {
                    // The URLs are stored only on success, so after a failed fetch they keep their
                    // earlier values or stay null.
                    teachVideoUrl = response.data.result.teachVideoUrl;
                    demoPhotoUrl = response.data.result.demoPhotoUrl;
                    if (listener!=null) listener.onResult(true);
                } else {
                    onFailed(errno, msg);
                }
            }

            @Override
            protected void onFailed(int errno, String errMsg) {
                DebugLog.log("fetch demo url failed: "+errno+", "+errMsg);
                if (listener!=null) listener.onResult(false);
            }
        });
    }

    public String getTeachVideoUrl() {
        return teachVideoUrl;
    }

    public String getDemoPhotoUrl() {
        return demoPhotoUrl;
    }

    public void downloadPhoto(final IPhotoDownloadListener listener) {
        File file = new File(photoFilePath);
        // demoPhotoUrl is set by a successful fetchDemoUrls; if this runs before that, the
        // download is given a null URL.
        HttpUtils.download(context, demoPhotoUrl, file, new HttpUtils.IDownloadListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onSuccess() {
                DebugLog.log("download photo success");
                if (listener!=null) listener.onResult(true);
            }

            @Override
            public void onFailed(IOException e) {
                DebugLog.log("download photo failed: "+e.getMessage());
                if (listener!=null) listener.onResult(false);
            }
        });
    }

    public String getDownloadedPhotoPath() {
        File file = new File(photoFilePath);
        // Existence is the only check, so a file left over from an earlier download also counts.
        if (file.exists()) return photoFilePath;
        return null;
    }

    public interface IPhotoDownloadListener {
        void onResult(boolean s);
    }

    public interface IFetchUrlListener {
        void onResult(boolean s);
    }

}
