/*
 * Immutable once built. build copies the builder's ids into final fields, so later builder calls
 * do not change an instance already built. Any id never set stays null.
 */
package com.tuya.smart.android.network.bean;

/**
 * The panel that a request comes from (device, product and ui ids); the cloud sees it beside the
 * request's data.
 */
public class PanelParams {
    private final String devId;
    private final String pid;
    private final String uiId;

    private PanelParams(Builder builder) {
        devId = builder.devId;
        pid = builder.pid;
        uiId = builder.uiId;
    }

    public String getDevId() {
        return devId;
    }

    public String getPid() {
        return pid;
    }

    public String getUiId() {
        return uiId;
    }

    /**
     * Each setter returns the builder for chaining. build can be called again, and each call gives
     * a new instance with the current values.
     */
    public static class Builder {
        private String devId;
        private String pid;
        private String uiId;

        public Builder devId(String devId) {
            this.devId = devId;
            return this;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder uiId(String uiId) {
            this.uiId = uiId;
            return this;
        }

        public PanelParams build() {
            return new PanelParams(this);
        }
    }
}
