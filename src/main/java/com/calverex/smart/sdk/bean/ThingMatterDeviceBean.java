/*
 * Carries one Matter device through pairing and into the fabric as mutable fields with getters and
 * setters. The access type is stored with two flags derived from it, so setAccessType keeps them
 * in step. setThingMatter and setTripartiteMatter each change one flag alone, and a later
 * setAccessType overwrites both. The bean also links to the parsed setup code and holds a native
 * device pointer, which is only a number here.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

/**
 * A Matter device as pairing and the fabric know it: its cloud device, its node in the fabric,
 * the gateway it sits behind and the setup code it was paired with.
 */
public class ThingMatterDeviceBean {
    /**
     * The access type values setAccessType recognizes; any other value clears both flags.
     */
    public static final int ACCESS_THING = 1;
    public static final int ACCESS_TRIPARTITE = 2;

    private String devId;
    private long fabricId;
    private long nodeId;
    private String parentDevId;
    /**
     * Node id of the gateway named by parentDevId; zero until set, like every long field here.
     */
    private long parentNodeId;
    private String thingProductId;
    private String matterDevUuid;
    private int accessType;
    private long spaceId;
    private boolean control;
    /**
     * Derived from accessType unless set directly; a freshly built bean has both flags false.
     */
    private boolean thingMatter;
    private boolean tripartiteMatter;
    private MatterQRCodeInfoPayload matterQRCodeInfoPayload;
    private MatterDeviceTypeEnum deviceTypeEnum;
    private long chipDevicePointer;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getFabricId() {
        return fabricId;
    }

    public void setFabricId(long fabricId) {
        this.fabricId = fabricId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getParentDevId() {
        return parentDevId;
    }

    public void setParentDevId(String parentDevId) {
        this.parentDevId = parentDevId;
    }

    public long getParentNodeId() {
        return parentNodeId;
    }

    public void setParentNodeId(long parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public String getThingProductId() {
        return thingProductId;
    }

    public void setThingProductId(String thingProductId) {
        this.thingProductId = thingProductId;
    }

    public String getMatterDevUuid() {
        return matterDevUuid;
    }

    public void setMatterDevUuid(String matterDevUuid) {
        this.matterDevUuid = matterDevUuid;
    }

    /** How the device comes to the platform: ACCESS_THING (its own Matter product, activated with a token) or ACCESS_TRIPARTITE (another maker's, activated by the app). */
    public void setAccessType(int accessType) {
        this.accessType = accessType;
        // Both flags are recomputed on every call: setAccessType(2) gives thingMatter false and
        // tripartiteMatter true, and setAccessType(0) leaves both false.
        this.thingMatter = accessType == ACCESS_THING;
        this.tripartiteMatter = accessType == ACCESS_TRIPARTITE;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(long spaceId) {
        this.spaceId = spaceId;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public boolean isThingMatter() {
        return thingMatter;
    }

    /**
     * Changes only this flag; accessType and tripartiteMatter stay as they were.
     */
    public void setThingMatter(boolean thingMatter) {
        this.thingMatter = thingMatter;
    }

    public boolean isTripartiteMatter() {
        return tripartiteMatter;
    }

    public void setTripartiteMatter(boolean tripartiteMatter) {
        this.tripartiteMatter = tripartiteMatter;
    }

    public MatterQRCodeInfoPayload getMatterQRCodeInfoPayload() {
        return matterQRCodeInfoPayload;
    }

    public void setMatterQRCodeInfoPayload(MatterQRCodeInfoPayload matterQRCodeInfoPayload) {
        this.matterQRCodeInfoPayload = matterQRCodeInfoPayload;
    }

    public MatterDeviceTypeEnum getDeviceTypeEnum() {
        return deviceTypeEnum;
    }

    public void setDeviceTypeEnum(MatterDeviceTypeEnum deviceTypeEnum) {
        this.deviceTypeEnum = deviceTypeEnum;
    }

    /** The chip engine's pointer to the device over the PASE session that paired it. */
    public long getCHIPDevicePointer() {
        return chipDevicePointer;
    }

    /**
     * Stores the raw value handed over without checking or releasing it; the field reads zero
     * until set.
     */
    public void setCHIPDevicePointer(long chipDevicePointer) {
        this.chipDevicePointer = chipDevicePointer;
    }
}
