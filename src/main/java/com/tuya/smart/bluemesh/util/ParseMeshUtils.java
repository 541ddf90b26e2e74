/*
 * Helpers that classify mesh devices and pass dp lookups to the SDK's mesh instance. The first
 * comma-separated field of a device category is read as its main vendor id. isMeshOnline combines
 * the virtual flag, a product attribute bit, a pattern in that vendor id and the parent gateway's
 * state to decide whether a device counts as online. toSigMesh copies a scan result field by field
 * into a sig mesh bean.
 */
package com.tuya.smart.bluemesh.util;

import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Set;

public final class ParseMeshUtils {
    public static final String TAG = "ParseMeshUtils";

    private ParseMeshUtils() {
    }

    /**
     * Returns the text before the first comma, e.g. "1004,abc" gives "1004". A category without a
     * comma comes back whole, and a null or empty category gives "".
     */
    public static String getDeviceMainVenderId(String category) {
        L.d(TAG, "getDeviceMainVenderId " + category);
        if (!TextUtils.isEmpty(category)) {
            return category.split(",")[0];
        }
        return "";
    }


    /**
     * 通过dp获取vendorId
     *
     * @param dpIds    dpId列表
     * @param category mesh设备的category
     * @return 返回查找出的vendorId
     */
    public static String getVenderIdFromDp(Set dpIds, String category) {
        // Delegates to the SDK mesh instance, which resolves the vendor id from the given dp ids
        // together with the category.
        return TuyaHomeSdk.getMeshInstance().parseVenderIdFromDp(dpIds, category);
    }


    public static DpsParseBean getTuyaMeshParse(String venderId, String dpId) {
        return TuyaHomeSdk.getMeshInstance().getTuyaMeshParseBean(venderId, dpId);
    }

    /**
     * Copies twelve scan fields into a new bean; any other fields of the source are not carried
     * over. A null argument throws NullPointerException on the first getter.
     */
    public static SigMeshSearchDeviceBean toSigMesh(SearchDeviceBean searchDeviceBean) {
        SigMeshSearchDeviceBean sigMeshSearchDeviceBean = new SigMeshSearchDeviceBean();
        sigMeshSearchDeviceBean.setScanRecord(searchDeviceBean.getScanRecord());
        sigMeshSearchDeviceBean.setDevice(searchDeviceBean.getDevice());
        sigMeshSearchDeviceBean.setMacAdress(searchDeviceBean.getMacAdress());
        sigMeshSearchDeviceBean.setMeshAddress(searchDeviceBean.getMeshAddress());
        sigMeshSearchDeviceBean.setMeshName(searchDeviceBean.getMeshName());
        sigMeshSearchDeviceBean.setType(searchDeviceBean.getType());
        sigMeshSearchDeviceBean.setProductId(searchDeviceBean.getProductId());
        sigMeshSearchDeviceBean.setRssi(searchDeviceBean.getRssi());
        sigMeshSearchDeviceBean.setVersion(searchDeviceBean.getVersion());
        sigMeshSearchDeviceBean.setSessionKey(searchDeviceBean.getSessionKey());
        sigMeshSearchDeviceBean.setStatus(searchDeviceBean.getStatus());
        sigMeshSearchDeviceBean.setVendorId(searchDeviceBean.getVendorId());
        return sigMeshSearchDeviceBean;
    }

    /**
     * deviceBean must be non-null; an empty category is treated as not low-power.
     */
    public static boolean isMeshLowPowerDevice(DeviceBean deviceBean) {
        if (TextUtils.isEmpty(deviceBean.getCategory())) {
            return false;
        }
        String meshLowPowerCategory = ParseMeshUtils.getDeviceMainVenderId(deviceBean.getCategory());
        // The pattern check below reads characters 0 and 3, so anything but exactly four
        // characters is rejected.
        if (TextUtils.isEmpty(meshLowPowerCategory) || meshLowPowerCategory.length() != 4) {
            return false;
        }
        // Joins the fourth character with the first and compares the result with "04". "4100"
        // gives "0"+"4" = "04", which is true; "1004" gives "41", which is false.
        return TextUtils.equals(
                meshLowPowerCategory.substring(3, 4) + meshLowPowerCategory.substring(0, 1),
                "04") ? true : false;
    }

    /**
     * True only when the device has a parent id, the parent is found in the SDK data cache and is
     * online, and the device itself is cloud online.
     */
    public static boolean isMeshLowPowerDeviceWifiOnlie(DeviceBean deviceBean) {
        if (!TextUtils.isEmpty(deviceBean.getParentId())) {
            DeviceBean tempBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentId());
            if (tempBean != null && tempBean.getIsOnline() && deviceBean.isCloudOnline()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Virtual devices and devices whose product has attribute bit 0x1000 set are reported online
     * without any check. Devices that match the vendor id pattern depend on their parent gateway,
     * and all other devices use their own online flag.
     */
    public static boolean isMeshOnline(DeviceBean deviceBean) {
        if (!deviceBean.isVirtual() && !isLowPowerDevice(deviceBean)) {
            if (ParseMeshUtils.isMeshLowPowerDevice(deviceBean)) {
                return isMeshLowPowerDeviceWifiOnlie(deviceBean);
            }
            return deviceBean.getIsOnline();
        }
        return true;
    }

    private static boolean isLowPowerDevice(DeviceBean deviceBean) {
        // A missing product bean counts as not low-power.
        return deviceBean.getProductBean() != null && (deviceBean.getProductBean().getAttribute() & 0x1000L) != 0;
    }
}
