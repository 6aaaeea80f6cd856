/*
 * Bridges page script to native module methods. addModule indexes each public method marked
 * JsInterface under its names. invoke, called by the WebView, posts the call to the main thread.
 * call parses the arguments and fills the method's parameters by type, and respond turns whatever
 * the module hands its callback into a script call back into the page.
 */
package com.didi.onehybrid.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The page's way into native code: the script calls {@code DidiJSBridge.invoke(name, args,
 * callbackId)}; the module method exported under that name runs on the main thread, and what it
 * hands its {@link CallbackFunction} is passed to {@code window.DidiJSBridge.onCallback(callbackId,
 * result)} in the page.
 */
public class JsBridge {

    public static final String JS_NAME = "DidiJSBridge";

    private final WebView webView;
    /**
     * Keyed by exported name. One method may appear under several names.
     */
    private final Map<String, Target> targets = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Target {
        final Object module;
        final Method method;

        Target(Object module, Method method) {
            this.module = module;
            this.method = method;
        }
    }

    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    /**
     * Exports the module's marked methods; a later module wins a name both export.
     */
    public void addModule(Object module) {
        // getMethods returns only public methods, inherited ones included, so a non-public marked
        // method is never exported.
        for (Method method : module.getClass().getMethods()) {
            JsInterface exported = method.getAnnotation(JsInterface.class);
            if (exported != null) {
                for (String name : exported.value()) {
                    targets.put(name, new Target(module, method));
                }
            }
        }
    }

    public boolean hasMethod(String name) {
        return targets.containsKey(name);
    }

    @JavascriptInterface
    public void invoke(final String name, final String args, final String callbackId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                call(name, args, callbackId);
            }
        });
    }

    /**
     * Runs the method exported under name; false when there is none or it fails.
     */
    public boolean call(String name, String args, final String callbackId) {
        Target target = targets.get(name);
        if (target == null) {
            return false;
        }
        JSONObject json;
        try {
            // A null or empty argument string becomes an empty JSONObject. Text that is not valid
            // JSON fails the call with false before the method runs.
            json = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
        } catch (JSONException e) {
            return false;
        }
        CallbackFunction callback = new CallbackFunction() {
            @Override
            public void onCallBack(Object... result) {
                respond(callbackId, result);
            }
        };
        Class<?>[] types = target.method.getParameterTypes();
        Object[] values = new Object[types.length];
        // A parameter whose type is neither JSONObject nor CallbackFunction is left null.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == JSONObject.class) {
                values[i] = json;
            } else if (types[i] == CallbackFunction.class) {
                values[i] = callback;
            }
        }
        try {
            target.method.invoke(target.module, values);
            return true;
        } catch (IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    private void respond(String callbackId, Object... result) {
        // Without a callback id the page is not answered.
        if (callbackId == null || webView == null) {
            return;
        }
        // One result is sent as itself. Several, or none, become a JSON array, so an empty call
        // gives "[]".
        Object value = result.length == 1 ? result[0] : new JSONArray(java.util.Arrays.asList(result));
        // Strings are quoted, null becomes null and anything else uses toString. Example: id "7"
        // and result "ok" give window.DidiJSBridge && window.DidiJSBridge.onCallback("7","ok").
        // The leading check skips the call when the page has no bridge object.
        final String script = "window." + JS_NAME + " && window." + JS_NAME + ".onCallback("
                + JSONObject.quote(callbackId) + "," + (value == null ? "null" : value instanceof String
                ? JSONObject.quote((String) value) : value.toString()) + ")";
        // evaluateJavascript must run on the main thread, so a callback from another thread is
        // posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(script, null);
                }
            });
        }
    }
}
