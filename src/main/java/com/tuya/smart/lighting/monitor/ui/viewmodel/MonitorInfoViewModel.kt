/*
 * Loads the monitor figures for the project that ProjectManager reports as current and publishes
 * each result through its own LiveData for the UI to observe. The device-count summary goes
 * through MonitorRepo behind a one-second debounce on a main-looper Handler. The energy
 * comparison, subentry share and energy device count go straight to the use-case API on every
 * call. Project shifts and device additions or removals re-run the whole load through the
 * registered observers. A caller must invoke onDestroy to drop those registrations.
 */
package com.tuya.smart.lighting.monitor.ui.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.tuya.sdk.monitor_usecase.LightingMonitorUsecaseApi
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceServiceListener
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.monitor.domain.MonitorRepo
import com.tuya.smart.lighting.monitor.ui.utils.CalendarUtils
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.project.manager.api.OnProjectChangeObserver
import com.tuya.smart.lighting.sdk.bean.DeviceCountMonitor
import com.tuya.smart.lighting.sdk.bean.EnergyAreaDetailBean
import com.tuya.smart.lighting.sdk.bean.EnergyRankBean
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import java.util.ArrayList
import java.util.Date

class MonitorInfoViewModel : BaseViewModel() {
    private val monitorRepo = MonitorRepo()

    /**
     * Filled only by the debounced repository call in getMonitorInfo; an error leaves the last
     * value in place and goes to fail.
     */
    val deviceCountMonitor = MutableLiveData<DeviceCountMonitor>()
    /**
     * Seeded in init with the current project id and updated by each project shift, so observers
     * always get the active id.
     */
    val projectIdLiveData=MutableLiveData<Long>()
    val subentryPercentRankList= MutableLiveData<ArrayList<EnergyRankBean>>()
    val energyDeviceCount = MutableLiveData<Int>()
    val energyAreaDetailBean = MutableLiveData<EnergyAreaDetailBean>()

    private val handler= Handler(Looper.getMainLooper())

    /**
     * Created on the first load call; every request method calls getMonitorUsecase with a safe
     * call, so a null use case silently skips the request.
     */
    private val usecaseManager by lazy {
        LightingMonitorUsecaseApi()
    }

    /**
     * Only onProjectShift reacts; name changes, removal of the current project and the no-project
     * notice are ignored.
     */
    private val projectChangeObserver = object : OnProjectChangeObserver{
        override fun onCurrentProjectNameChanged(projectName: String?) {
        }

        override fun onProjectShift(projectId: Long, projectName: String?) {
            L.i(TAG,"onProjectShift  projectId:$projectId  projectName:$projectName")
            projectIdLiveData.postValue(projectId)
            getMonitorInfo()
        }

        override fun onNotifyNoneProject() {
        }

        override fun onCurrentProjectRemoved(projectId: Long, projectName: String?, isLogout: Boolean) {
        }
    }

    /**
     * Reloads only when devices are added or removed; group, rename and share events leave the
     * figures as they are.
     */
    private val deviceChangeObserver = object : OnDeviceServiceListener{
        override fun onDeviceNameChanged(devId: String?, newName: String?) {
        }

        override fun onDeviceRemoved(devId: String?) {
            getMonitorInfo()
        }

        override fun onGroupAdd(groupId: Long) {
        }

        override fun onGroupDissolved(groupId: Long) {
        }

        override fun onDevicesAdd(devicesIds: MutableList<String>, roomRelationChanged: Boolean) {
            getMonitorInfo()
        }

        override fun onGroupNameChanged(groupId: Long, newName: String?) {
        }

        override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
        }

        override fun onShareFamilyRemoved() {
        }

        override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
        }

    }

    /**
     * Looked up once at construction and kept, so onDestroy unregisters the same instance that
     * init registered with.
     */
    private val deviceService : AbsDeviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService::class.java.name)

    /**
     * Observers are registered before the first load, so a shift or device change during that load
     * triggers another reload.
     */
    init {
        ProjectManager.getInstance().registerProjectShiftObserver(projectChangeObserver)
        deviceService.registerDeviceServiceListener(deviceChangeObserver)
        projectIdLiveData.postValue(ProjectManager.getInstance().currentProjectId)
        getMonitorInfo()
    }


    /**
     * Rapid calls from the observers collapse into one repository request, but the three energy
     * requests below are sent again on every call.
     */
    fun getMonitorInfo(){
        // With no valid project id there is no loading indicator and no request at all.
        if (ProjectManager.getInstance().currentProjectId<=0) return
        loading()
        // Debounce: only the last request within one second reaches the repository
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            {
                // The project id is read when the delayed block runs, not when it was posted, so a
                // shift inside the delay loads the newer project.
                monitorRepo.getMonitorInfo(ProjectManager.getInstance().currentProjectId,object :
                    ITuyaResultCallback<DeviceCountMonitor> {
                    override fun onSuccess(result: DeviceCountMonitor?) {
                        deviceCountMonitor.postValue(result)
                        success()
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        fail(errorMessage)
                    }
                })
            }
            ,1000L)

        loadCompareData()
        // The two energy requests are sent only when the identity cache holds both codes;
        // otherwise their LiveData keep their previous values.
        if(IdentityCacheManager.getInstance().isContainsCode("device_monitor")&&IdentityCacheManager.getInstance().isContainsCode(
                "energyManage")){
            loadSubentryEnergyPercent()
            loadEnergyDevCount()
        }
    }
    private fun loadCompareData() {
        if (ProjectManager.getInstance().currentProjectId<=0) return
        // Both bounds are derived from today's timestamp, so the window always covers the current
        // day, ending one past getDailyEndTime's result.
        val curTime = Date().time
        val startTime = CalendarUtils.getDailyStartTime(curTime)
        val endTime = CalendarUtils.getDailyEndTime(curTime)+1
        usecaseManager.getMonitorUsecase()?.requestEnergyAreaDetail(ProjectManager.getInstance().currentProjectId,1,startTime,
            endTime, -1,{
                energyAreaDetailBean.postValue(it)
            },{
                fail(it)
            })
    }

    private fun loadEnergyDevCount() {
        if (ProjectManager.getInstance().currentProjectId<=0) return
        usecaseManager.getMonitorUsecase()?.requestEnergyReportDeviceSize(ProjectManager.getInstance().currentProjectId,{
            energyDeviceCount.postValue(it)
        },{
            fail(it)
        })
    }
    private fun loadSubentryEnergyPercent() {
        if (ProjectManager.getInstance().currentProjectId<=0) return
        // Only the start of today is passed; no end bound is sent for this request.
        usecaseManager.getMonitorUsecase()?.requestEnergySubentryPreview(ProjectManager.getInstance().currentProjectId,1,CalendarUtils.getDailyStartTime(Date().time),{
            subentryPercentRankList.postValue(it)
        },{
            fail(it)
        })
    }

    /**
     * Pending delayed requests on the handler are not removed here.
     */
    fun onDestroy(){
        ProjectManager.getInstance().unRegisterProjectShiftObserver(projectChangeObserver)
        deviceService.unregisterDeviceServiceListener(deviceChangeObserver)
    }

    companion object{
        val TAG="MonitorInfoViewModel"
    }
}
