/*
 * Holds one shared, paged device list for a lighting area. initDeviceUseCase must run first to
 * bind the area query object to the current home; while that object is null, every query is
 * skipped. getDeviceList resets the paging state and fetches the first page. loadMore then asks
 * for each following page with the offset key from the last response, guarded by the isLoading and
 * isLoadEnd flags. This object only clears and reads resultData and resultMap, and notifyItemData
 * refreshes a cached entry from the SDK's current device bean.
 */
package com.tuya.smart.lighting.homepage.device.base.model

import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.AbsDeviceService
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.lighting.homepage.device.base.util.DeviceWrapperUtils
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean

object LightingDeviceDataModel {
    /**
     * Page size sent with every query: 20 devices per request.
     */
    private const val limit = 20
    private var deviceUseCase: ILightingArea? = null

    /**
     * "1" asks for the first page and is what isFirstPage checks against; each non-null response
     * replaces it with the server's next key.
     */
    private var offsetKey = "1"
    var isLoading = false
    var isLoadEnd = false
    /**
     * Read by currentAllDeviceList and clearCheck, and cleared on every fresh load and on
     * onDestroy.
     */
    val resultData = ArrayList<DeviceListWrapperBean>()
    /**
     * Keyed by device id; notifyItemData only rebuilds ids present here.
     */
    val resultMap = HashMap<String, DeviceListWrapperBean>()

    /**
     * NONE mode does no locking; the service is looked up on first use.
     */
    private val mAbsFamilyService: AbsFamilyService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyService::class.java.name)
    }
    private val mDeviceService: AbsDeviceService by lazy(LazyThreadSafetyMode.NONE) {
        MicroServiceManager.getInstance()
            .findServiceByInterface(AbsDeviceService::class.java.name)
    }

    /**
     * Replaces any earlier instance, so later queries go to the new area under whichever home is
     * current at this call.
     */
    fun initDeviceUseCase(areaId: Long) {
        deviceUseCase = TuyaCommercialLightingArea.newAreaInstance(
            mAbsFamilyService.getCurrentHomeId(),
            areaId
        )
    }

    /**
     * Returns the live list, not a copy, so later clears show through it.
     */
    val currentAllDeviceList: List<DeviceListWrapperBean>
        get() {
            return resultData
        }

    fun getDeviceList(
        devId: String?, tag: String?,
        callback: ITuyaResultCallback<LightingDeviceListBean?>?
    ) {
        // Reset before querying so the request asks for the first page and an earlier end-of-list
        // does not block loadMore.
        offsetKey = "1"
        isLoadEnd = false
        isLoading = true
        resultData.clear()
        resultMap.clear()

        // With no use case set, nothing is requested and the callback is never called.
        deviceUseCase?.queryDeviceListInArea(
            devId, tag, limit, offsetKey,
            object : ITuyaResultCallback<LightingDeviceListBean?> {
                override fun onError(errorCode: String, errorMessage: String) {
                    callback?.onError(errorCode, errorMessage)
                    isLoading = false
                }

                override fun onSuccess(result: LightingDeviceListBean?) {
                    isLoading = false
                    // On a null result the callback is not called and the paging state keeps its
                    // old values.
                    if (result == null) return
                    isLoadEnd = result.isEnd
                    offsetKey = result.offsetKey
                    callback?.onSuccess(result)
                }
            })
    }

    fun loadMore(
        devId: String, tag: String?,
        callback: ITuyaResultCallback<LightingDeviceListBean?>?
    ) {
        // At the end of the list the caller gets onError with empty code and message; while a load
        // is running the call is dropped without any callback.
        if (isLoadEnd || isLoading) {
            if (isLoadEnd && callback != null) {
                callback.onError("", "")
            }
        } else {
            isLoading = true
            deviceUseCase?.queryDeviceListInArea(
                devId, tag, limit, offsetKey,
                object : ITuyaResultCallback<LightingDeviceListBean?> {
                    override fun onError(errorCode: String, errorMessage: String) {
                        isLoading = false
                    }

                    override fun onSuccess(result: LightingDeviceListBean?) {
                        if (result == null) return
                        isLoading = false
                        isLoadEnd = result.isEnd
                        offsetKey = result.offsetKey
                        callback?.onSuccess(result)
                    }
                })
        }
    }

    /**
     * Locked on the object, so concurrent refreshes of the same cached wrapper run one at a time.
     */
    @Synchronized
    fun notifyItemData(devId: String?): DeviceListWrapperBean? {
        if (!resultMap.containsKey(devId)) return null
        val dev = resultMap[devId]
        // Returns null when the SDK has no bean for the id, even if the id is cached.
        val deviceBeanDevick = TuyaHomeSdk.getDataInstance().getDeviceBean(devId) ?: return null
        // Updates the cached wrapper in place and returns that same instance.
        return DeviceWrapperUtils.transformWrapperDevice(dev, mDeviceService, deviceBeanDevick)
    }

    /**
     * Stays true until a successful response changes offsetKey.
     */
    val isFirstPage: Boolean
        get() = offsetKey == "1"

    fun clearCheck() {
        for (item in resultData) {
            item.isChoose = false
        }
    }

    /**
     * offsetKey is left as is; the next getDeviceList resets it to "1".
     */
    fun onDestroy() {
        isLoading = false
        isLoadEnd = false
        deviceUseCase = null
        resultMap.clear()
        resultData.clear()
    }
}
