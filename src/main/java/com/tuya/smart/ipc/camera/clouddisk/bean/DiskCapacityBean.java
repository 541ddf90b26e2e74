package com.tuya.smart.ipc.camera.clouddisk.bean;

/**
 * The cloud disk of a recorder: its used and whole capacity, the service's name and its end
 * (milliseconds).
 */
public class DiskCapacityBean {

    private long usedCapacity;
    private long capacity;
    private String serviceName;
    private long expireData;

    public long getUsedCapacity() {
        return usedCapacity;
    }

    public void setUsedCapacity(long usedCapacity) {
        this.usedCapacity = usedCapacity;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public long getExpireData() {
        return expireData;
    }

    public void setExpireData(long expireData) {
        this.expireData = expireData;
    }
}
