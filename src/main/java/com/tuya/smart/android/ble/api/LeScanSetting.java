/*
 * Immutable scan options built with the nested Builder: set a timeout, a repeat-filter flag and
 * any number of scan types, then call build. The constructor copies the builder's type list, so
 * types added to the builder afterwards leave built settings unchanged.
 */
package com.tuya.smart.android.ble.api;

import java.util.ArrayList;
import java.util.List;

/**
 * What a Bluetooth scan looks for, for how long (ms), and whether a device is reported once only.
 */
public class LeScanSetting {
    private final long timeout;
    private final boolean repeatFilter;
    private final List<ScanType> scanTypes;

    private LeScanSetting(Builder builder) {
        timeout = builder.timeout;
        repeatFilter = builder.repeatFilter;
        scanTypes = new ArrayList<>(builder.scanTypes);
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isRepeatFilter() {
        return repeatFilter;
    }

    /**
     * Returns the internal list itself rather than a copy.
     */
    public List<ScanType> getScanTypes() {
        return scanTypes;
    }

    public static class Builder {
        /**
         * Defaults to 0 and false when not set, and no check rejects a negative timeout.
         */
        private long timeout;
        private boolean repeatFilter;
        private final List<ScanType> scanTypes = new ArrayList<>();

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setRepeatFilter(boolean repeatFilter) {
            this.repeatFilter = repeatFilter;
            return this;
        }

        /**
         * Duplicates are kept, and the list keeps the order of the calls.
         */
        public Builder addScanType(ScanType scanType) {
            scanTypes.add(scanType);
            return this;
        }

        public LeScanSetting build() {
            return new LeScanSetting(this);
        }
    }
}
