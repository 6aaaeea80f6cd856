/*
 * Uploads a zipped log file to the server in byte-range slices, and also posts directory-tree
 * reports. uploadCompressedLogFileFrom walks the file from a start offset and asks
 * ConnectionClassManager for a section length before each slice. It hands each range to
 * uploadSectionFile, which first saves an UploadTask through TaskSaver so an interrupted upload
 * can resume at that slice, then sends a multipart POST with retries. A failing slice stops the
 * walk and returns false. uploadTree sends a FileTreeReport as a JSON form field with an MD5 token
 * header.
 */
package com.didi.sdk.logging.file.catchlog;

import com.didi.sdk.logging.LoggerSettings;
import com.didi.sdk.logging.UploadReporter;
import com.didi.sdk.logging.file.LogUtil;
import com.didi.sdk.logging.file.multipart.CommonParams;
import com.didi.sdk.logging.file.multipart.MediaTypes;
import com.didi.sdk.logging.file.multipart.MultipartBuilder;
import com.didi.sdk.logging.file.catchlog.BamaiHttp.BamaiResponse;
import com.didi.sdk.logging.file.catchlog.BamaiHttp.ExponentialBackoffRetryPolicy;
import com.didi.sdk.logging.file.catchlog.BamaiHttp.HttpCall;
import com.didi.sdk.logging.file.catchlog.BamaiHttp.Request;
import com.didi.sdk.logging.file.connectionQuality.ConnectionClassManager;
import com.didi.sdk.logging.file.connectionQuality.DeviceBandwidthSampler;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Map;

/**
 * Catchlog 上传器
 */
public class CatchUploader {

    /**
     * 上传文件：不带断点续传
     */
    public static boolean uploadCompressedLogFile(String taskid, String phone, File logFile, String netType, int logType) {
        // Starting at slice 0 and offset 0 uploads the whole file from its beginning.
        return uploadCompressedLogFileFrom(taskid, phone, logFile, netType, logType, 0, 0);
    }

    /**
     * 上传文件：支持断点续传
     */
    public static boolean uploadCompressedLogFileFrom(String taskid, String phone, File logZip, String netType, int logType, int sliceID, long startPos) {
        long fileLen = logZip.length();
        long sectionLength = ConnectionClassManager.getInstance().getSectionLength();
        long endPos = sectionLength;
        LogUtil.log("start uploadCompressedLogFile, fileSize = " + fileLen +
                " initSectionLength = " + sectionLength);

        DeviceBandwidthSampler bandwidthSampler = DeviceBandwidthSampler.getInstance();
        // Sampling runs during the slice uploads so ConnectionClassManager can adjust the section
        // length between slices.
        bandwidthSampler.startSampling();//计算网速

        // Full sections are sent while a whole section still fits before the end of the file. The
        // remainder goes in the final call, and that can be the whole file if it is smaller than
        // one section. Example: a 250 KB file with 100 KB sections from offset 0 sends 0–100 as
        // slice 0, 100–200 as slice 1, then 200–250 as slice 2.
        while (startPos + sectionLength < fileLen) {
            endPos = startPos + sectionLength;
            if (!uploadSectionFile(taskid, phone, logZip, netType, logType, sliceID, startPos, endPos)) {
                return false;
            }
            sliceID += 1;
            startPos = endPos;
            // The length is read again for each slice, so slice size follows the measured
            // connection quality.
            sectionLength = ConnectionClassManager.getInstance().getSectionLength();
            LogUtil.log("sectionLength = " + sectionLength / 1024);
        }
        // The last slice is sent even when startPos equals fileLen; an empty file, for example,
        // uploads the range 0–0.
        boolean lastResult = uploadSectionFile(taskid, phone, logZip, netType, logType, sliceID, startPos, fileLen);

        bandwidthSampler.stopSampling();//停止计算网速
        return lastResult;
    }

    /**
     * Resumes a saved UploadTask from its stored slice id and start offset, and returns false when
     * the file no longer exists.
     */
    public static boolean uploadTask(UploadTask task, String netType) {
        File file = new File(task.getFilePath());
        if (file != null && file.exists()) {
            return uploadCompressedLogFileFrom(task.getTaskId(), task.getPhone(), file, netType, task.getLogType(),
                    task.getSliceId(), task.getStartPos());
        }
        return false;
    }

