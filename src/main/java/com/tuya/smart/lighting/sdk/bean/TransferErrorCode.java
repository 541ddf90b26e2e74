/*
 * Annotation type that declares no elements, only int constants: one success value and error codes
 * for removing, binding, unbinding, saving and group-count limits.
 */
package com.tuya.smart.lighting.sdk.bean;

public @interface TransferErrorCode {
    int SUCCESS = 100;
    int ERROR_SAVE_TO_NEW_ROOM = 30;
    int ERROR_REMOVE_FROM_GROUP_LOCAL = 10;
    int ERROR_REMOVE_FROM_GROUP_REMOTE = 20;
    int ERROR_BIND_TO_GROUP_LOCAL = 40;
    int ERROR_BIND_TO_GROUP_REMOTE = 50;
    int ERROR_UNBIND_TO_GROUP_REMOTE = 60;
    int ERROR_UNBIND_FROM_GATEWAY_LOCAL = 70;
    int ERROR_BEYOND_DEVICE_GROUP_COUNT_LIMIT = 45;
}
