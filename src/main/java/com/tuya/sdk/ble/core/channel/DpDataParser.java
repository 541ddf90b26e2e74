package com.tuya.sdk.ble.core.channel;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.bean.DataParseBean;
import com.tuya.smart.android.common.utils.L;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Reads the data-point reports of a V4 big-data upload. The data is a run of records: time(4,
 * seconds) length(2) then that many bytes of points (id(1) type(1) length(2) value each).
 */
public final class DpDataParser {
    private static final String TAG = "tyble_DpDataParser";

    private DpDataParser() {
    }

    /** The reports, or null when the data is cut short. */
    public static DataParseBean parseBigDataV4(String devId, String mac, byte[] data) {
        DataParseBean bean = new DataParseBean();
        bean.batchDps = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(data);
        try {
            while (buffer.hasRemaining()) {
                long time = buffer.getInt() & 0xFFFFFFFFL;
                byte[] points = new byte[buffer.getShort() & 0xFFFF];
                buffer.get(points);
                DataParseBean.BatchDps batch = new DataParseBean.BatchDps();
                batch.dpsTime = time;
                batch.dps = JSON.toJSONString(BLEDpResponseBean.parse(ByteBuffer.wrap(points)).getDps());
                bean.batchDps.add(batch);
            }
        } catch (BufferUnderflowException e) {
            L.e(TAG, "big data of " + devId + " (" + mac + ") is cut short");
            return null;
        }
        return bean;
    }
}
