/*
 * Loads the scene list of one area in the current project through an ILightingArea instance, and
 * reloads it when the scene manager reports a smart update or a device's info changes. The area
 * instance and both listeners are set up in init. isLoading lets only one request run at a time,
 * and a trigger that comes while a request is in flight is dropped, not queued. onDestroy
 * unregisters both listeners and destroys the device service.
 */
package com.tuya.smart.lighting.presenter

import android.content.Context

import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.view.ISceneListView
import com.tuya.smart.sdk.api.ISmartUpdateListener

import kotlin.LazyThreadSafetyMode

class SceneListPresenter(
    val areaId: Long,
    val mView: ISceneListView,
    val context: Context
) : BasePresenter() {
    /**
     * Read once at construction, so a later project switch does not move this presenter to another
     * project.
     */
    private var projectId = 0L
    private var areaUseCase: ILightingArea? = null
    private var isLoading  = false
    private var mSmartUpdateListener: ISmartUpdateListener? = null

    private val mDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name) as AbsDeviceService
    }

    /**
     * Only device info updates matter here; data point and online changes leave the scene list
     * alone.
     */
    private val onDeviceStatusListener: OnDeviceStatusListener = object : OnDeviceStatusListener {
        override fun onDpUpdate(devId: String?, dps: String?) {
        }

        override fun onStatusChanged(devId: String?, online: Boolean) {
        }

        override fun onDevInfoUpdate(devId: String?) {
            getSceneListData()
        }
    }


    init {
        // Held in a field so onDestroy can pass the same instance to
        // unRegisterSmartUpdateListener.
        mSmartUpdateListener = object : ISmartUpdateListener {
            override fun onSmartUpdateListener() {
                getSceneListData()
            }

            override fun onCollectionsUpdateListener() {
            }
        }
        projectId = ProjectManager.getInstance().currentProjectId
        areaUseCase = TuyaLightingKitSDK.getInstance().newAreaInstance(projectId,areaId)
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(mSmartUpdateListener)
        mDeviceService.registerClientStatusListener(onDeviceStatusListener, null)
    }

    fun getSceneListData() {
        // A second call while a request is running returns at once; the flag clears only in
        // onSuccess or onError.
        if (isLoading)return
        isLoading = true
        areaUseCase?.getSceneList(object : ITuyaResultCallback<List<SceneBean>>{
            override fun onSuccess(sceneList: List<SceneBean>) {
                mView.getSceneDataSuccess(sceneList)
                isLoading = false
            }

            override fun onError(code: String, error: String) {
                mView.getSceneDataFailure(code, error)
                isLoading = false
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Setting the field to null after unregistering makes a second onDestroy skip the
        // unregister call.
        mSmartUpdateListener?.let {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(it)
            mSmartUpdateListener = null
        }

        mDeviceService.unregisterClientStatusListener(onDeviceStatusListener, null)
        mDeviceService.onDestroy()

    }



}