    private static boolean uploadSectionFile(String taskid, String phone, File logZip, String netType, int logType,
                                             int sliceID, long startPos, long endPos) {
        // Saved before the request, so if the process dies mid-slice the next start resumes at
        // this slice instead of at offset 0. TaskSaver keeps only this latest slice.
        UploadTask task = new UploadTask(taskid, phone, logZip.getAbsolutePath(), logType, sliceID, startPos, endPos);
        TaskSaver.saveTask(task);

        long timestamp = new Date().getTime();

        LogUtil.log("start uploadSectionFile, startPos = " + startPos + " endPos = " + endPos);
        //构建Multipart实体
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.setType(MediaTypes.FORM);

        //处理通用参数
        Map<String, String> commonParams = CommonParams.getParams();
        multipartBuilder.addParams(commonParams);

        //上传file
        multipartBuilder.addFile("file", logZip, startPos, endPos);

        //写入其他参数
        multipartBuilder.addFormField("phone", phone);
        // 上传简单的form-data数据
        multipartBuilder.addFormField("os", "android");
        multipartBuilder.addFormField("api", "1");
        multipartBuilder.addFormField("ts", String.valueOf(timestamp));
        multipartBuilder.addFormField("appname", CatchlogEnv.getPackageName());
        // filelength is the total zip size and sliceAt is this slice's offset, which lets the
        // server place the byte range.
        multipartBuilder.addFormValue("filelength", logZip.length());
        multipartBuilder.addFormValue("sliceid", sliceID);
        multipartBuilder.addFormValue("sliceAt", startPos);

        //请求头
        StringBuilder contentType = new StringBuilder();
        // The boundary must be the builder's own, so that the header matches the body the builder
        // produces.
        contentType.append("multipart/form-data; boundary=");
        contentType.append(multipartBuilder.getBoundary());
        Charset charset = multipartBuilder.getCharset();
        if (charset != null) {
            contentType.append("; charset=");
            contentType.append(charset.name());
        }

        Request request = new Request.Builder()
                .url(LoggerSettings.getServerUrl() + "catch/log/slice_upload")
                .header("taskid", taskid)
                .header("Content-Type", contentType.toString())
                .header("Connection", "Keep-Alive")
                .post(multipartBuilder.build())
                .build();
        HttpCall httpCall = new HttpCall(request);
        // Retries are driven by an ExponentialBackoffRetryPolicy constructed with 5.
        BamaiResponse response = httpCall.setRetryPolicy(new ExponentialBackoffRetryPolicy(5))
                .execute();
        LogUtil.log("uploadSectionFile response " + response.toString());

        int code = response.getStatusCode();
        UploadReporter.reportSliceUpload(response.isSuccess(), netType, logType, sliceID, endPos - startPos, taskid, response);
        // Status 0 counts as success. Status -2 also returns true, so the caller moves on to the
        // next slice. Any other code aborts the whole upload. The report above uses
        // response.isSuccess rather than this code.
        if (code == 0) {
            LogUtil.log("sliceID " + sliceID + " " +
                    startPos + "——" + endPos + " upload success");
            return true;
        } else if (code == -2) {
            return true;
        } else {
            return false;
        }
    }

    public static void uploadTree(String taskID, String phone, String netType, FileTreeReport report) {
        if (report == null) {
            return;
        }
        long timestamp = new Date().getTime();
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.setType(MediaTypes.FORM);

        //公共参数
        Map<String, String> commonParams = CommonParams.getParams();
        multipartBuilder.addParams(commonParams);
        multipartBuilder.addFormField("ts", String.valueOf(timestamp));
        multipartBuilder.addFormField("appname", CatchlogEnv.getPackageName());

        multipartBuilder.addFormField("networkType", netType);
        multipartBuilder.addFormField("phone", phone);
        multipartBuilder.addFormField("taskid", taskID);
        //日志内容写入
        multipartBuilder.addFormField("content", report.toJson2());

        Request upRequest = new Request.Builder()
                .url(LoggerSettings.getServerUrl() + "catch/upload_tree")
                .post(multipartBuilder.build())
                .header("token", md5("omg"+String.valueOf(timestamp)+"api"))
                .build();

        HttpCall httpCall = new HttpCall(upRequest);
        BamaiResponse response = httpCall.execute();

        // The tree upload result is only reported; it is not returned to the caller.
        UploadReporter.reportTreeUpload(response.isSuccess(), netType, taskID, response);
    }

    private static String md5(String plain) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(plain.getBytes("UTF-8"));

            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xFF turns signed bytes into 0–255, and padding values below 16
                // keeps two hex digits per byte, so 0x0A becomes "0a" and the digest gives 32
                // characters. Any failure yields an empty string.
                int v = b & 0xFF;
                if (v < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(v));
            }
            return builder.toString();
        } catch (Throwable t) {
            return "";
        }
    }
}
