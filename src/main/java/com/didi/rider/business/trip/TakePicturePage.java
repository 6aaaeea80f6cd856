/*
 * Opens the device camera as soon as the page resumes and reports the photo to a
 * TakePictureCallback. onResume asks for the camera permission. Once it is granted, the page
 * creates a file in the app's external pictures directory, passes it to the camera app as a
 * FileProvider URI and starts the capture activity with request code 1. onActivityResult then
 * hands the file and a thumbnail to the callback. Every failure path shows a toast, reports one of
 * three error codes and finishes the page, while cameraOpened and photoPath carry state across
 * these steps.
 */
package com.didi.rider.business.trip;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.tools.ImageUtils;
import com.didi.rider.R;
import com.didi.rider.base.page.RiderBaseViewComponent;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.ToastUtil;
import com.didichuxing.sofa.permission.PermissionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TakePicturePage extends RiderBaseViewComponent {
    /**
     * Set to true when a capture starts and reset only in onCreate, so any later onResume on the
     * same page logs an error instead of opening the camera again.
     */
    private boolean cameraOpened;
    private Logger2 logger = Loggers.getLogger("TakePicturePage");
    private TakePictureCallback callback;
    /**
     * Absolute path of the file made for this capture; it stays null if creating the file failed,
     * and onActivityResult builds the reported File from it.
     */
    private String photoPath;

    /**
     * The three error codes are the only values handleFailure acts on, and each is passed back to
     * onTakePictureFailed unchanged.
     */
    public interface TakePictureCallback {
        public static final int ERROR_CODE_GET_RESULT_FAILED = 3;
        public static final int ERROR_CODE_INTENT_RESOLVE_FAILED = 2;
        public static final int ERROR_CODE_PERMISSION_DENIED = 1;

        void onTakePictureSuccess(File file, Bitmap thumbnailBitmap);
        void onTakePictureFailed(int errorCode, Exception exception);
    }

    /**
     * callback may be null, and every place that uses it checks for null first.
     */
    public TakePicturePage(TakePictureCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.rider_page_take_picture, container, false);
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);

        cameraOpened = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        startTakePicture();
    }

    /**
     * The permission result arrives in onPermissionGranted, which dispatches the capture intent,
     * or in onPermissionDenied, which fails with code 1.
     */
    private void startTakePicture() {
        logger.info("startTakePicture mCameraOpened: " + cameraOpened);

        if (cameraOpened) {
            logger.error("startTakePicture error: Camera is using now.");
            return;
        }

        cameraOpened = true;
        requestPermissions(new String[]{"android.permission.CAMERA"});
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();

        dispatchTakePictureIntent();
    }

    @Override
    public void onPermissionDenied(String[] permissions) {
        super.onPermissionDenied(permissions);

        logger.error("onPermissionDenied: " + PermissionUtil.join(permissions));
        handleFailure(TakePictureCallback.ERROR_CODE_PERMISSION_DENIED);
    }

    /**
     * The capture starts only if some activity can handle ACTION_IMAGE_CAPTURE; otherwise the page
     * fails with code 2 and the camera is never opened.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;

            try {
                // If creating the file throws, the error is only logged and the intent is still
                // started without EXTRA_OUTPUT, so whatever the camera app returns is then the
                // only picture source.
                photoFile = createImageFile();
            } catch (IOException ex) {
                logger.error("dispatchTakePictureIntent create image file failed!!");
            }

            logger.info("dispatchTakePictureIntent photoFile: " + photoFile);
            if (photoFile != null) {
                // getUriForFile throws IllegalArgumentException if no provider with the authority
                // packageName.fileProvider covers the pictures directory.
                Uri photoURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", photoFile);
                logger.info("dispatchTakePictureIntent photoURI: " + photoURI);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // On API 21 and below the URI is also placed in ClipData with read and write grant
                // flags, so the camera app is given permission to write the photo there.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    takePictureIntent.setClipData(ClipData.newRawUri("", photoURI));
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }

            // Request code 1 must match the check in onActivityResult, or the result is treated as
            // failure code 3.
            getActivity().startActivityForResult(takePictureIntent, 1);
        } else {
            logger.error("dispatchTakePictureIntent resolveActivity failed.");
            handleFailure(TakePictureCallback.ERROR_CODE_INTENT_RESOLVE_FAILED);
        }
    }

    /**
     * The file name is JPEG_, then a yyyyMMdd_HHmmss timestamp and an underscore, then digits
     * chosen by createTempFile, then .jpg; the method also stores the path in photoPath as a side
     * effect.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir returns null when external storage is unavailable, and
        // createTempFile then falls back to the default temporary directory.
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        photoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * An unknown code falls into default and does nothing, so the page stays open. Each of the
     * three known codes shows its own toast, sends the callback an Exception describing the cause
     * and finishes the page.
     */
    private void handleFailure(final int errorCode) {
        logger.info("handleFailure: " + errorCode);

        switch (errorCode) {
            case TakePictureCallback.ERROR_CODE_PERMISSION_DENIED:
                ToastUtil.show(getContext(), getString(R.string.rider_camera_failure_permission), Toast.LENGTH_SHORT);
                if (callback != null) {
                    callback.onTakePictureFailed(errorCode, new Exception("Permission denied!"));
                }
                finish();
                break;
            case TakePictureCallback.ERROR_CODE_INTENT_RESOLVE_FAILED:
                ToastUtil.show(getContext(), getString(R.string.rider_camera_failure_device), Toast.LENGTH_SHORT);
                if (callback != null) {
                    callback.onTakePictureFailed(errorCode, new Exception("Intent can't be resolved!"));
                }
                finish();
                break;
            case TakePictureCallback.ERROR_CODE_GET_RESULT_FAILED:
                ToastUtil.show(getContext(), getString(R.string.rider_camera_failure_no_result), Toast.LENGTH_SHORT);
                if (callback != null) {
                    callback.onTakePictureFailed(errorCode, new Exception("No result!"));
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.info("onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + data);

        // Any other request code, or a capture that was cancelled, is handled as failure code 3.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;

            // A thumbnail returned in the data extra is used first, and the saved file is decoded
            // only when there is none.
            if (data != null && data.getExtras() != null && data.getExtras().get("data") != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }

            // photoPath is null if createImageFile failed; the file is then null and only the
            // thumbnail from the result extras is reported.
            File file = photoPath != null ? new File(photoPath) : null;

            if (bitmap == null && file != null) {
                FileInputStream fileInputStream = null;

                try {
                    fileInputStream = new FileInputStream(file);
                    // The decoded bitmap is rotated by the angle getRotationDegree returns for
                    // photoPath before it is reported.
                    Bitmap rawBitmap = ImageUtils.decodeBitmap(fileInputStream, 320, 180);
                    logger.info("onActivityResult getBitmap from stream: " + rawBitmap);

                    if (rawBitmap != null) {
                        bitmap = ImageUtils.rotateBitmap(rawBitmap, ImageUtils.getRotationDegree(photoPath));
                    }
                } catch (FileNotFoundException e) {
                    // A missing file leaves bitmap null, and success is still reported with that
                    // file and no thumbnail.
                    logger.error("onActivityResult generate thumbnail failed: " + e);
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            logger.error("onActivityResult close stream failed: " + e);
                        }
                    }
                }
            }

            // Success is reported even when both file and bitmap are null, for example when file
            // creation failed and the camera returned no extras.
            if (callback != null) {
                callback.onTakePictureSuccess(file, bitmap);
            }

            finish();
        } else {
            handleFailure(TakePictureCallback.ERROR_CODE_GET_RESULT_FAILED);
        }
    }
}
