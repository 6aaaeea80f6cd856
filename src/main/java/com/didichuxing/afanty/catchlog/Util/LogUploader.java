/*
 * Sends catch-log requests to a log server over HttpURLConnection. queryLog POSTs hand-built form
 * fields and returns the response body. uploadWifiLog and uploadLog send a file as multipart form
 * data from MultipartBuilder, with common params plus phone, api, ts and appname fields. Each
 * request carries a token header: the MD5 hex of a fixed prefix, the same millisecond timestamp
 * sent as ts, and a fixed suffix, so ts and the token come from one value. Failures never throw;
 * bad input or errors give an empty string, or nothing from uploadLog.
 */
package com.didichuxing.afanty.catchlog.Util;

import android.util.Log;

import com.didichuxing.afanty.catchlog.net.multipart.CommonParams;
import com.didichuxing.afanty.catchlog.net.multipart.MultipartBuilder;
import com.didichuxing.afanty.catchlog.net.multipart.MultipartMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Date;

public class LogUploader {
    /**
     * Returns the response body with a newline after each line. It returns an empty string for a
     * blank phone, a non-200 status or any exception.
     */
    public static String queryLog(String phone,String networkType) {
        String result = "";
        long ts = new Date().getTime();
        // 1. url连接
        String connectionURL = "https://logs.example/catch/log/query";
        StringBuilder builder = new StringBuilder();
        String params = "";
        // Fields are joined as key=value pairs with & and written raw as the POST body; phone is
        // added only after the check below.
        params = "api=1" +
                "&ts=" + ts +
                "&appname=" + getAppName()+
                "&networkType=" + networkType
                ;
        // This is checked after params are built, so a blank or whitespace-only phone returns
        // before any connection is opened.
        if (phone == null || phone.trim().length()<=0){
            return "";
        }
        params += "&phone=" + phone;
        Log.i("CatchLog","params is:"+params);

        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(connectionURL);
            httpURLConnection = (HttpURLConnection)url.openConnection();
            // 5. 设置http请求参数
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod("POST");
            // Connect and read each time out after 30,000 ms; a timeout lands in the catch and
            // leaves result empty.
            httpURLConnection.setConnectTimeout(30 * 1000);
            httpURLConnection.setReadTimeout(30 * 1000);
            httpURLConnection.addRequestProperty("token", md5("omg" + ts + "api"));
            // 6. 写入post数据
            httpURLConnection.getOutputStream().write(params.getBytes());

            httpURLConnection.getOutputStream().flush();

            // 7. 获取返回的状态码 , 要在获取写入之后
            int response = httpURLConnection.getResponseCode();
            // Only HTTP 200 reads the body; any other code, including other 2xx codes, yields an
            // empty string.
            if(response == HttpURLConnection.HTTP_OK) {
                InputStream inptStream = httpURLConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inptStream, "utf-8"));
                String line;
                while ((line=reader.readLine())!=null) {
                    builder.append(line); builder.append("\n");
                }
                result = builder.toString();
                inptStream.close();
                reader.close();
            }
            else {
                result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return result;
    }

    /**
     * Hashes the UTF-8 bytes of s and writes each byte as two lowercase hex digits, so the result
     * is 32 characters. Values under 16 get a leading zero, so byte 0x0a gives 0a. It returns an
     * empty string if hashing throws.
     */
    private static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking turns a negative byte such as -1 into 255, so toHexString gives ff
                // rather than ffffffff.
                int v = b & 0xff;
                if (v < 16) {
                    builder.append("0");
                }
                builder.append(Integer.toHexString(v));
            }
            return builder.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Uses the host application's package name. If ServiceHelper.getApplication returns null, the
     * call throws, the exception is caught, and appname is sent empty.
     */
    private static String getAppName() {

        try {
            return ServiceHelper.getApplication().getPackageName();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Uploads file as multipart form data tagged with phone and returns the response body. It
     * returns an empty string when phone is empty, the file is absent, the status is not 200, or
     * anything throws.
     */
    public static String uploadWifiLog(File file,String phone) {
        Log.i("CatchLog", "start sendWifiLog");
        String result = "";
        String taskId = phone;
        if (phone == null || phone.isEmpty()) {
            return "";
        }
        // Unlike uploadLog, this also requires the file to exist on disk.
        if (file == null || !file.exists()) {
            return "";
        }
        long ts = new Date().getTime();

        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.setMode(MultipartMode.COMPATIBLE);
        multipartBuilder.addParams(CommonParams.build());
        // add normal param
        multipartBuilder.addText("phone", taskId);
        multipartBuilder.addText("api", "1");
        multipartBuilder.addText("ts", String.valueOf(ts));
        multipartBuilder.addText("appname", getAppName());
        // add file param
        multipartBuilder.addFile("file", file);
        // url连接
        String connectionURL = "https://logs.example/catch/log/upload_wifi";
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream ins = null;

        // set connection content-type
        StringBuilder builder = new StringBuilder();
        // The boundary here must match the one the builder writes between parts, so it is read
        // from the same multipartBuilder; a charset is appended only when the builder has one.
        builder.append("multipart/form-data; boundary=");
        builder.append(multipartBuilder.getBoundary());
        if (multipartBuilder.getCharset() != null) {
            // append character encoding
            builder.append("; charset=");
            builder.append(multipartBuilder.getCharset().name());
        }
        try {
            URL url = new URL(connectionURL);
            conn = (HttpURLConnection) url.openConnection();
            // Chunked streaming in 1024-byte chunks sends the body as it is written instead of
            // buffering it all to learn its length.
            conn.setChunkedStreamingMode(1024);
            conn.setRequestMethod("POST");
            String token = md5("omg" + ts + "api");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.addRequestProperty("token", token);
            conn.addRequestProperty("Content-Type", builder.toString());
            // Every header must be set before this point, because the connection fixes them once
            // the output stream is opened.
            out = conn.getOutputStream();
            multipartBuilder.build().writeTo(out);
            out.flush();

            int status = conn.getResponseCode();
            Log.i("CatchLog", "status is:" + status);
            if (status == HttpURLConnection.HTTP_OK) {
                // A new builder is made so the response text is not appended to the Content-Type
                // value already sent.
                builder = new StringBuilder();
                ins = conn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(ins, "utf-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    builder.append("\n");
                }
                result = builder.toString();
                ins.close();
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // out is closed in finally so it is released even when writing or reading the
                // status throws.
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if(conn != null) {
                conn.disconnect();
            }
        }
        return  result;
    }

    /**
     * Sends file with phone, os and api fields plus a taskid header, and returns nothing. The
     * status is only logged and exceptions are swallowed. An empty phone, a null file or an empty
     * taskId skips the request.
     */
    public static void uploadLog(String taskId,File file,String phone) {
        Log.i("CatchLog", "start sendlog");
        if (phone == null || phone.isEmpty()) {
            return;
        }
        if (file == null){
            return;
        }
        if(taskId == null || taskId.isEmpty()){
            return;
        }
        long ts = new Date().getTime();

        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.setMode(MultipartMode.COMPATIBLE);
        multipartBuilder.addParams(CommonParams.build());
        // add normal param
        multipartBuilder.addText("phone", phone);
        multipartBuilder.addText("os", "android");
        multipartBuilder.addText("api", "1");
        multipartBuilder.addText("ts", String.valueOf(ts));
        multipartBuilder.addText("appname", getAppName());
        // add file param
        multipartBuilder.addFile("file", file);

        // url连接
        String connectionURL = "https://logs.example/catch/log/upload";
        HttpURLConnection conn = null;
        OutputStream out = null;
        // set connection content-type
        StringBuilder builder = new StringBuilder();
        builder.append("multipart/form-data; boundary=");
        builder.append(multipartBuilder.getBoundary());
        if (multipartBuilder.getCharset() != null) {
            // append character encoding
            builder.append("; charset=");
            builder.append(multipartBuilder.getCharset().name());
        }
        try {
            URL url = new URL(connectionURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setChunkedStreamingMode(1024);
            conn.setRequestMethod("POST");
            String token = md5("omg" + ts + "api");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.addRequestProperty("token", token);
            // taskId travels only as a request header, not as a form field.
            conn.addRequestProperty("taskid",taskId);
            conn.addRequestProperty("Content-Type", builder.toString());
            out = conn.getOutputStream();
            multipartBuilder.build().writeTo(out);
            out.flush();

            int status = conn.getResponseCode();
            Log.i("CatchLog", "status is:" + status);
        } catch (Exception e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
            }

            if(conn != null) {
                conn.disconnect();
            }
        }

    }
}
