/*
 * Sends a log file to LogConfig.uploadUrl as one multipart/form-data POST and returns 0 on success
 * or -1 otherwise. upload first calls encryptFile. That method gets gzip bytes from gzipFile,
 * deletes the source, passes the bytes through lsleskeiskm.zcmsdlfljwpkssd and writes the result
 * to a new ".txt" file beside it. That file is streamed as the request body. It is deleted only
 * when the server answers HTTP 200 with a JSON code of 0, so after a failed upload it stays on
 * disk.
 */
package com.didi.hawaii.log;

import android.util.Log;

import com.didi.hawiinav.http.lsleskeiskm;
import com.didi.hawaii.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploader {
    public static int upload(File file) {
        File tempfile = encryptFile(file);
        int rspCode = -1;
        if (tempfile == null)
            return rspCode;
        // A new boundary is made for each request. The Content-Type header, the part opening and
        // the closing delimiter must all use this same string.
        String BOUNDARY = UUID.randomUUID().toString();  //边界标识   随机生成
        String PREFIX = "--"; //必须有这个开头
        String LINE_END = "\r\n";
        HttpURLConnection httpConn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        FileInputStream fileInputStream = null;
        byte[] bytes = new byte[1024];
        int len = 0;
        StringBuffer sb = new StringBuffer();

        try {
            URL url = new URL(LogConfig.uploadUrl);
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setReadTimeout(60000);
            httpConn.setConnectTimeout(60000);
            httpConn.setDoInput(true);
            httpConn.setDoOutput(true);
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Charset", "utf-8");
            httpConn.setRequestProperty("connection", "keep-alive");
            httpConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            if (tempfile != null) {
                dos = new DataOutputStream(httpConn.getOutputStream());
                // The part header is the boundary line, a Content-Disposition naming form field
                // "file" with the temp file's name, a Content-Type line, and an empty line that
                // separates headers from the raw bytes.
                sb.append(PREFIX).append(BOUNDARY).append("\r\n");
                sb.append("Content-Disposition: form-data; name=\"file\"; filename=" + "\"" + tempfile.getName() + "\"" + "\r\n");
                sb.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END);
                sb.append(LINE_END);
                dos.write(sb.toString().getBytes());
                fileInputStream = new FileInputStream(tempfile);
                while ((len = fileInputStream.read(bytes)) != -1)
                    dos.write(bytes, 0, len);
                // The CRLF ends the file data. The closing delimiter wraps the boundary in "--" on
                // both sides, which tells the server no more parts follow.
                dos.write(LINE_END.getBytes());
                dos.write(("--" + BOUNDARY + "--" + "\r\n").getBytes());
                dos.flush();

                rspCode = httpConn.getResponseCode();
                Log.e("UploadUtils", "response code:" + rspCode);

                if (rspCode == 200) {
                    Log.e("UploadUtils", "request success");
                    is = httpConn.getInputStream();
                    int ch;
                    StringBuffer result = new StringBuffer();
                    // Each byte becomes one char, so an ASCII JSON reply reads correctly but
                    // multibyte UTF-8 text is not decoded.
                    while ((ch = is.read()) != -1)
                        result.append((char) ch);
                    String returnStr = result.toString();
                    boolean succ = false;
                    try {
                        JSONObject json = new JSONObject(returnStr);
                        // optInt gives 0 when "code" is missing or not numeric, so a JSON object
                        // without that key also counts as success. A body that is not a JSON
                        // object is logged and counts as failure.
                        int code = json.optInt("code");
                        if (code == 0)
                            succ = true;
                    } catch (JSONException e) {
                        HWLog.writeLog(1, "", e.getMessage());
                    }
                    if (succ) {
                        tempfile.delete();
                        rspCode = 0;
                    } else {
                        rspCode = -1;
                        Log.e("UploadUtils", "result : " + returnStr);
                    }
                } else {
                    rspCode = -1;
                    Log.e("UploadUtils", "request error");
                }
            }

        } catch (IOException e) {
            rspCode = -1;
            HWLog.writeLog(1, "", e.getMessage());
        } finally {
            StreamUtils.closeQuietly(fileInputStream);
            StreamUtils.closeQuietly(is);
            StreamUtils.closeQuietly(dos);
        }
        return rspCode;
    }

    /**
     * Cuts the last four characters of the absolute path, so "/x/app.log" becomes "/x/app" +
     * LogConfig.fileSuffix + ".txt". Returns null when the transform yields null or any step
     * throws.
     */
    public static File encryptFile(File file) {
        FileOutputStream fileOutputStream = null;
        File dstFile = null;
        try {
            String dstName = file.getAbsolutePath().substring(0, file.getAbsolutePath().length() - 4) + LogConfig.fileSuffix + ".txt";
            byte[] gzip = gzipFile(file);
            // The source is removed before the transform result is checked, so from here on the
            // only copy is in memory until it is written.
            file.delete();
            byte[] encryptGzip = lsleskeiskm.zcmsdlfljwpkssd(gzip);
            if (encryptGzip == null)
                return dstFile;

            fileOutputStream = new FileOutputStream(dstName);
            fileOutputStream.write(encryptGzip);
            dstFile = new File(dstName);
        } catch (Exception e) {
            HWLog.writeLog(1, "", e.getMessage());
        } finally {
            StreamUtils.closeQuietly(fileOutputStream);
        }

        return dstFile;
    }

    /**
     * Compresses the whole file into an in-memory array in 1024-byte reads and returns null if
     * opening or reading throws.
     */
    public static byte[] gzipFile(File file) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream os = null;
        GZIPOutputStream gzipOs = null;
        byte[] gzipData = null;
        try {
            fileInputStream = new FileInputStream(file);
            os = new ByteArrayOutputStream();
            gzipOs = new GZIPOutputStream(os);

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int count;
            while ((count = fileInputStream.read(buffer, 0, bufferSize)) != -1)
                gzipOs.write(buffer, 0, count);
            // 先写完压缩数据和GZIP尾部再取字节
            gzipOs.finish();
            gzipData = os.toByteArray();
        } catch (Exception e) {
            HWLog.writeLog(1, "", e.getMessage());
        } finally {
            StreamUtils.closeQuietly(fileInputStream);
            StreamUtils.closeQuietly(os);
            StreamUtils.closeQuietly(gzipOs);
        }
        return gzipData;
    }
}
