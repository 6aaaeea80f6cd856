// Stand-in for the maker's location SDK: how often location updates come.
package com.didichuxing.bigdata.dp.locsdk;

public class DIDILocationUpdateOption {
    public enum IntervalMode {
        HIGH_FREQUENCY(1000L), NORMAL(3000L), LOW_FREQUENCY(9000L);

        private final long millis;

        IntervalMode(long millis) {
            this.millis = millis;
        }

        public long getMillis() {
            return millis;
        }
    }
}
