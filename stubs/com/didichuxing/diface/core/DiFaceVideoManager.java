// Stand-in for the face SDK's video helper (a device, driven through Android's MediaRecorder and
// MediaPlayer): records the camera up to a time limit, counting the seconds down, and plays a
// recorded video.
package com.didichuxing.diface.core;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.didichuxing.dfbasesdk.utils.LogUtils;

import java.io.IOException;

public class DiFaceVideoManager {

    /** Counts the seconds left; 0 when the limit is reached and the recording stopped. */
    public interface ITimerCallback {
        void onTick(int second);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int videoWidth = 640;
    private int videoHeight = 480;
    private MediaRecorder recorder;
    private Camera recordingCamera;
    private MediaPlayer player;
    private boolean recording;
    private Runnable ticker;

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording(Camera camera, int cameraId, Surface surface, String path, final int maxSeconds,
                               final ITimerCallback callback) {
        stopRecording();
        recorder = new MediaRecorder();
        try {
            if (camera != null) {
                camera.unlock();
                recordingCamera = camera;
                recorder.setCamera(camera);
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            }
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(videoWidth, videoHeight);
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(surface);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.logException(e);
        }
        recording = true;
        ticker = new Runnable() {
            int left = maxSeconds;

            @Override
            public void run() {
                left--;
                if (left <= 0) {
                    stopRecording();
                    callback.onTick(0);
                } else {
                    callback.onTick(left);
                    handler.postDelayed(this, 1000);
                }
            }
        };
        handler.postDelayed(ticker, 1000);
    }

    public void stopRecording() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                LogUtils.logException(e);
            }
            recorder.release();
            recorder = null;
        }
        if (recordingCamera != null) {
            try {
                recordingCamera.lock();
            } catch (RuntimeException e) {
                LogUtils.logException(e);
            }
            recordingCamera = null;
        }
        recording = false;
    }

    public void startPlay(String path, SurfaceHolder holder) {
        stopPlay();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setDisplay(holder);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.logException(e);
        }
    }

    public void stopPlay() {
        if (player != null) {
            try {
                player.stop();
            } catch (RuntimeException e) {
                LogUtils.logException(e);
            }
            player.release();
            player = null;
        }
    }
}
