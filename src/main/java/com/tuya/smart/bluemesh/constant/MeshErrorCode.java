package com.tuya.smart.bluemesh.constant;

/**
 * Error codes are strings, not ints, so compare them with equals. The 13xxx codes cover the mesh
 * itself, 102xx cover offline publish failures, and 11xxx cover rejected dp publishes.
 */
public class MeshErrorCode {

    // 子设备列表为空
    public static final String BLUE_MESH_SUB_DEV_LIST_IS_NULL = "13001";
    //蓝牙 mesh 未在线
    public static final String BLUE_MESH_IS_NOT_ONLINE = "13002";
    // 蓝牙 mesh 不存在
    public static final String BLUE_MESH_IS_NOT_EXIST = "13003";
    // dps 格式错误
    public static final String BLUE_MESH_PUBLISH_DPS_FORMAT_ERROR = "13004";
    // mesh pv 不支持
    public static final String BLUE_MESH_MESSAGE_PV_IS_NOT_SUPPORT = "13005";
    // mesh 产品不存在
    public static final String BLUE_MESH_PRODUCT_IS_NOT_EXIST = "13006";

    // 内网下发失败（设备离线）
    public static final String DEV_PUBLISH_DPS_BY_INTRANET_FAILURE_WITH_OFFLINE = "10201";
    // 外网，cloud 下发失败（设备离线）
    public static final String DEV_PUBLISH_DPS_BY_CLOUD_FAILURE_WITH_OFFLINE = "10202";
    // 设备离线，dps 下发失败
    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_OFFLINE = "10203";

    // 设备 dps 下发错误 dp id格式校验错误
    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_DP_FORMAT_ERROR = "11001";

    // 设备 dps 下发错误 device is removed
    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_DEV_REMOVED = "11002";

    // 设备 dps 下发错误 dp pub -- keybytes为空
    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_AES_BYTES_IS_NULL = "11003";

    // 设备 dps 下发错误 dp pub -- 设备sign 为空
    public static final String DEV_PUBLISH_DPS_FAILURE_WITH_SIGN_IS_NULL = "11004";
    /**
     * Plain publish failure in the 11xxx group. It has no narrower cause attached.
     */
    public static final String DEV_PUBLISH_ERROR = "11005";

    /**
     * This code leaves a gap after 11005. The codes in between are not defined in this class.
     */
    public static final String DEV_PUBLISH_DPS_DATA_IS_NULL = "11009";

}
