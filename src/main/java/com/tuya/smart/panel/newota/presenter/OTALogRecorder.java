/*
 * Reports how long an OTA took as a statistics event. A single lazily created instance holds the
 * start time that callers set; handleLog builds a map of device id, product id, time limit and
 * duration in seconds, sends it to the StatService found at construction under an event chosen by
 * otaType, then clears the start time.
 */
package com.tuya.smart.panel.newota.presenter;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

public class OTALogRecorder {
    private static final String TAG = "OTALogRecorder";
    private static OTALogRecorder otaLogRecorder;
    /**
     * Zero means no OTA is being timed, and handleLog then logs nothing; the value is compared
     * with System.currentTimeMillis.
     */
    private long otaStartTime = 0;
    private StatService statService;

    private OTALogRecorder() {
        // Looked up once; handleLog checks it for null before sending.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    public static OTALogRecorder getInstance() {
        if (otaLogRecorder == null) {
            synchronized (OTALogRecorder.class) {
                // Checked again inside the lock so two threads that both passed the first check
                // create only one instance.
                if (otaLogRecorder == null) {
                    otaLogRecorder = new OTALogRecorder();
                }
            }
        }
        return otaLogRecorder;
    }

    public void setOtaStartTime(long otaStartTime) {
        this.otaStartTime = otaStartTime;
    }

    public long getOtaStartTime() {
        return otaStartTime;
    }

    public void clearStartTime() {
        otaStartTime = 0L;
    }

    public void handleLog(int otaType, int uplogTimelimit, String devId) {
        // Without a start time nothing is sent, so a second call after clearStartTime is a no-op.
        if (otaStartTime == 0) {
            L.d(TAG, "OTAStartTime =0 cannot record log");
            return;
        }
        L.d(TAG, "handle ota log:" + otaType);
        Map<String, Object> logMap = new HashMap<>();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // An unknown device leaves the map empty, but the event is still sent.
        if (deviceBean != null) {
            logMap.put("devid", deviceBean.getDevId());
            logMap.put("pid", deviceBean.getProductBean().getId());
            logMap.put("upgradeTimeLimit", uplogTimelimit);
            // Whole seconds, e.g. a start 12 500 ms before now gives 12.
            logMap.put("duration", (int) ((System.currentTimeMillis() - otaStartTime) / 1000));
        }

        String event;
        // Only otaType 3, 2 and 16 have an event id; any other type uses an empty id.
        switch (otaType) {
            case 3:
                event = "07a9db555c9ec73d3839b5b6ad976c77";
                break;
            case 2:
                event = "facd282afba47b1ba81f15549d4b0d86";
                break;
            case 16:
                event = "db321a2ba598ffa10d2f209eb2fc54a4";
                break;
            default:
                event = "";
                break;
        }
        if (statService != null) {
            statService.eventObjectMap(event, logMap);
        }
        // Cleared even when no stat service was found, so each start time is logged at most once.
        clearStartTime();
    }
}
