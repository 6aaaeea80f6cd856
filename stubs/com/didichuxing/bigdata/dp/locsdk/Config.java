// Stand-in for the maker's location SDK: which sources a fix may come from.
package com.didichuxing.bigdata.dp.locsdk;

public class Config {
    public enum LocateMode {
        /** GPS and network. */
        HIGH_ACCURACY,
        /** Network first; GPS only when nothing else gives a fix. */
        SAVE_GPS_POWER
    }
}
