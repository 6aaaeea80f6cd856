// Stand-in for the face SDK's camera helper (a device, driven through Android's Camera): opens
// the front camera, shows its preview, switches between cameras and takes a picture. On a host
// without a camera, opening finds none and the other calls do nothing.
package com.didichuxing.diface.core;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.didichuxing.dfbasesdk.utils.LogUtils;

import java.io.IOException;

public class DiFaceCameraManager {

    private final int displayRotation;
    private Camera camera;
    private int cameraId = -1;
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /** For the photo page: the display's rotation, the screen's size and the status bar. */
    public DiFaceCameraManager(int displayRotation, int screenWidth, int screenHeight, int statusBarHeight) {
        this.displayRotation = displayRotation;
    }

    /** For the video page: the window's rotation, the density and the screen's size. */
    public DiFaceCameraManager(int windowRotation, float density, int screenWidth, int screenHeight) {
        this.displayRotation = windowRotation;
    }

    public void openCamera() {
        releaseCamera();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                    cameraId = id;
                    camera.setDisplayOrientation(orientation(info));
                } catch (RuntimeException e) {
                    LogUtils.logException(e);
                    camera = null;
                }
                return;
            }
        }
        LogUtils.log("no camera facing " + facing);
    }

    private int orientation(Camera.CameraInfo info) {
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + displayRotation) % 360) % 360;
        }
        return (info.orientation - displayRotation + 360) % 360;
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview(SurfaceTexture surface) {
        if (camera == null || surface == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.logException(e);
        }
    }

    public void startPreview(SurfaceHolder holder) {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.logException(e);
        }
    }

    public void switchCamera(SurfaceTexture surface) {
        toggleFacing();
        startPreview(surface);
    }

    public void switchCamera(SurfaceHolder holder) {
        toggleFacing();
        startPreview(holder);
    }

    private void toggleFacing() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        openCamera();
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    public int getCameraFacing() {
        return facing;
    }

    public Camera getCamera() {
        return camera;
    }

    public int getCameraId() {
        return cameraId;
    }
}
