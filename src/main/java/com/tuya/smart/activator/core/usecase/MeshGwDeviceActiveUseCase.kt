/*
 * Activates searched mesh devices over Wi-Fi into the first mesh of a home. start looks up that
 * mesh and requires a non-empty SSID. It then builds an SDK mesh activator with the Wi-Fi
 * credentials, the searched devices and a fresh result list held by MeshGwBlueMeshListener. If
 * either check fails, it reports INVALID_PARAMETER instead.
 */
package com.tuya.smart.activator.core.usecase

import android.text.TextUtils
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean

class MeshGwDeviceActiveUseCase : BaseActiveUseCase() {

    private var mTyBlueMeshActivator: ITuyaBlueMeshActivator? = null

    override fun start(builder: TyDeviceActiveBuilder) {
        val first = getFirstMesh(builder.homeId)
        if (first != null && !TextUtils.isEmpty(builder.ssid)) {
            // A new list is made on each start, so successes from an earlier run never reach the
            // empty check in onFinish.
            val list = ArrayList<DeviceBean>()
            val meshBuilder = TuyaBlueMeshActivatorBuilder()
                .setWifiSsid(builder.ssid)
                .setWifiPassword(builder.password)
                .setSearchDeviceBeans(builder.meshSearchBeans)
                .setVersion("2.2")
                .setBlueMeshBean(first)
                .setHomeId(builder.homeId)
                .setTuyaBlueMeshActivatorListener(MeshGwBlueMeshListener(list, builder, this))
            mTyBlueMeshActivator = TuyaHomeSdk.getTuyaBlueMeshConfig().newWifiActivator(meshBuilder)
            mTyBlueMeshActivator?.startActivator()
        } else builder.listener.onActiveError(checkErrorBean(TyDeviceActiveErrorCode.INVALID_PARAMETER.errorCode, "", TyDeviceActiveModeEnum.MESH_GW));
    }

    /**
     * Unlike the other use cases, stop here does not call clearCache.
     */
    override fun stop() {
        mTyBlueMeshActivator?.stopActivator()
    }

    /**
     * Returns the mesh at index 0 of the home's mesh list. It returns null when the home or its
     * bean is null, or when the list is null or empty. With two meshes, only the first one is
     * used.
     */
    private fun getFirstMesh(homeId: Long): BlueMeshBean? {
        var meshBean: BlueMeshBean? = null
        val home = TuyaHomeSdk.newHomeInstance(homeId)
        if (home != null && home.homeBean != null) {
            val meshList = home.homeBean.meshList
            if (meshList != null && meshList.size > 0) {
                meshBean = meshList[0]
            }
        }
        return meshBean
    }
}
