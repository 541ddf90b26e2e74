package com.tuya.smart.activator.bluescan.api.bean;

import android.text.TextUtils;

import com.tuya.smart.activator.bluescan.api.TyDeviceBlueActiveTypeEnum;
import com.tuya.smart.android.ble.api.BleConfigType;
import com.tuya.smart.android.ble.api.ScanDeviceBean;

import java.io.Serializable;

/**
 * A device that a Bluetooth scan found, with its product's name and icon.
 */
public class TyDiscoverDeviceData implements Serializable {
    private final ScanDeviceBean scanDeviceBean;
    private String deviceName;
    private final String deviceIcon;
    /** The scan page's state of the device and its row there. */
    private TyDeviceStateEnum deviceState = TyDeviceStateEnum.DEVICE_ADD_STATE;
    private int positionInList;
    /** Seconds that the running pairing of the device has taken (0 when none runs). */
    private int process;

    public TyDiscoverDeviceData(ScanDeviceBean scanDeviceBean, String deviceName, String deviceIcon) {
        this.scanDeviceBean = scanDeviceBean;
        this.deviceName = deviceName;
        this.deviceIcon = deviceIcon;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getId() {
        return scanDeviceBean.getId();
    }

    public String getUuid() {
        return scanDeviceBean.getUuid();
    }

    public String getMac() {
        return scanDeviceBean.getMac();
    }

    public String getProductId() {
        return scanDeviceBean.getProductId();
    }

    public String getProviderName() {
        return scanDeviceBean.getProviderName();
    }

    public String getConfigType() {
        return scanDeviceBean.getConfigType();
    }

    public String getData() {
        return scanDeviceBean.getData();
    }

    public TyDeviceStateEnum getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(TyDeviceStateEnum deviceState) {
        this.deviceState = deviceState;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    /**
     * The scan's capability bits (bit 0: 5 GHz Wi-Fi); the scan beans here carry none.
     */
    public int getFlag() {
        return 0;
    }

    /**
     * How the device pairs, by its provider and config type: a single Bluetooth device alone or
     * with Wi-Fi; of the mesh kinds, single is a mesh gateway, together a mesh node and any longer
     * together type (together_sig) a SIG mesh node.
     */
    public TyDeviceBlueActiveTypeEnum getDeviceType() {
        boolean single = TextUtils.equals(BleConfigType.CONFIG_TYPE_SINGLE.getType(), getConfigType());
        if (TextUtils.equals(BleConfigType.PROVIDER_MESH.getType(), getProviderName())) {
            if (single) {
                return TyDeviceBlueActiveTypeEnum.MESH_GW;
            }
            return TextUtils.equals(BleConfigType.CONFIG_TYPE_TOGETHER.getType(), getConfigType())
                    ? TyDeviceBlueActiveTypeEnum.MESH_SUB : TyDeviceBlueActiveTypeEnum.SIGMESH_SUB;
        }
        return single ? TyDeviceBlueActiveTypeEnum.SINGLE_BLE : TyDeviceBlueActiveTypeEnum.BLE_WIFI;
    }

    /** Whether the device joins Wi-Fi too, and so needs its name and password. */
    public boolean isNeedWifiDevice() {
        TyDeviceBlueActiveTypeEnum type = getDeviceType();
        return type == TyDeviceBlueActiveTypeEnum.BLE_WIFI || type == TyDeviceBlueActiveTypeEnum.MESH_GW;
    }

    /** Whether the device pairs in a mesh batch (a SIG mesh or mesh node, or a mesh gateway). */
    public boolean isSigMeshSubOrMeshSubOrMeshGW() {
        TyDeviceBlueActiveTypeEnum type = getDeviceType();
        return type == TyDeviceBlueActiveTypeEnum.SIGMESH_SUB || type == TyDeviceBlueActiveTypeEnum.MESH_SUB
                || type == TyDeviceBlueActiveTypeEnum.MESH_GW;
    }

    /** Whether the device may be (re)started: waiting to be added, or failed retryably. */
    public boolean isActivatable() {
        return deviceState == TyDeviceStateEnum.DEVICE_ADD_STATE || deviceState == TyDeviceStateEnum.DEVICE_RETRY_STATE;
    }
}
