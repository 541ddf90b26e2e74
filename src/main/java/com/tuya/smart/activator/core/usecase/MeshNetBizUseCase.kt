/*
 * Resolves the Bluetooth mesh network a home should use and hands it to an IDataCallBack, creating
 * one only when none exists. The lookup runs from the home's cached bean, to a server request for
 * the home's mesh list, to createMesh, and stops at the first step that yields a mesh. Errors from
 * the home check, the list request or the creation go to the same callback.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.bluemesh.IRequestMeshListCallback
import com.tuya.smart.sdk.bean.BlueMeshBean

object MeshNetBizUseCase {
    const val TAG = "MeshNetBizUseCase"

    fun queryAndCreateMeshNetwork(homeId: Long, callBack: IDataCallBack<BlueMeshBean>) {
        val mHome = TuyaHomeSdk.newHomeInstance(homeId)
        // A missing home or home bean ends the flow with error "110" before any network call.
        if (mHome == null || mHome.homeBean == null) {
            callBack.onError("110", "home is not exist")
        } else {
            // The name is built up front but used only if both lookups come back empty. For
            // example, 12345678 ms gives "tymesh12345".
            val meshName = "tymesh" + System.currentTimeMillis() / 1000
            val listBean = mHome.homeBean.meshList
            // Only the first mesh of a non-empty list is returned, and any further meshes are
            // ignored.
            if (!listBean.isNullOrEmpty()) {
                callBack.onSuccess(listBean[0])
            } else {
                // The cached list is null or empty, so the home's meshes are requested from the
                // server.
                TuyaHomeSdk.getMeshInstance().requestMeshList(
                    homeId,
                    object : IRequestMeshListCallback {
                        override fun onSuccess(list: ArrayList<BlueMeshBean>?) {
                            if (list!!.isNotEmpty()) {
                                callBack.onSuccess(list[0])
                            } else {
                                createMesh(homeId, meshName, callBack)
                            }
                        }

                        override fun onError(errorCode: String, errorMsg: String) {
                            L.d(TAG, "requestMeshList fail: $errorCode; $errorMsg")
                            callBack.onError(errorCode, errorMsg)
                        }
                    }
                )
            }
        }
    }

    /**
     * Each call gets a fresh home instance for homeId and asks it to create a mesh named meshName.
     * It logs the outcome, then relays the bean or the error to callBack unchanged.
     */
    fun createMesh(homeId: Long, meshName: String, callBack: IDataCallBack<BlueMeshBean>) {
        val mHome = TuyaHomeSdk.newHomeInstance(homeId)
        mHome.createBlueMesh(
            meshName,
            object : ITuyaResultCallback<BlueMeshBean> {
                override fun onError(errorCode: String, errorMsg: String) {
                    L.d(TAG, "createMesh fail: $errorCode; $errorMsg")
                    callBack.onError(errorCode, errorMsg)
                }

                override fun onSuccess(result: BlueMeshBean) {
                    L.d(TAG, "createMesh success id:" + result.meshId + " name：" + result.name)
                    callBack.onSuccess(result)
                }
            }
        )
    }

}
