// Stand-in for the maker's resource-monitor SDK: one resource report, battery and processor, with
// the app's state at the time (which the app fills in).
package com.didi.resouce.monitor.a;

public class b {
    public a a = new a();
    public c b = new c();
    /** the rider is online */
    public boolean c;
    /** the rider has a trip */
    public boolean d;
    /** report time in ms */
    public long e;
    /** the app is in the foreground */
    public boolean f;
}
