/*
 * Holds a dragged device's id and the ids of its neighbours before and after it. The constructor
 * takes the device id first, then the previous id, then the next id.
 */
package com.tuya.smart.lighting.sdk.bean;

public class DeviceDragItem {

    public String devicePreId;

    public String deviceNextId;

    public String deviceSaasId;

    public DeviceDragItem(String deviceSaasId, String devicePreId, String deviceNextId) {
        this.deviceSaasId = deviceSaasId;
        this.devicePreId = devicePreId;
        this.deviceNextId = deviceNextId;
    }
}
