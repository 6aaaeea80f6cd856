/*
 * Wraps one shared Gson instance to convert objects to and from JSON text, and returns null in
 * place of any failure.
 */
package com.didi.nova.monitor.appstatus;

import com.didi.hotpatch.Hack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Json操作统一封装类
 *
 */
public class JsonUtils {
    /**
     * Configured to write NaN and Infinity values, which Gson rejects by default.
     */
    private static Gson gson = new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .create();

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 将对象转换成json字符串
     */
    public static String toJson(Object object) {
        if (object == null) return null;
        String json = null;
        try {
            json = gson.toJson(object);
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * 将json文本转换为对应对象
     *
     * @param classType 类的类型 eg: String.class
     */
    public static <T> T fromJson(String json, Type classType) {
        // Null or empty text returns null without calling Gson.
        if (isEmpty(json))
            return null;

        T t = null;
        try {
            t = gson.fromJson(json, classType);
        } catch (Exception ignored) {

        }
        return t;
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
