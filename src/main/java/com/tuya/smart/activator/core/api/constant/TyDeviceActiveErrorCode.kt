/*
 * Activation error codes held as strings, so they can be passed on as the string codes that error
 * callbacks and error beans carry.
 */
package com.tuya.smart.activator.core.api.constant

/**
 1. 参数解析错误
 2. 没有找到连接的路由器
 3. 配网模式中路由器密码错误
 4. 无法连接指定的路由器
 5. 手机客户端无法获取路由器分配的IP地址
 6. 设备无法连接涂鸦云
 */
enum class TyDeviceActiveErrorCode(val errorCode: String) {

    DATA_FORM_ERROR("1"), NOT_FOUND_ROUTER("2"),

    WIFI_PASSWORD_ERROR("3"), CANNOT_NOT_CONNECT_ROUTER("4"),

    DHCP_DISPATCH_FAIL("5"), CONNOT_NOT_CONNECT_CLOUDY("6"),

    SUB_DEV_OVER_LIMIT("7"), TIMEOUT("1006"),

    MESH_FAILURE_CAN_RETRY("10000"),

    BUSINESS_NETWORK_ERROR("10001"),

    INVALID_PARAMETER("10002"),

    GET_TOKEN_FAILURE("10003");
}
