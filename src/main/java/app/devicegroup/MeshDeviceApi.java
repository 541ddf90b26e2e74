package app.devicegroup;

import com.calverex.smart.android.network.Business;

/**
 * mesh设备及群组接口
 */
public final class MeshDeviceApi extends Business {
    /**
     * 分配mesh本地id
     */
    public final String bleMeshLocalIdAlloc = "thing.m.device.ble.mesh.local.id.alloc";

    /**
     * 群组标准设备列表
     */
    public final String groupStandardDevList = "thing.m.device.group.standard.dev.list";
}
