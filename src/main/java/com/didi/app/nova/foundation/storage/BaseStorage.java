package com.didi.app.nova.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.app.nova.foundation.service.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One value kept across runs: saved as JSON (with its class) in the app's preferences, under the
 * storage's class name.
 */
public class BaseStorage<T> {
    private static final String PREFS = "foundation_storage";
    private static final Gson GSON = new Gson();

    private final Context context;
    private final String key;
    private boolean loaded;
    private T data;

    public BaseStorage() {
        this(null);
    }

    public BaseStorage(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.key = getClass().getName();
    }

    public synchronized T getData() {
        if (!loaded) {
            data = read();
            loaded = true;
        }
        return data;
    }

    public synchronized void setData(T data) {
        this.data = data;
        loaded = true;
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        if (data == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("t", data.getClass().getName());
        o.add("v", GSON.toJsonTree(data));
        prefs.edit().putString(key, o.toString()).apply();
    }

    public boolean hasData() {
        return getData() != null;
    }

    public void clear() {
        setData(null);
    }

    @SuppressWarnings("unchecked")
    private T read() {
        SharedPreferences prefs = prefs();
        String json = prefs == null ? null : prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            java.lang.reflect.Type generic = getClass().getGenericSuperclass();
            if (generic instanceof java.lang.reflect.ParameterizedType) {
                java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof java.lang.reflect.ParameterizedType) {
                    // a storage that names its element types (List<DeliveryEntity>) reads them back
                    return (T) GSON.fromJson(o.get("v"), arg);
                }
            }
            Class<?> type = Class.forName(o.get("t").getAsString(), true, getClass().getClassLoader());
            return (T) GSON.fromJson(o.get("v"), type);
        } catch (Exception e) {
            return null;
        }
    }

    private SharedPreferences prefs() {
        Context c = context != null ? context : ServiceManager.getInstance().getContext();
        return c == null ? null : c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
