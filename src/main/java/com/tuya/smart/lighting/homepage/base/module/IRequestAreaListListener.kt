/*
 * Holds the single callback fired once an area list has loaded; ILightingDataListener extends it.
 */
package com.tuya.smart.lighting.homepage.base.module

interface IRequestAreaListListener {
    /**
     * 获取分区列表成功的回调
     */
    fun onGetAreaListSuccess()
}
