package com.tuya.smart.android.blemesh.bean;

import com.tuya.sdk.sigmesh.bean.ScanRecord;

/**
 * A SIG mesh device found by a scan: the searched device with its category, beacon and parsed scan
 * record.
 */
public class SigMeshSearchDeviceBean extends SearchDeviceBean {
    private String category;
    private MeshBeacon meshBeacon;
    private ScanRecord scanRecordBean;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public MeshBeacon getMeshBeacon() {
        return meshBeacon;
    }

    public void setMeshBeacon(MeshBeacon meshBeacon) {
        this.meshBeacon = meshBeacon;
    }

    public ScanRecord getScanRecordBean() {
        return scanRecordBean;
    }

    public void setScanRecordBean(ScanRecord scanRecordBean) {
        this.scanRecordBean = scanRecordBean;
    }
}
