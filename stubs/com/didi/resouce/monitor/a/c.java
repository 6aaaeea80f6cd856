// Stand-in for the maker's resource-monitor SDK: the processor's state (field names are the ones
// its callers read).
package com.didi.resouce.monitor.a;

public class c {
    /** number of processors */
    public int a_4;
    /** processor temperature in degrees Celsius, -1 when the device does not say */
    public float b;
}
