/*
 * Turns tracking data and trip events into HTTP requests on HttpClient, each tagged with a
 * method-name string and built from the DriverProfile given to init. init must run first, because
 * it stores the Context and the profile and initialises HttpClient. Every call except download and
 * cancelRequests first checks isConfigValid, and it returns without any request when that check
 * fails or when a required list is empty. Data lists are serialized to JSON with Gson. Calls that
 * expect a reply pass a ResponseCallback and a TypeToken describing the ResponseBean wrapper,
 * while fire-and-forget calls use HttpClient.send.
 */
package com.didichuxing.tracklib.processing;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didichuxing.tracklib.cache.DriverProfile;
import com.didichuxing.tracklib.component.http.HttpClient;
import com.didichuxing.tracklib.component.http.ResponseBean;
import com.didichuxing.tracklib.component.http.callback.ResponseCallback;
import com.didichuxing.tracklib.component.http.callback.SimpleResponseCallback;
import com.didichuxing.tracklib.component.http.model.request.DistractionRequest;
import com.didichuxing.tracklib.component.http.model.request.DriverInfoReportRequest;
import com.didichuxing.tracklib.component.http.model.request.GpsUploadRequest;
import com.didichuxing.tracklib.component.http.model.request.JourneyStartRequest;
import com.didichuxing.tracklib.component.http.model.request.JourneyStopRequest;
import com.didichuxing.tracklib.component.http.model.request.OBDCodeRequest;
import com.didichuxing.tracklib.component.http.model.request.OBDUploadRequest;
import com.didichuxing.tracklib.component.http.model.request.RiskReportRequest;
import com.didichuxing.tracklib.component.http.model.request.RiskReportSeriesRequest;
import com.didichuxing.tracklib.component.http.model.request.SensorUploadRequest;
import com.didichuxing.tracklib.component.http.model.response.GpsUploadResponse;
import com.didichuxing.tracklib.component.http.model.response.OBDCodeResponse;
import com.didichuxing.tracklib.component.http.model.response.SensorUploadResponse;
import com.didichuxing.tracklib.model.DistractionEvent;
import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.model.OBDData;
import com.didichuxing.tracklib.model.SensorsData;
import com.didichuxing.tracklib.model.SpeedingReportJson;
import com.didichuxing.tracklib.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TrackUploader {
    private Context context;
    private DriverProfile config;

    /**
     * Boolean.FALSE unboxes to false, so the guarded println never runs.
     */
    public TrackUploader() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * HttpClient is initialised with the same Context that every later request and cancelRequests
     * use.
     */
    public void init(Context ctx, DriverProfile param) {
        this.context = ctx;
        this.config = param;
        HttpClient.init(context);
    }

    /**
     * A profile is usable only with a key that is non-empty and is not the literal string "0" or
     * "null", and with a service type above zero; for example, key "0" or service type 0 blocks
     * every gated request.
     */
    private boolean isConfigValid() {
        return config != null && !TextUtils.isEmpty(config.getKey())
                && !TextUtils.equals(config.getKey(), "0")
                && !TextUtils.equals(config.getKey(), "null") && config.getServiceType() > 0;
    }

    /**
     * current serves both as the request's prior version and as the switch that picks the
     * acceleration field, and test is compared against it to derive isTest.
     */
    public void uploadSensors(List<SensorsData> data, int current, ResponseCallback<SensorUploadResponse> cb, int test) {
        if (!Utils.isEmptyCollection(data) && isConfigValid()) {
            SensorUploadRequest request = new SensorUploadRequest(config);
            request.priorVersion = current;
            List<SensorUploadRequest.Sensor> obs = new ArrayList<>(data.size());
            for (SensorsData sensorsData : data) {
                SensorUploadRequest.Sensor ob = new SensorUploadRequest.Sensor();
                ob.t = sensorsData.getTimeStamp();

                // Version 3 sends horizontal acceleration in place of absolute acceleration, using
                // the same absAcc field.
                if (current == 3) {
                    ob.absAcc = sensorsData.getHorAcc();
                } else {
                    ob.absAcc = sensorsData.getAbsAcc();
                }

                obs.add(ob);
            }
            request.sensors = new Gson().toJson(obs);
            // isTest is the distance between test and current, so it is 0 only when they are
            // equal; for example, test 2 and current 3 give 1.
            request.isTest = Math.abs(test - current);
            // The anonymous TypeToken subclass keeps the generic type
            // ResponseBean<SensorUploadResponse> at runtime, which a plain class literal would
            // erase.
            HttpClient.request(context, request, "pf.dss.reportSuddenInfo",
                    cb, new TypeToken<ResponseBean<SensorUploadResponse>>() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {}
                            }
                        }
                    }.getType());
        }
    }

    public void startJourney(String key, long st) {
        if (isConfigValid()) {
            JourneyStartRequest request = new JourneyStartRequest(config);
            request.journeyId = key;
            // A start time of zero or less leaves startTime unset by this method, so 0 and
            // negative values are never sent.
            if (st > 0) {
                request.startTime = st;
            }

            HttpClient.send(context, request, "pf.dss.startJourney");
        }
    }

    public void endJourney(String key, long et) {
        if (isConfigValid()) {
            JourneyStopRequest request = new JourneyStopRequest(config);
            // As in startJourney, only a positive end time is set.
            if (et > 0) {
                request.endTime = et;
            }
            request.journeyId = key;
            HttpClient.send(context, request, "pf.dss.endJourney");
        }
    }

    public void reportDistraction(DistractionEvent ev) {
        // Events whose max speed is zero or negative are never sent.
        if (ev != null && ev.getMaxSpeed() > 0 && isConfigValid()) {
            DistractionRequest request = new DistractionRequest(config);
            request.st = ev.getStartTime();
            request.et = ev.getEndTime();
            request.event = ev.getEvent();
            request.lat = ev.getLat();
            request.lng = ev.getLng();
            request.maxSpeed = ev.getMaxSpeed();
            request.subEvent = ev.getSubEvent();

            HttpClient.send(context, request, "pf.dss.reportFocus");
        }
    }

    public void uploadGps(List<Location> data, int obdCode, ResponseCallback<GpsUploadResponse> cb) {
        if (!Utils.isEmptyCollection(data) && isConfigValid()) {
            Gson gson = new Gson();
            GpsUploadRequest request = new GpsUploadRequest(config);
            if (config != null) {
                request.coordinate = config.getCoordinate();
            }
            request.obdCode = obdCode;
            // The whole Location list is sent as a single JSON string in the gps field.
            request.gps = gson.toJson(data);
            HttpClient.request(context, request, "pf.dss.heatbeat", cb,
                    new TypeToken<ResponseBean<GpsUploadResponse>>() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {}
                            }
                        }
                    }.getType());
        }
    }

    public void requestObdCode(ResponseCallback<OBDCodeResponse> cb) {
        if (isConfigValid()) {
            OBDCodeRequest request = new OBDCodeRequest(config);

            HttpClient.request(context, request, "pf.dss.obdInfo", cb,
                    new TypeToken<ResponseBean<OBDCodeResponse>>() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {}
                            }
                        }
                    }.getType());
        }
    }

    public void uploadObd(List<SensorsData> olddata, List<OBDData> newdata, int type, int tt, int tv) {
        // Both the sensor list and the OBD list must be non-empty; if either is empty, nothing is
        // sent.
        if (!Utils.isEmptyCollection(olddata) && !Utils.isEmptyCollection(newdata) && isConfigValid()) {
            Gson gson = new Gson();

            OBDUploadRequest request = new OBDUploadRequest(config);
            // The OBD readings and the sensor samples each become their own JSON string, and tt,
            // type and tv become the trigger type, risk type and tree version.
            request.obd = gson.toJson(newdata);
            request.sensor = gson.toJson(olddata);
            request.triggerType = tt;
            request.riskType = type;
            request.treeVersion = tv;

            HttpClient.send(context, request, "pf.dss.obdTrigger");
        }
    }

    public void reportRisk(double lat, double lng, int riskBehavior, float riskConfidence) {
        if (isConfigValid()) {
            RiskReportRequest request = new RiskReportRequest(config);
            request.lat = lat;
            request.lng = lng;
            request.riskBehavior = riskBehavior;
            request.riskConfidence = riskConfidence;

            HttpClient.send(context, request, "pf.dss.reportRiskBehavior");
        }
    }

    public void reportDrivingRisk(SpeedingReportJson report) {
        if (isConfigValid()) {
            RiskReportSeriesRequest request = new RiskReportSeriesRequest(config);
            // The whole report object is serialized into one JSON string.
            request.reportJson = new Gson().toJson(report);

            HttpClient.send(context, request, "pf.dss.reportDrivingRisk");
        }
    }

    public void download(String url, ResponseCallback<byte[]> cb) {
        // Neither isConfigValid nor the stored Context is involved, so this call does not depend
        // on the profile.
        HttpClient.download(url, cb);
    }

    public void reportDriverInfo() {
        // Sends only if isCoordinateSame or isCountrySame returns false for this Context; when
        // both return true, no request is made.
        if (isConfigValid() && (!config.isCoordinateSame(context) || !config.isCountrySame(context))) {
            DriverInfoReportRequest request = new DriverInfoReportRequest(config);
            request.country = config.getCountry();
            request.coordinate = config.getCoordinate();

            // The type argument is null because the callback acts only on success and ignores the
            // response body.
            HttpClient.request(context, request, "pf.dss.reportDriverInfo", new SimpleResponseCallback<Void>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onSuccess(Void data) {
                    // The profile is saved only on success, so a failed request saves nothing.
                    config.save(context);
                }
            }, null);
        }
    }

    public void cancelRequests() {
        // Cancellation is keyed on the stored Context, so it relies on init having set that
        // Context.
        HttpClient.cancelAll(context);
    }
}
