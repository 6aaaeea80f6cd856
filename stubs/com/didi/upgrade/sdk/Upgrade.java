// Stand-in for the upgrade SDK (the maker's SDK is not held). It asks an upgrade server for a newer
// version than the app's (GET <serverUrl>upgrade/check, answered with a DownloadEntity as JSON;
// the server address is a setting, so a run points it at this machine) and downloads the package
// with the app's own download engine (com.didi.download.engine). No server set: check fails.
package com.didi.upgrade.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.download.core.DownloadLogger;
import com.didi.download.engine.Downloader;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Upgrade {

    /** Fail codes of check: 1 no server set, 2 the server could not be asked, 3 bad answer. */
    public static final int FAIL_NO_SERVER = 1;
    public static final int FAIL_NETWORK = 2;
    public static final int FAIL_DATA = 3;

    /** Base URL of the upgrade server (ends with a slash); a setting, from the system property
     *  rider.upgrade.url unless set in code. */
    public static volatile String serverUrl = System.getProperty("rider.upgrade.url");

    public interface CallBack<T> {
        void success(T result);

        void fail(int code);
    }

    public static class Builder {
        private Context context;
        private String cityId = "";
        private String phone = "";
        private String uid = "";
        private double lat;
        private double lng;
        private Logger.Log logger;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setLocation(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
            return this;
        }

        public Builder setLogger(Logger.Log logger) {
            this.logger = logger;
            return this;
        }

        public Upgrade build() {
            return new Upgrade(this);
        }
    }

    private static Downloader sharedDownloader;

    private final Builder config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    private Upgrade(Builder builder) {
        this.config = builder;
    }

    private void log(String message) {
        if (config.logger != null) {
            config.logger.log("Upgrade", message);
        }
    }

    private synchronized Downloader downloader() {
        synchronized (Upgrade.class) {
            if (sharedDownloader == null) {
                sharedDownloader = new Downloader(config.context, 3, new DownloadLogger() {
                    @Override
                    public void log(String message) {
                        android.util.Log.d("Downloader", message);
                    }
                });
            }
            return sharedDownloader;
        }
    }

    private int versionCode() {
        try {
            PackageInfo info = config.context.getPackageManager().getPackageInfo(config.context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Asks the server for a version newer than the app's; success(null) when there is none.
     */
    public void check(final CallBack<DownloadEntity> callBack) {
        final String base = serverUrl;
        if (TextUtils.isEmpty(base)) {
            log("no upgrade server set");
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.fail(FAIL_NO_SERVER);
                }
            });
            return;
        }
        final int current = versionCode();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DownloadEntity entity;
                try {
                    String url = Uri.parse(base + "upgrade/check").buildUpon()
                            .appendQueryParameter("versionCode", String.valueOf(current))
                            .appendQueryParameter("cityId", config.cityId)
                            .appendQueryParameter("phone", config.phone)
                            .appendQueryParameter("uid", config.uid)
                            .appendQueryParameter("lat", String.valueOf(config.lat))
                            .appendQueryParameter("lng", String.valueOf(config.lng))
                            .build().toString();
                    String body = get(url);
                    entity = TextUtils.isEmpty(body.trim()) ? null : new Gson().fromJson(body, DownloadEntity.class);
                } catch (IOException e) {
                    log("check failed: " + e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.fail(FAIL_NETWORK);
                        }
                    });
                    return;
                } catch (RuntimeException e) {
                    log("bad answer: " + e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.fail(FAIL_DATA);
                        }
                    });
                    return;
                }
                final DownloadEntity newer = entity != null && entity.mVersioncode > current ? entity : null;
                log("check: " + (newer == null ? "up to date" : "version " + newer.mAppVersion));
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.success(newer);
                    }
                });
            }
        }, "UpgradeCheck").start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** The package downloaded from that address before, or null. */
    public File findDownloadedFile(String url) {
        return downloader().findDownloadedFile(url);
    }

    public File getLocalFile(String url) {
        return findDownloadedFile(url);
    }

    /**
     * Downloads the entity's patch when it has one, else its package.
     */
    public void download(DownloadEntity entity, final DownloadCallback callback) {
        released = false;
        final String url = TextUtils.isEmpty(entity.mPatchUrl) ? entity.mUrl : entity.mPatchUrl;
        log("download " + url);
        downloader().download(url, new com.didi.download.core.DownloadListener() {
            @Override
            public void onProgress(long downloadedBytes, long totalBytes) {
                if (!released) {
                    callback.onProgress(downloadedBytes, totalBytes);
                }
            }

            @Override
            public void onComplete(File file) {
                if (!released) {
                    callback.onComplete(file);
                }
            }

            @Override
            public void onFail(Throwable throwable, int status) {
                if (!released) {
                    callback.onFail(throwable, status);
                }
            }

            @Override
            public void onCancel() {
                log("download cancelled");
            }
        });
    }

    public void cancel() {
        downloader().cancel();
    }

    /** Cancels and stops telling this upgrade's callbacks. */
    public void release() {
        released = true;
        cancel();
    }
}
