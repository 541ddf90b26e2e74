/*
 * Pending points survive a failed upload: uuploadCache takes them all out before sending and puts
 * back, on failure, only those not reported again meanwhile. The handler is given each report's
 * own points, not the merged state. Nothing is uploaded until setDeviceId has supplied a non-null
 * devId.
 */
package com.tuya.sdk.ble.core.connect;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLEDpResponseBean;
import com.tuya.sdk.ble.core.business.BLEBusiness;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data points a device reported over Bluetooth: each report is merged into the whole state
 * and handed to the controller's handler as message 300 (its JSON), and the reports not yet in the
 * cloud wait here until uploadCache sends them.
 */
public class DpsCache {
    private static final String TAG = "tyble_DpsCache";
    private final SafeHandler handler;
    private final BLEDpResponseBean all = new BLEDpResponseBean();
    /**
     * Because this is a LinkedHashMap, a point reported twice keeps only its latest value, but
     * stays in the position of its first report.
     */
    private final Map<String, Object> notUploaded = new LinkedHashMap<>();
    private String address;
    private String devId;
    private final BLEBusiness business = new BLEBusiness();

    public DpsCache(SafeHandler handler) {
        this.handler = handler;
    }

    public void setDeviceId(String address, String devId) {
        this.address = address;
        this.devId = devId;
    }

    /**
     * This returns the live merged object, not a copy. A caller reading its maps outside this lock
     * may see later merges.
     */
    public synchronized BLEDpResponseBean getAllDpBLEDpResponseBean() {
        return all;
    }

    public synchronized void updateDpStatus(int type, int flag, int time, BLEDpResponseBean report) {
        if (report == null) {
            return;
        }
        all.getDps().putAll(report.getDps());
        all.getDpTypes().putAll(report.getDpTypes());
        notUploaded.putAll(report.getDps());
        Result<String> result = new Result<>();
        // The message carries only this report's points. For example, if all holds {1:true,2:5}
        // and the report is {2:6}, then obj is "{"2":6}" while all becomes {1:true,2:6}.
        result.obj = JSON.toJSONString(report.getDps());
        handler.sendMessage(Message.obtain(handler, 300, result));
    }

    public void uploadCache() {
        final Map<String, Object> dps;
        // The points are copied and cleared under the lock. Reports that arrive during the upload
        // then go into a fresh pending map, so they are neither sent twice nor dropped by the
        // clear.
        synchronized (this) {
            if (devId == null || notUploaded.isEmpty()) {
                return;
            }
            dps = new LinkedHashMap<>(notUploaded);
            notUploaded.clear();
        }
        business.bleBatchDpsReport(devId, devId, JSON.toJSONString(dps), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                L.e(TAG, "upload of " + address + " failed: " + response.getErrorMsg());
                // Failed points go back only where no newer value has arrived. For example, if
                // {1:5} fails while {1:7} was reported meanwhile, 7 is kept and the next upload
                // sends 7.
                synchronized (DpsCache.this) {
                    for (Map.Entry<String, Object> dp : dps.entrySet()) {
                        if (!notUploaded.containsKey(dp.getKey())) {
                            notUploaded.put(dp.getKey(), dp.getValue());
                        }
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // On success nothing is put back; the sent points are gone from the cache.
                L.d(TAG, "uploaded " + dps.size() + " data points of " + address);
            }
        });
    }
}
