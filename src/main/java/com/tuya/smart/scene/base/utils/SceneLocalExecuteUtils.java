/*
 * Sends data-point payloads straight to devices through the home SDK, choosing the channel by
 * device kind: a Wi-Fi publish for one device, one publish per member of a group, a multicast on a
 * Bluetooth mesh or SIG mesh group's local id, or a per-node publish inside a mesh. Each call is
 * fire-and-forget: the callbacks at most log, so callers get no result. decodeRaw stands apart and
 * rewrites RAW data-point values in a map from Base64 to hex using the device's schema.
 */
package com.tuya.smart.scene.base.utils;

import com.tuya.smart.android.common.utils.Base64;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.DataTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;
import java.util.Map;

public class SceneLocalExecuteUtils {


    /**
     * Issues one independent publish per member device; a null member list sends nothing, and
     * because the loop never waits on callbacks, a failure on one member is only logged and does
     * not stop the others.
     */
    public static void groupExecute(GroupBean groupBean, String dps) {
        List<DeviceBean> deviceBeanList = groupBean.getDeviceBeans();
        if (deviceBeanList == null) {
            return;
        }
        for (DeviceBean deviceBean : deviceBeanList) {
            TuyaHomeSdk.newDeviceInstance(deviceBean.devId).publishDps(dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    L.i("HHHHHH", "error:" + code + ":" + error);
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Sends the payload once as a multicast addressed by the group's local id and category within
     * its mesh, rather than per device.
     */
    public static void meshGoupExecute(GroupBean groupBean, String dps) {
        TuyaHomeSdk.newBlueMeshDeviceInstance(groupBean.getMeshId())
                .multicastDps(groupBean.getLocalId(), groupBean.getCategory(), dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public static void sigMeshGoupExecute(GroupBean groupBean, String dps) {
        TuyaHomeSdk.newSigMeshDeviceInstance(groupBean.getMeshId())
                .multicastDps(groupBean.getLocalId(), groupBean.getCategory(), dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Mutates the caller's map in place through entry.setValue; each key is looked up as a
     * data-point id in the device schema, and only entries whose schema type is RAW are rewritten.
     */
    public static void decodeRaw(String devId, Map<String, Object> dps) {
        Map<String, SchemaBean> schemaMap = TuyaHomeSdk.getDataInstance().getSchema(devId);
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            SchemaBean schemaBean = schemaMap.get(entry.getKey());
            if (schemaBean != null && schemaBean.getType().equals(DataTypeEnum.RAW.getType())) {
                try {
                    // Any exception from the cast or the decoding is printed and leaves that entry
                    // unchanged, and the loop continues with the next entry.
                    String value = (String) entry.getValue();
                    String finalValue = HexUtil.bytesToHexString(Base64.decodeBase64(value.getBytes()));
                    entry.setValue(finalValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void wifiDeviceExecute(String devId, String dps) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Addresses a single node by its node id and category inside the mesh named by the device's
     * mesh id; this is the only method here that logs both outcomes.
     */
    public static void meshDeviceExecute(DeviceBean deviceBean, final String dps) {
        com.tuya.smart.home.sdk.TuyaHomeSdk.newBlueMeshDeviceInstance(deviceBean.getMeshId())
                .publishDps(deviceBean.getNodeId(), deviceBean.getCategory(), dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                L.i("MESHID", error);
            }

            @Override
            public void onSuccess() {
                L.i("MESHID", "suc");
            }
        });
    }

    public static void sigMeshDeviceExecute(DeviceBean deviceBean, String dps) {
        com.tuya.smart.home.sdk.TuyaHomeSdk.newSigMeshDeviceInstance(deviceBean.getMeshId())
                .publishDps(deviceBean.getNodeId(), deviceBean.getCategory(), dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
