/*
 * Sends the locally stored synthesis statistics to a stats server, at most once per 30 minutes.
 * upload checks the throttle and the network. uploadStats then reads the rows since the last
 * successful upload, builds one JSON report per day through buildDailyReport, and posts the array
 * as a form field through sendReport. Only a reply with err_no 0 deletes the sent rows and moves
 * the saved upload time forward; otherwise the rows stay for a later try. The StatDatabase
 * instance is locked while its open flag is checked and while rows are read or deleted.
 */
package com.didi.speechsynthesizer.stats;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.Config;
import com.didi.speechsynthesizer.device.DeviceInfo;
import com.didi.speechsynthesizer.net.HttpClientWrapper;
import com.didi.speechsynthesizer.net.NetworkUtil;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatUploader {
    /**
     * 1800000 ms is 30 minutes. With the last request at 10:00, a call at 10:20 returns false, and
     * a call at 10:31 saves 10:31 and returns true. The time is saved before any upload starts, so
     * a failed upload also waits 30 minutes.
     */
    public static boolean shouldRequest(Context cxt) {
        long oldTime = StatPrefs.getLastRequestTime(cxt);
        long newTime = System.currentTimeMillis();
        if (newTime - oldTime < 1800000L) {
            return false;
        }
        StatPrefs.saveLastRequestTime(cxt, newTime);
        return true;
    }

    /**
     * Static synchronized, so only one upload runs at a time in the process. When the network is
     * down, the throttle time is still used up.
     */
    public static synchronized void upload(Context context) {
        if (!shouldRequest(context)) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(context)) {
            long now = System.currentTimeMillis();
            uploadStats(context, now);
        }
    }

    private static boolean uploadStats(Context cxt, long now) {
        boolean res = false;
        long lastUploadTime = StatPrefs.getLastUploadTime(cxt);
        StatDatabase database = StatDatabase.getInstance(cxt);
        Cursor c = null;
        synchronized (database) {
            if (database.isOpenFailed()) {
                return false;
            }
            // Reads rows from the last upload time through now, both ends inclusive. The cursor
            // only shows whether any rows exist, and it is closed in the finally block.
            c = database.queryByTimeRange(lastUploadTime, now);
        }
        try {
            if (c != null) {
                if (c.getCount() >= 1) {
                    if (!c.moveToNext()) {
                        return false;
                    }
                    // With a last upload time of 0 the span is far above 360 days, so the first
                    // run takes the else branch, drops rows older than 359 days and moves the
                    // upload time up to that point.
                    int days = TimeUtils.getDays(lastUploadTime, now);
                    if (days < 360) {
                        JSONArray array = new JSONArray();
                        // The bound is inclusive, so days = 2 covers three dates: now, now minus
                        // 86400000 ms and now minus 172800000 ms, each formatted to a day string.
                        // Days with no rows give empty objects, which are skipped.
                        for (int i = 0; i <= days; i++) {
                            long daytime = now - 86400000L * i;
                            String date = TimeUtils.sdfDate.format(new Date(daytime));
                            JSONObject obj = buildDailyReport(cxt, database, date);
                            if (obj != null && obj.length() > 0) {
                                array.put(obj);
                            }
                        }
                        if (sendReport(cxt, array.toString())) {
                            synchronized (database) {
                                if (!database.isOpenFailed()) {
                                    // Deletes every row stamped at or before now; rows inserted
                                    // after now stay for the next upload.
                                    database.deleteBefore(now);
                                    StatPrefs.saveLastUploadTime(cxt, now);
                                    SpeechLogger.logD("updateTime===" + now);
                                    res = true;
                                }
                            }
                        }

                    } else {
                        // 86400000 * 359 is 31,017,600,000 ms. Nothing is sent here: the old rows
                        // are dropped and the next run starts from this cutoff.
                        long cutoff = now - 86400000L * 359;
                        database.deleteBefore(cutoff);
                        StatPrefs.saveLastUploadTime(cxt, cutoff);
                        res = true;
                    }
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return res;
    }

    /**
     * Voice settings come from the JSON returned by DeviceInfo. If parsing or reading a key fails,
     * the values not yet read keep their defaults zh and default_speaker. A day with no rows
     * returns an empty object, which the caller skips.
     */
    private static JSONObject buildDailyReport(Context cxt, StatDatabase database, String date) {
        String speaker = "default_speaker";
        String language = "zh";
        try {
            JSONObject voiceConfig = new JSONObject(DeviceInfo.getVoiceConfig());
            language = voiceConfig.getString("language");
            speaker = voiceConfig.getString("speaker");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        JSONObject object = new JSONObject();
        Cursor c = null;
        int pv = database.countByDay(date);
        if (pv <= 0) {
            return object;
        }
        try {
            JSONArray voiceNameArray = new JSONArray();
            JSONObject vn = new JSONObject();
            vn.putOpt("speaker", language);
            vn.putOpt("pv", pv + "");
            voiceNameArray.put(vn);
            object.put("voiceName", voiceNameArray);
            JSONArray languageArray = new JSONArray();
            JSONObject lang = new JSONObject();
            lang.putOpt("speech", speaker);
            lang.putOpt("pv", pv + "");
            languageArray.put(lang);
            object.put("language", languageArray);

            int errorNumV = 0;
            JSONArray errorArray = new JSONArray();
            // error codes 1 to 5
            for (int errorNum = 1; errorNum < 6; errorNum++) {
                c = database.queryErrorsByDay(errorNum + "", date);
                JSONArray errorTextArray = new JSONArray();
                if (c == null || !c.moveToNext()) {
                    continue;
                }
                // errorNumV adds up the matching rows for all five codes. Each code with at least
                // one row adds an object with its code, its count and every text; codes with no
                // rows are left out.
                errorNumV += c.getCount();
                JSONObject errorObj = new JSONObject();

                do {
                    errorTextArray.put(c.getString(c.getColumnIndex("text")));
                } while (c.moveToNext());

                errorObj.put("errorCode", errorNum + "");
                errorObj.put("pv", c.getCount() + "");
                errorObj.put("text", errorTextArray);
                errorArray.put(errorObj);
            }
            // Counts are written as strings, like the pv fields above.
            object.put("errorNum", errorNumV + "");
            object.put("appName", cxt.getPackageName());
            object.put("pv", pv + "");
            object.put("uuid", DeviceInfo.getUuid(cxt));
            object.put("system", DeviceInfo.getSystem());
            object.put("device", DeviceInfo.getDevice());
            object.put("date", date);
            object.put("error", errorArray);
            object.put("versionCode", "2.0.2.6");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return object;
    }

    /**
     * Returns true only for HTTP 200 with a non-empty JSON body whose err_no reads as "0". Any
     * other status or body, a parse error or an I/O error gives false. The client is released in
     * every case.
     */
    private static boolean sendReport(Context cxt, String records) {
        HttpClientWrapper httpClient = new HttpClientWrapper(cxt);
        // The URL comes from the statsUrl setting in Config, with a built-in default when that
        // setting is unset.
        String url = Config.getInstance().getSettings().getString("statsUrl", "http://tts-stats.example/ttsrec");
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
        httpPost.setEntity(buildFormEntity(records));
        HttpResponse response;
        try {
            response = httpClient.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                String entityResponse = null;
                entityResponse = EntityUtils.toString(entity, "utf-8");
                if (!TextUtils.isEmpty(entityResponse)) {
                    try {
                        JSONObject postResult = new JSONObject(entityResponse);
                        if ("0".equals(postResult.optString("err_no"))) {
                            SpeechLogger.logD("entity:" + entityResponse);
                            return true;
                        }
                    } catch (JSONException e) {
                        SpeechLogger.logE("parse:" + e.toString());
                    } catch (Exception e) {
                        SpeechLogger.logE("parse:" + e.toString());
                    }
                }
            }
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            httpClient.release();
        }
        return false;
    }

    /**
     * Wraps the JSON array text in one form field, record, encoded as UTF-8.
     */
    private static UrlEncodedFormEntity buildFormEntity(String records) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        SpeechLogger.logD("records===" + records);
        params.add(new BasicNameValuePair("record", records));
        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "utf-8");
            entity.setContentType("application/x-www-form-urlencoded");
            return entity;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
