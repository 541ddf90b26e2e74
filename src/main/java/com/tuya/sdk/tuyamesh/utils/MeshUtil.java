package com.tuya.sdk.tuyamesh.utils;

import com.tuya.sdk.sigmesh.bean.ProvisionedMeshNode;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.util.AddressUtils;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

/**
 * Joins a SIG mesh's keys and the device the phone is linked to into the local mesh bean.
 */
public class MeshUtil {
    public static TuyaSigMeshBean toTuyaSigMeshBean(SigMeshBean sigMeshBean, SearchDeviceBean linked, byte[] deviceKey) {
        ProvisionedMeshNode node = new ProvisionedMeshNode();
        node.setNodeMac(linked.getMacAdress());
        node.setUnicastAddress(AddressUtils.getUnicastAddressBytes(linked.getMeshAddress()));
        node.setDeviceKey(deviceKey);
        TuyaSigMeshBean bean = new TuyaSigMeshBean();
        bean.setMeshId(sigMeshBean.getMeshId());
        bean.setAppkey(sigMeshBean.getAppkey());
        bean.setNetWorkkey(sigMeshBean.getNetWorkkey());
        bean.setProvisionedMeshNode(node);
        return bean;
    }
}
