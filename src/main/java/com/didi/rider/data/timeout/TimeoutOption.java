/*
 * Supplies fixed lists of choices, each pairing a display description with a numeric type code.
 * The lists are parsed with Gson from JSON kept in the class, and the fields are mapped through
 * SerializedName. Each call builds a new Gson and returns a freshly parsed list, so callers may
 * change the result without affecting later calls. getOptions picks between two lists by a flag,
 * and getCustomerOptions has its own list.
 */
package com.didi.rider.data.timeout;

import com.didi.hotpatch.Hack;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TimeoutOption {

    /**
     * Filled from the JSON key "desc"; the Java field name can change without affecting parsing.
     */
    @SerializedName("desc")
    public String description;

    /**
     * Filled from the JSON key "type"; the codes are fixed in the JSON below, and some are
     * negative.
     */
    @SerializedName("type")
    public int typeCode;

    /**
     * Used when isMerchant is false: four entries with codes 5, 10, 15 and -2, in that order.
     */
    private static final String optionsJson = "["
            + "    {"
            + "        \"desc\":\"5分钟内\","
            + "        \"type\":5"
            + "    },"
            + "    {"
            + "        \"desc\":\"6-10分钟内\","
            + "        \"type\":10"
            + "    },"
            + "    {"
            + "        \"desc\":\"10分钟以上\","
            + "        \"type\":15"
            + "    },"
            + "    {"
            + "        \"desc\":\"已出餐\","
            + "        \"type\":-2"
            + "    }"
            + "]";

    /**
     * Used when isMerchant is true: two entries, codes -1 and -2; -2 also appears in the other
     * list.
     */
    private static final String altOptionsJson = "["
            + "    {"
            + "        \"desc\":\"仍未出餐\","
            + "        \"type\":-1"
            + "    },"
            + "    {"
            + "        \"desc\":\"已出餐\","
            + "        \"type\":-2"
            + "    }"
            + "]";

    public TimeoutOption() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Example: getOptions(true) returns two options whose typeCode values are -1 and -2;
     * getOptions(false) returns four.
     */
    public static List<TimeoutOption> getOptions(boolean isMerchant) {
        Gson gson = new Gson();
        String json = isMerchant ? altOptionsJson : optionsJson;
        // The anonymous TypeToken subclass keeps the generic type List<TimeoutOption>, which
        // erasure would otherwise lose, so Gson builds TimeoutOption objects and not maps.
        return gson.fromJson(json, new TypeToken<List<TimeoutOption>>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }
        }.getType());
    }

    /**
     * The JSON is built inside the method on each call and has seven entries, with codes -6, -7,
     * -4, -9, -3, -8 and -5 in that order.
     */
    public static List<TimeoutOption> getCustomerOptions() {
        Gson gson = new Gson();
        String json = "["
                + "    {"
                + "        \"desc\":\"顾客还没来取餐\","
                + "        \"type\":-6"
                + "    },"
                + "    {"
                + "        \"desc\":\"无法找到顾客地址\","
                + "        \"type\":-7"
                + "    },"
                + "    {"
                + "        \"desc\":\"联系不上顾客\","
                + "        \"type\":-4"
                + "    },"
                + "    {"
                + "        \"desc\":\"顾客拒收\","
                + "        \"type\":-9"
                + "    },"
                + "    {"
                + "        \"desc\":\"顾客要求稍后送\","
                + "        \"type\":-3"
                + "    },"
                + "    {"
                + "        \"desc\":\"要求换地址，无法配送\","
                + "        \"type\":-8"
                + "    },"
                + "    {"
                + "        \"desc\":\"已送达\","
                + "        \"type\":-5"
                + "    }"
                + "]";
        // Same parsing path as getOptions; entry order in the JSON is the order of the returned
        // list.
        return gson.fromJson(json, new TypeToken<List<TimeoutOption>>() {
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
