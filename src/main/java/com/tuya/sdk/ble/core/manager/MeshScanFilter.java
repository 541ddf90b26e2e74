/*
 * Turns raw BLE advertisement bytes into ScanDeviceBean entries for mesh devices, or returns null.
 * scanDataMeshFilter first tries the non-SIG mesh parser and accepts a result whose mesh name is
 * the factory default. Otherwise it, like scanDataSigMeshFilter, requires the Mesh Provisioning
 * service UUID in both the advertised service list and the service data before the SIG parser
 * runs. Both paths end in generateScanDevData, which serializes the parsed bean as JSON and picks
 * a config type and display name.
 */
package com.tuya.sdk.ble.core.manager;

import android.os.ParcelUuid;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.scan.BlueMeshSearchFilter;
import com.tuya.sdk.ble.core.scan.FilterUtil;
import com.tuya.sdk.ble.core.scan.SigMeshSearchFilter;
import com.tuya.sdk.sigmesh.bean.ScanRecord;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MeshScanFilter {

    private static final String TAG = "MeshScanFilter";

    public static final String MESH_DEFAULT_FACTORY_NAME = "out_of_mesh";
    public static final String KEY_CONFIG_TYPE = "configType";
    public static final String CONFIG_TYPE_SINGLE = "config_type_single";
    public static final String CONFIG_TYPE_TOGETHER = "config_type_together";
    public static final String CONFIG_TYPE_SIG_TOGETHER = "config_type_together_sig";

    /**
     * The UUID used for identifying the Bluetooth Mesh Provisioning Service and specifying mesh provisioning data for
     * a Bluetooth Mesh advertising packet.
     */
    public static final UUID MESH_PROVISIONING_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");

    /**
     * Holds only the provisioning UUID added below, and each get(0) elsewhere relies on it being
     * the sole entry.
     */
    private static List<ParcelUuid> mUuids = new ArrayList<ParcelUuid>();

    static {
        mUuids.add(new ParcelUuid(MESH_PROVISIONING_UUID));
    }

    public static ScanDeviceBean scanDataMeshFilter(String id, String name, int rssi, byte[] data) {
        //非sigmesh蓝牙物
        SearchDeviceBean mBean = BlueMeshSearchFilter.parseSearchResult(null, data, id, name, rssi);
        // A non-SIG bean whose mesh name differs from the factory default is not returned; the
        // same advertisement is then tried as SIG mesh.
        if (mBean != null && TextUtils.equals(MESH_DEFAULT_FACTORY_NAME, mBean.getMeshName())) {
            return generateScanDevData(mBean);
        }
        ScanRecord scanRecord = ScanRecord.parseFromBytes(data);
        // Rejects the advertisement unless the provisioning UUID is both listed as a service and
        // present as a key in the service data, so getServiceData below finds its payload.
        if (scanRecord == null || scanRecord.getServiceUuids() == null
                || !scanRecord.getServiceUuids().containsAll(mUuids)
                || !scanRecord.getServiceData().containsKey(mUuids.get(0))) {
            return null;
        }
        SearchDeviceBean bean = SigMeshSearchFilter.parseSearchResult(data, scanRecord.getServiceData(mUuids.get(0)), id, name, rssi);

        return bean == null ? null : generateScanDevData(bean);
    }

    /**
     * Same as the SIG branch of scanDataMeshFilter, without trying the non-SIG parser first.
     */
    public static ScanDeviceBean scanDataSigMeshFilter(String id, String name, int rssi, byte[] data) {
        ScanRecord scanRecord = ScanRecord.parseFromBytes(data);
        if (scanRecord == null || scanRecord.getServiceUuids() == null
                || !scanRecord.getServiceUuids().containsAll(mUuids)
                || !scanRecord.getServiceData().containsKey(mUuids.get(0))) {
            return null;
        }
        SearchDeviceBean bean = SigMeshSearchFilter.parseSearchResult(data, scanRecord.getServiceData(mUuids.get(0)), id, name, rssi);

        return bean == null ? null : generateScanDevData(bean);
    }


    private static ScanDeviceBean generateScanDevData(SearchDeviceBean mBean) {
        ScanDeviceBean scanDeviceBean = new ScanDeviceBean();
        scanDeviceBean.setId(mBean.getMacAdress());
        //保存全部扫描数据，到时候map转对应的bean
        scanDeviceBean.setData(JSON.toJSONString(mBean));
        scanDeviceBean.setProviderName("MeshProvider");
        // Mac stays unset when the parsed address is null or empty; otherwise "AA:BB:CC:DD:EE:FF"
        // becomes "aabbccddeeff".
        if (!TextUtils.isEmpty(mBean.getMacAdress())){
            //mac地址转为小写无冒号
            scanDeviceBean.setMac(mBean.getMacAdress().replace(":","").toLowerCase());
        }

        // Checks the last two hex digits of the vendor id: 0x1A08 gives "1A08" and counts as a
        // gateway, while 0x0800 gives "800" and does not. The gateway case takes precedence over
        // the SIG/non-SIG split.
        if (Integer.toHexString(mBean.getVendorId()).toUpperCase().endsWith("08")) {
            scanDeviceBean.setConfigType(CONFIG_TYPE_SINGLE);
            scanDeviceBean.setName("New Gateway");
        } else {
            if (mBean instanceof SigMeshSearchDeviceBean) {
                scanDeviceBean.setConfigType(CONFIG_TYPE_SIG_TOGETHER);
                scanDeviceBean.setName("SIG Mesh");
            } else {
                scanDeviceBean.setConfigType(CONFIG_TYPE_TOGETHER);
                scanDeviceBean.setName("Bluetooth Device");
            }
        }

        if (mBean.getProductId() != null) {
            scanDeviceBean.setProductId(FilterUtil.byteToAsciiString(mBean.getProductId()));
        }
        // Every result is reported as unbound.
        scanDeviceBean.setIsbind(false);
        return scanDeviceBean;
    }

}
