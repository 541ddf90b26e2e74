/*
 * Finds a SIG mesh network for a home, creating one when none exists, and reports the result
 * through an IDataCallBack. queryAndCreateSigMeshNetwork first looks at the home's HomeBean and
 * then asks the SDK for the home's mesh list. Only when that list is empty does it fall through to
 * createSigMesh. Wherever a list holds several meshes, the first one is returned.
 */
package com.tuya.smart.activator.core.usecase

import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.sdk.api.bluemesh.IRequestSigMeshListCallback
import com.tuya.smart.sdk.bean.SigMeshBean

object SigMeshNetBizUseCase {
    fun queryAndCreateSigMeshNetwork(homeId: Long, callBack: IDataCallBack<SigMeshBean>) {
        // homeBean stays null if no home instance or no bean is available, and both cases end in
        // error "110".
        var homeBean: HomeBean? = null
        val home = TuyaHomeSdk.newHomeInstance(homeId)
        if (home != null) {
            homeBean = home.homeBean
        }
        if (homeBean != null) {
            val sigMeshList = homeBean.sigMeshList
            // The local list is used first. With two meshes, index 0 is returned and no request is
            // sent.
            if (!sigMeshList.isNullOrEmpty()) {
                callBack.onSuccess(sigMeshList[0])
            } else {
                TuyaHomeSdk.getSigMeshInstance().requestSigMeshList(homeId,
                    object : IRequestSigMeshListCallback {
                        override fun onSuccess(sigMeshList: ArrayList<SigMeshBean>?) {
                            // An empty fetched list leads to creating a mesh, and the callback
                            // then fires once, from createSigMesh.
                            if (sigMeshList!!.isNotEmpty()) {
                                callBack.onSuccess(sigMeshList[0])
                            } else {
                                createSigMesh(homeId, callBack)
                            }
                        }

                        override fun onError(errorCode: String, errorMsg: String) {
                            // Request errors pass through unchanged, and no creation is attempted.
                            callBack.onError(errorCode, errorMsg)
                        }

                    })
            }
        } else {
            callBack.onError("110", "home is not exist")
        }
    }

    /**
     * Callable directly. It skips the home existence check and forwards the SDK's created mesh or
     * error as is.
     */
    fun createSigMesh(homeId: Long, callBack: IDataCallBack<SigMeshBean>) {
        TuyaHomeSdk.newHomeInstance(homeId).createSigMesh(object :
            ITuyaResultCallback<SigMeshBean> {
            override fun onError(errorCode: String, errorMsg: String) {
                callBack.onError(errorCode, errorMsg)
            }

            override fun onSuccess(sigMeshBean: SigMeshBean) {
                callBack.onSuccess(sigMeshBean)
            }
        })
    }
}
