/*
 * Names six remote device API methods as final string fields, covering reading device attributes
 * and local info, resetting or updating device and group icons, updating attributes and listing
 * default product images. Being non-static, they are read through a DeviceInfoApi instance.
 */
package app.device.edit;

import com.calverex.smart.android.network.Business;

/**
 * Field values are fixed and cannot be changed after construction.
 */
public final class DeviceInfoApi extends Business {
    /**
     * 获取设备属性信息
     */
    public final String deviceInfoGet = "thing.m.device.info.get";

    /**
     * 获取本地设备信息
     */
    public final String appLocalDeviceInfo = "thing.m.app.local.device.info";

    /**
     * 重置设备icon
     */
    public final String deviceIconReset = "thing.m.device.icon.reset";

    /**
     * 更新设备或者群组icon
     */
    public final String deviceGroupIconUpdate = "thing.m.device.group.icon.update";

    /**
     * 更新设备属性信息
     */
    public final String deviceUpdate = "thing.m.device.update";

    /**
     * 产品默认图片列表
     */
    public final String defaultImageList = "thing.m.product.default.image.list";


}
