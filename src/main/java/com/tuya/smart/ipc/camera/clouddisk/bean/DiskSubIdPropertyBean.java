package com.tuya.smart.ipc.camera.clouddisk.bean;

/**
 * One camera of the recorder (its node id and name) and whether it records to the cloud disk;
 * errorLocalCode is the cloud's answer to the last change.
 */
public class DiskSubIdPropertyBean {

    private String nodeId;
    private String name;
    private boolean openStatus;
    private String errorLocalCode;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public String getErrorLocalCode() {
        return errorLocalCode;
    }

    public void setErrorLocalCode(String errorLocalCode) {
        this.errorLocalCode = errorLocalCode;
    }
}
