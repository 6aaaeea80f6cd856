/*
 * Sends one synthesis request as a background thread and parses the reply. The reply is either a
 * JSON status or error object, or a multipart body holding a JSON part followed by an audio part.
 * setRequestEntity must run before start or abort, because it builds the POST. The result is
 * posted to the handler: message 2 with the parsed chunk on success, or message 3 with the error
 * code as arg1 and the extra object otherwise. After abort, failures map to -1 and no message is
 * sent.
 */
package com.didi.speechsynthesizer.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.didi.speechsynthesizer.config.Config;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class TtsHttpRequest extends Thread {
    private AudioChunk response;

    public interface OnStatusListener {
        void onStatus(int arg);
    }

    private HttpPost httpPost;
    private boolean aborted = false;
    private OnStatusListener listener;
    private Handler handler;
    /**
     * Holds the last JSON text parsed, used only in log messages.
     */
    private String responseText = "no response";
    private Context context;
    private Bundle params;
    private Integer extra;

    public TtsHttpRequest(Context context, Bundle params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Falls back to the built-in default boundary when no element has a "boundary" parameter. If
     * several do, the last one wins.
     */
    public String parseBoundary(Header contentTypeHeader) {
        String boundary = "--BD**TTS++LIB";   // default boundary in case server forgot to send it.
        //parse boundary
        HeaderElement[] elements = contentTypeHeader.getElements();
        if (elements != null) {

            for (HeaderElement element : elements) {
                NameValuePair pair = element.getParameterByName("boundary");
                if (pair != null) {
                    boundary = pair.getValue();
                }
            }
        }
        SpeechLogger.logD("   boundary = " + boundary);
        return boundary;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setExtra(Integer extra) {
        this.extra = extra;
    }

    public void setRequestEntity(HttpEntity requestEntity) {

        String url;
        // The server URL comes from the settings key "serverUrl", with a built-in default when
        // unset.
        url = Config.getInstance().getSettings().getString("serverUrl", "http://tts.example/tts");
        httpPost = new HttpPost(url);
        SpeechLogger.logD(url);
        httpPost.setEntity(requestEntity);
    }

    @Override
    public void run() {
        super.run();

        // -1 means the request was aborted, so nothing is posted and the listener is not told.
        int httpErrorCode = executeRequest();
        if (httpErrorCode == -1) {
            return;
        }
        if (httpErrorCode == 0) {
            SpeechLogger.logD("request success!");
            postMessage(2, response);
        } else {
            SpeechLogger.logE("request failed!");
            postMessageWithArg(3, httpErrorCode, extra);
        }

        if (listener != null) {
            listener.onStatus(httpErrorCode);
        }
    }

    private void postMessage(int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));

        }
    }

    private void postMessageWithArg(int what, int arg, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg, 0, obj));

        }
    }

    /**
     * Non-200 statuses are returned as they are (for example 404). Locally defined codes: 3997 for
     * no status line, 3998 for no entity, 3999 for no content type, 3500 for a missing or
     * unparsable reply, and 3002 and 3003 for connect and read timeouts. 3001 covers other
     * failures and 3004 an I/O error with no network.
     */
    private int executeRequest() {
        aborted = false;
        int httpCode = -1;
        HttpClientWrapper client = new HttpClientWrapper(context, new NetworkUtil(context));

        try {
            HttpResponse httpResponse = client.execute(httpPost);
            StatusLine status = httpResponse.getStatusLine();
            if (status == null) {
                SpeechLogger.logE("getStatusLine null");
                httpCode = 3997;
                return httpCode;
            }
            httpCode = status.getStatusCode();

            if (httpCode != 200) {

                return httpCode;
            }


            HttpEntity entity = httpResponse.getEntity();
            if (entity == null) {
                SpeechLogger.logE("getEntity null");
                httpCode = 3998;  // 3998 ：  http entity == null
                return httpCode;
            }
            Header contentHeader = entity.getContentType();
            if (contentHeader == null) {
                SpeechLogger.logE("getContentType null");
                httpCode = 3999;   // 3999 ： getContentType null
                return httpCode;
            }
            // This is an exact string match, so "application/json; charset=utf-8" goes down the
            // multipart path.
            if (contentHeader.getValue().equals("application/json")) {
                response = parseJsonResponse(EntityUtils.toString(entity, "utf-8"));    // json格式，解析为error对象
                SpeechLogger.logD("get response with errorcode: " + responseText);
            } else {
                byte[] result = EntityUtils.toByteArray(entity);
                String boundary = parseBoundary(contentHeader);     // content-type格式，解析为二进制对象

                response = parseMultipart(result, boundary);
                SpeechLogger.logD("get response with audio: " + responseText);
            }
            if (response == null) {
                SpeechLogger.logE("get bad response: " + responseText);
                httpCode = 3500;
                return httpCode;
            }
            // A JSON error reply (non-zero code) passes as success here and reaches the handler as
            // a chunk carrying its code and message. Only a code-0 reply without audio is
            // rejected.
            if (response.code == 0 && response.data == null) {
                SpeechLogger.logE("get bad response, please check server response");
                httpCode = 3500;
                return httpCode;
            }
            httpCode = 0;
            return httpCode;
        } catch (ConnectTimeoutException e) {
            if (aborted) {
                httpCode = -1;
            } else {
                SpeechLogger.logE("ConnectTimeoutException");
                httpCode = 3002;    // 3002 : 连接超时
            }
        } catch (SocketTimeoutException e) {
            if (aborted) {
                httpCode = -1;
            } else {
                SpeechLogger.logE("SocketTimeoutException");
                httpCode = 3003;    // 3003 ：读取数据超时
            }
        } catch (IOException e) {
            if (aborted) {
                httpCode = -1;
            } else {
                SpeechLogger.logE("IOException type: " + e.getClass());

                if (NetworkUtil.isNetworkAvailable(context)) {
                    httpCode = 3001;
                } else {
                    httpCode = 3004;  // 没有可用网络
                }
            }
        } catch (JSONException e) {
            SpeechLogger.logE("get bad response, expect json, get: " + responseText);
            httpCode = 3500;
        } catch (Exception e) {
            httpCode = 3001;

        } finally {
            // The client is released on every path, including early returns.
            client.release();
        }
        return httpCode;
    }

    public void abort() {
        // The flag is set before the abort so that the exception the blocked request throws is
        // mapped to -1.
        aborted = true;
        httpPost.abort();
    }

    /**
     * For example, with boundary "XYZ" the marker is "--XYZ" (5 bytes). The JSON is copied from
     * just after the first marker up to the second, and the audio from after the second marker up
     * to the third. Byte ranges are copied as they are, with nothing between a marker and its
     * payload stripped. Without a third marker the chunk has no audio, and executeRequest then
     * rejects it with 3500.
     */
    private AudioChunk parseMultipart(byte[] data, String boundary) throws JSONException, UnsupportedEncodingException {
        // body: a json part followed by an audio part, each preceded by "--" + boundary

        byte[] headMarker = ("--" + boundary).getBytes("utf-8");

        int firstSeparatorMarker = ServerCommonUtility.indexOf(data, headMarker, 0);
        // With fewer than two markers there is no JSON part, so the body is logged and null is
        // returned, which becomes 3500.
        if (firstSeparatorMarker < 0) {
            SpeechLogger.logE("firstSeparatorMarker ＝ " + firstSeparatorMarker);
            SpeechLogger.logE("responseData ＝ " + new String(data));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }

        int secondSeparatorMarker = ServerCommonUtility.indexOf(data, headMarker, firstSeparatorMarker + headMarker.length);
        if (secondSeparatorMarker < 0) {
            SpeechLogger.logE("secondSeparatorMarker ＝ " + secondSeparatorMarker);
            SpeechLogger.logE("responseData ＝ " + new String(data));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }

        byte[] jsonData = ServerCommonUtility.copyBytesOfRange(data,
                firstSeparatorMarker + headMarker.length, secondSeparatorMarker);

        String json = new String(jsonData, "utf-8");

        AudioChunk chunk = parseJsonResponse(json);


        int thirdSeparatorMarker = ServerCommonUtility.indexOf(data, headMarker, secondSeparatorMarker + headMarker.length);
        if (thirdSeparatorMarker >= 0) {
            byte[] audioData = ServerCommonUtility.copyBytesOfRange(data,
                    secondSeparatorMarker + headMarker.length, thirdSeparatorMarker);
            chunk.data = audioData;
        }
        return chunk;
    }


    /**
     * parse json that contains status or error information
     */
    private AudioChunk parseJsonResponse(String jsonOrText) throws JSONException {
        // err_no is read as a string and parsed, then read again as an int. A missing key or a
        // non-numeric value throws and becomes 3500 in executeRequest.
        responseText = jsonOrText;
        AudioChunk chunk = new AudioChunk();
        JSONObject json = new JSONObject(jsonOrText);
        int errCode = Integer.valueOf(json.getString("err_no"));
        if (errCode != 0) {

            // An error reply fills only the code and the err_msg message; it has no text, index or
            // progress.
            chunk.code = json.getInt("err_no");
            chunk.message = json.getString("err_msg");
        } else {
            chunk.code = json.getInt("err_no");
            chunk.text = json.getString("sn");
            chunk.index = json.getInt("idx");

            // percent is optional and defaults to 0; a value of 0 or below is only warned about,
            // not rejected.
            chunk.progress = json.optInt("percent", 0);
            if (chunk.progress <= 0) {
                SpeechLogger.logW("server progress may be wrong: 0");
            }
        }
        return chunk;
    }

}
