/*
 * Stand-in for the performance-monitoring (APM) SDK's configuration: it keeps the switches that the
 * app sets; there is no monitoring engine behind it.
 */
package com.tuya.smart.apm;

public class TuyaApmConfig {

    private static volatile TuyaApmConfig sCurrent;

    public final boolean debug;
    public final boolean logOn;
    public final boolean traceStartup;
    public final boolean traceFrame;
    public final boolean traceMemory;

    private TuyaApmConfig(Builder builder) {
        debug = builder.debug;
        logOn = builder.logOn;
        traceStartup = builder.traceStartup;
        traceFrame = builder.traceFrame;
        traceMemory = builder.traceMemory;
    }

    public static TuyaApmConfig getCurrent() {
        return sCurrent;
    }

    public static class Builder {
        private boolean debug;
        private boolean logOn;
        private boolean traceStartup;
        private boolean traceFrame;
        private boolean traceMemory;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder logOn(boolean logOn) {
            this.logOn = logOn;
            return this;
        }

        public Builder traceStartup(boolean traceStartup) {
            this.traceStartup = traceStartup;
            return this;
        }

        public Builder traceFrame(boolean traceFrame) {
            this.traceFrame = traceFrame;
            return this;
        }

        public Builder traceMemory(boolean traceMemory) {
            this.traceMemory = traceMemory;
            return this;
        }

        public TuyaApmConfig build() {
            TuyaApmConfig config = new TuyaApmConfig(this);
            sCurrent = config;
            return config;
        }
    }
}
