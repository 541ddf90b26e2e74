/*
 * Declares the callbacks a view implements to show mesh device state, device lists, loading,
 * switch enablement and messages.
 */
package com.calverex.smart.scene.main.view

import com.calverex.smart.scene.main.bean.LocalMeshDeviceBean

interface ILocalSigMeshView {
    fun updateDeviceState(isSigMesh: Boolean, type: Int)
    fun showDeviceList(list: ArrayList<LocalMeshDeviceBean>)
    fun showLoading(isLoading: Boolean)
    fun setSwitchEnabled(enable: Boolean)
    fun showToast(txt: String?)
    fun showErrorMessage(txt: String?)
}
