/*
 * Pairs a camera function with its sort position from the dynamic config, and stores -1 when no
 * position is given.
 */
package com.tuya.smart.ipc.panelmore.utils;

import com.tuya.smart.camera.base.func.ICameraFunc;

/**
 * 保存函数实体类
 */
class CameraFuncHolder {

    ICameraFunc func;

    /**
     * 函数index，作为排序的标识
     */
    int index = -1;

    public CameraFuncHolder(ICameraFunc func, Integer index) {
        this.func = func;
        this.index = (null == index) ? -1 : index;
    }
}
