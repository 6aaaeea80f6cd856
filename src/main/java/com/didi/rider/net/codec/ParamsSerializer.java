/*
 * Turns each RPC's parameters into a URL-encoded key=value form body. It runs them through Gson
 * into a JSONObject, adds the auth token when signed in and a fixed set of app, device, network,
 * user and location fields, then flattens the result into pairs joined by &. Every service method
 * in this package names it, so a field added here goes out with every call. serialize is final;
 * subclasses can change only the flattening in toStream, appendParams and appendArray.
 */
package com.didi.rider.net.codec;

import android.app.Application;
import android.os.Build;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.hotpatch.Hack;
import com.didi.rider.app.device.RiderDeviceInfo;
import com.didi.rider.data.user.UserRepo;
import com.didi.sofa.utils.NetworkUtils;
import com.didichuxing.bigdata.dp.locsdk.LocationInfo;
import com.didichuxing.foundation.codec.AbstractSerializer;
import com.didichuxing.omega.sdk.init.OmegaIdHolder;
import com.didichuxing.swarm.launcher.util.ContextHolder;
import com.didichuxing.swarm.toolkit.AuthenticationService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParamsSerializer extends AbstractSerializer<Object> {
    private Gson gson;

    public ParamsSerializer(Type type) {
        super(type);
        this.gson = new GsonBuilder().create();
        // Never executed; only references Hack.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public final InputStream serialize(Object object) throws IOException {
        Application application = ContextHolder.get(Application.class);
        // Both lookups happen on every call, so they must be registered before the first request.
        // A sign-in or sign-out shows up on the next serialized request.
        AuthenticationService toolkit = ContextHolder.get(AuthenticationService.class);
        try {
            // Gson must render the parameters as a JSON object. Any other shape makes this
            // constructor throw JSONException, which is rethrown below as IOException.
            JSONObject jObject = new JSONObject(this.gson.toJson(object));
            // When not authenticated, the token key is left out entirely rather than sent empty.
            if (toolkit.isAuthenticated()) {
                jObject.put("token", toolkit.getToken());
            }
            LocationInfo location = ServiceManager.getService(ILocation.class).getLastLocation();
            // The common fields are put after the parameters, so a top-level parameter with one of
            // these names is replaced by the common value.
            jObject.put("phone", UserRepo.getInstance().getPhone());
            jObject.put("appVersion", "2.5.4");
            jObject.put("versionCode", 20540);
            jObject.put("clientType", 1);
            jObject.put("bizId", 381);
            jObject.put("uid", UserRepo.getInstance().getUid());
            jObject.put("osVersion", Build.VERSION.RELEASE + ":" + Build.VERSION.SDK_INT);
            jObject.put("osType", 2);
            jObject.put("deviceType", Build.MANUFACTURER + ":" + Build.MODEL);
            jObject.put("cityId", UserRepo.getInstance().getCityId());
            jObject.put("suuid", "");
            jObject.put("deviceId", RiderDeviceInfo.getDeviceId());
            jObject.put("omegaId", OmegaIdHolder.getOmegaId());
            jObject.put("channel", "");
            jObject.put("mapType", "");
            jObject.put("networkType", NetworkUtils.getNetworkType(application));
            jObject.put("lang", Locale.getDefault().getLanguage());
            jObject.put("timestamp", System.currentTimeMillis());
            // timestamp and requestId take separate clock readings, so they can differ by a
            // millisecond.
            jObject.put("requestId", System.currentTimeMillis());
            jObject.put("ip", NetworkUtils.getIpAddress(application));
            jObject.put("operatorName", NetworkUtils.getOperatorName(application));
            jObject.put("wifiName", NetworkUtils.getWifiName(application));
            jObject.put("wifiMac", NetworkUtils.getWifiMac(application));
            if (location != null) {
                jObject.put("lat", location.getLatitude());
                jObject.put("lng", location.getLongitude());
            } else {
                // With no last location, lat and lng are sent as 0 rather than left out.
                jObject.put("lat", 0);
                jObject.put("lng", 0);
            }
            return toStream(jObject);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    protected InputStream toStream(JSONObject jsonObject) throws IOException, JSONException {
        StringBuilder stringBuilder = new StringBuilder();
        // For example, areaId "a b" and type 2 become areaId=a+b&type=2, in the JSONObject's key
        // order, alongside the common fields.
        appendParams(jsonObject, stringBuilder);
        return new ByteArrayInputStream(stringBuilder.toString().getBytes());
    }

    // Nested objects are flattened into the same form body; arrays repeat their key.
    protected void appendParams(JSONObject jsonObject, StringBuilder stringBuilder) throws JSONException, IOException {
        String key;
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            key = (String) keys.next();
            Object obj = jsonObject.get(key);
            if (obj instanceof JSONObject) {
                // A nested object is flattened into the same level and its outer key is not
                // written, so a:{b:1} yields b=1.
                appendParams((JSONObject) obj, stringBuilder);
            } else if (obj instanceof JSONArray) {
                // Repeats the key for each element, so ids [1, 2] becomes ids=1&ids=2.
                appendArray(key, (JSONArray) obj, stringBuilder);
            } else {
                stringBuilder.append(key);
                stringBuilder.append('=');
                // The value goes through String.valueOf and UTF-8 URL encoding, so a JSON null
                // becomes the text null; the key is written as is.
                stringBuilder.append(URLEncoder.encode(String.valueOf(jsonObject.opt(key)), "UTF-8"));
            }
            if (keys.hasNext()) {
                stringBuilder.append('&');
            }
        }
    }

    protected void appendArray(String key, JSONArray jsonArray, StringBuilder stringBuilder) throws JSONException, IOException {
        int size = jsonArray.length();
        // An empty array writes nothing. Elements are not flattened, so a nested object inside an
        // array is sent as its URL-encoded JSON text.
        if (size > 0) {
            stringBuilder.append(key);
            stringBuilder.append('=');
            stringBuilder.append(URLEncoder.encode(String.valueOf(jsonArray.opt(0)), "UTF-8"));
            for (int i = 1; i < size; i++) {
                stringBuilder.append('&');
                stringBuilder.append(key);
                stringBuilder.append('=');
                stringBuilder.append(URLEncoder.encode(String.valueOf(jsonArray.opt(i)), "UTF-8"));
            }
        }
    }
}
