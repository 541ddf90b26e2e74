/*
 * Pages through the devices in an area that can join a group pack of a given top category, and
 * keeps their online flags current. setBaseInfo must run first: it stores the area and category,
 * reads the current home id and registers a device status listener. refreshList and loadMoreData
 * share the offset counter and both call loadMainDeviceList. Its callback posts a view status and
 * the page, then caches each device by id in mDeviceMap. Later status events for cached ids update
 * the cached bean's online flag and post that bean to deviceStatus, and onCleared removes the
 * listener.
 */
package com.tuya.smart.panel.group.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.OnDeviceStatusListener
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.bean.GroupDeviceListRespBean
import com.tuya.smart.sdk.bean.GroupDeviceBean

import java.util.concurrent.ConcurrentHashMap

class GroupMainDeviceViewModel : ViewModel() {
    private var mAreaId: Long = -1
    private var mHomeId: Long = -1
    private var mTopCategory: String? = null
    val limit: Int = 20
    /**
     * Page number, starting at 1. refreshList resets it to 1 and loadMoreData increments it before
     * each load. It is sent to the SDK as a string.
     */
    private var offset: Int = 1
    private var mDeviceService: AbsDeviceService? = null
    /**
     * first holds the refresh flag given to loadMainDeviceList (true from refreshList, false from
     * loadMoreData), and second holds that page's devices.
     */
    val groupDeviceList = MutableLiveData<Pair<Boolean, List<GroupDeviceBean>>>()
    val errorMsg = MutableLiveData<String>()
    /**
     * 1 means the first page came back empty, 2 means a later page was empty, and 3 means devices
     * were received. loadMoreData stops once the value is 2.
     */
    val viewStatus = MutableLiveData<Int>()
    val deviceStatus = MutableLiveData<GroupDeviceBean>()
    /**
     * Holds every device received so far, keyed by devId. Only ids in this map react to status
     * events, and refreshList does not clear the map.
     */
    private var mDeviceMap = ConcurrentHashMap<String, GroupDeviceBean>()
    private val mOnDeviceStatusListener = object : OnDeviceStatusListener {
        override fun onStatusChanged(devId: String, online: Boolean) {
            updateItem(devId)
        }

        override fun onDpUpdate(devId: String, dps: String) {
            updateItem(devId)
        }

        override fun onDevInfoUpdate(devId: String) {

        }

    }

    private fun updateItem(devId: String) {
        // Events for devices that never appeared in a loaded page are ignored.
        if (!mDeviceMap.containsKey(devId)) {
            return
        }
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
        val model = mDeviceMap[devId]
        if (model != null && deviceBean != null) {
            val isOnline = deviceBean.getIsOnline()
            // The cached bean is changed in place and that same instance is posted, so the object
            // in the earlier posted page also shows the new online flag.
            model.setOnline(isOnline)
            deviceStatus.postValue(model)
        }
    }

    fun setBaseInfo(areaId: Long, topCategory: String?) {
        mAreaId = areaId
        mTopCategory = topCategory
        val familyService = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyService::class.java.name) as? AbsFamilyService
        // If the family service is not found, mHomeId stays -1 and every load returns early.
        familyService?.let { mHomeId = it.currentHomeId }

        mDeviceService = MicroServiceManager.getInstance()
            .findServiceByInterface(AbsDeviceService::class.java.name) as? AbsDeviceService
        // Each call registers the listener, and onCleared unregisters it.
        mDeviceService?.registerClientStatusListener(mOnDeviceStatusListener, null)
    }

    fun refreshList() {
        offset = 1
        loadMainDeviceList(true)
    }

    fun loadMoreData() {
        // 没有更多了
        val status = viewStatus.value
        // Example: after a page comes back empty the status is 2, so further calls return here
        // without changing offset.
        if (status == 2) return
        offset += 1
        loadMainDeviceList(false)
    }

    private fun loadMainDeviceList(refresh: Boolean) {
        // Nothing is requested until setBaseInfo has supplied a home id, an area id and a
        // non-empty category.
        if (mHomeId == -1L || mAreaId == -1L || mTopCategory.isNullOrEmpty()) {
            return
        }

        TuyaCommercialLightingGroupPack
            .newGroupPackInstance(mHomeId, null)
            .getAvailableDevices2JoinGroupPack(
                mAreaId,
                mTopCategory,
                null,
                limit,
                offset.toString(),
                object : ITuyaResultCallback<GroupDeviceListRespBean> {
                    override fun onSuccess(result: GroupDeviceListRespBean?) {
                        if (result == null) {
                            return
                        }
                        // Example: offset 1 with no devices gives status 1, and offset 3 with no
                        // devices gives 2. Neither case posts a list.
                        val firstPageEmpty = result.devices.isNullOrEmpty() && offset == 1
                        val noMore = result.devices.isNullOrEmpty()
                        if (firstPageEmpty) {
                            viewStatus.postValue(1)
                        } else if (noMore) {
                            viewStatus.postValue(2)
                        } else {
                            viewStatus.postValue(3)
                            // 用本地缓存的设备在线状态更新列表数据
                            result.devices.forEach { model ->
                                val devId = model.devId
                                // The online flag is taken from the SDK's local device data when
                                // it knows the device. Otherwise the value from the response
                                // stays.
                                if (!devId.isNullOrEmpty()) {
                                    val deviceBean =
                                        TuyaHomeSdk.getDataInstance().getDeviceBean(model.devId)
                                    if (deviceBean != null) {
                                        val isOnline = deviceBean.getIsOnline()
                                        model.online = isOnline
                                    }
                                }
                            }
                            groupDeviceList.postValue(Pair(refresh, result.devices))
                            result.devices.forEach { model ->
                                val devId = model.devId
                                // Caching the beans lets later status events find them by id and
                                // update the same objects that were posted.
                                mDeviceMap[devId] = model
                            }
                        }
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        errorMsg.postValue(errorMessage)
                    }


                })
    }

    override fun onCleared() {
        // Matches the registration in setBaseInfo, so the service no longer calls this view model
        // after it is cleared.
        mDeviceService?.unregisterClientStatusListener(mOnDeviceStatusListener, null)
        super.onCleared()
    }

}
