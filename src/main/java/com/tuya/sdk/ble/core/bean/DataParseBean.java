package com.tuya.sdk.ble.core.bean;

import java.util.List;

/**
 * Data points read from a big-data upload, in batches of one report each.
 */
public class DataParseBean {
    public List<BatchDps> batchDps;

    /** One report: its data points (JSON by id) and when the device took them. */
    public static class BatchDps {
        public String dps;
        public long dpsTime;
    }
}
