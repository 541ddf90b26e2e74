/*
 * Adds SIG mesh data to a scanned device record: the category string, the mesh beacon and the
 * parsed scan record, plus provisioning details such as the element, the capabilities and the
 * provisioned or unprovisioned node. All of it is set after the object is built, field by field,
 * through its setters.
 */
package com.tuya.smart.android.blemesh.bean;

import com.tuya.sdk.sigmesh.bean.Element;
import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.ProvisioningCapabilities;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.tuya.sdk.sigmesh.bean.UnprovisionedMeshNode;

/**
 * A SIG mesh device found by a scan: the searched device with its category, beacon and parsed scan
 * record.
 */
public class SigMeshSearchDeviceBean extends SearchDeviceBean {
    private String category;
    /**
     * Abstract beacon, whose getBeaconType reads the first byte of its data.
     */
    private MeshBeacon meshBeacon;
    /**
     * The parsed form of the advertisement, kept apart from the raw scanRecord bytes inherited
     * from SearchDeviceBean.
     */
    private ScanRecord scanRecordBean;
    private Element element;
    private ProvisioningCapabilities capabilities;
    private ProvisionedMeshNode provisionedMeshNode;
    private UnprovisionedMeshNode unprovisionedMeshNode;

    public void setElement(Element element) {
        this.element = element;
    }

    public void setCapabilities(ProvisioningCapabilities capabilities) {
        this.capabilities = capabilities;
    }

    public void setProvisionedMeshNode(ProvisionedMeshNode provisionedMeshNode) {
        this.provisionedMeshNode = provisionedMeshNode;
    }

    public void setUnprovisionedMeshNode(UnprovisionedMeshNode unprovisionedMeshNode) {
        this.unprovisionedMeshNode = unprovisionedMeshNode;
    }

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
