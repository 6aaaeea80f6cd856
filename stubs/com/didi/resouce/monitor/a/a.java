// Stand-in for the maker's resource-monitor SDK: one battery reading, as Android's battery
// broadcast gives it (field names are the ones its callers read).
package com.didi.resouce.monitor.a;

public class a {
    /** technology, e.g. "Li-ion" */
    public String a;
    /** temperature in tenths of a degree Celsius */
    public int b;
    /** voltage in mV */
    public int c;
    /** level, out of scale */
    public int d;
    /** scale */
    public int e;
    /** status (BatteryManager.BATTERY_STATUS_*) */
    public int f;
    /** health (BatteryManager.BATTERY_HEALTH_*) */
    public int g;
    /** plugged (BatteryManager.BATTERY_PLUGGED_*) */
    public int h;
    /** reading time, "yyyy-MM-dd HH:mm:ss" */
    public String i;
}
