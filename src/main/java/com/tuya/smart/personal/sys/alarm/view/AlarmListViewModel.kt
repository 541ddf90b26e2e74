/*
 * Loads a home's system alarm list page by page from the lighting SDK and exposes it as LiveData.
 * refreshAlarmList stores the alarm type, resets to page 1 and posts the loading status, while
 * loadMoreAlarmList advances the page. Both call getAlarmList, whose callback posts the page
 * tagged as refresh or load-more, an empty or no-more status, or an error text. dismissAlarm
 * reloads from page 1 with the stored type once the SDK reports success.
 */
package com.tuya.smart.personal.sys.alarm.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.SysAlarmListBean

internal class AlarmListViewModel : ViewModel() {

    /**
     * Set by refreshAlarmList and reused by load-more and by dismissAlarm's reload; it stays 0
     * until the first refresh.
     */
    private var alarmType: Int = 0

    private val absFamilyService by lazy {
        MicroContext.getServiceManager()
            .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    }

    /**
     * pair 标志 是 刷新 还是 loadmore
     */
    val alarmList = MutableLiveData<Pair<Boolean, List<SysAlarmListBean.ListBean>>>()
    val viewStatus = MutableLiveData<Int>()
    val errorMsg = MutableLiveData<String>()
    val dismissError = MutableLiveData<String>()
    /**
     * Page index sent to the SDK: it starts at 1 and steps by one per load-more, so the third
     * request sends 3 with limit 20.
     */
    private var offset: Int = 1
    private val limit: Int = 20


    fun refreshAlarmList(@AlarmType alarmType: Int) {
        this.alarmType = alarmType
        offset = 1
        // 3: loading
        viewStatus.postValue(3)
        getAlarmList(true)

    }

    fun loadMoreAlarmList() {
        // 2: no more data
        if (viewStatus.value == 2) {
            return
        }
        // The index is advanced before the request and rolled back if the request fails.
        offset++
        getAlarmList(false)
    }

    private fun getAlarmList(isRefresh: Boolean) {
        TuyaLightingKitSDK.getInstance().sysAlarmInstance.getSysAlarmList(
            absFamilyService.currentHomeId,
            offset,
            limit,
            alarmType,
            object : ITuyaResultCallback<SysAlarmListBean> {
                override fun onSuccess(result: SysAlarmListBean?) {
                    if (result == null) {
                        return
                    }
                    // A zero total counts as empty only on page 1; on later pages an empty list
                    // posts 2, which makes loadMoreAlarmList return early until a refresh posts 3.
                    if (result.total == 0 && offset == 1) {
                        // 1: empty result
                        viewStatus.postValue(1)
                        return
                    }
                    if (result.list.isNullOrEmpty()) {
                        viewStatus.postValue(2)
                    } else {
                        alarmList.postValue(Pair(isRefresh, result.list))
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Only load-more rolls the page back; a failed refresh stays at 1.
                    if (!isRefresh) {
                        offset--
                    }
                    errorMsg.postValue(errorMessage)
                }
            })
    }

    fun dismissAlarm(relationId: String) {
        TuyaLightingKitSDK.getInstance().sysAlarmInstance.dismissAlarm(absFamilyService.currentHomeId, relationId, object : ITuyaResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                refreshAlarmList(alarmType)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                dismissError.postValue(errorMessage)
            }
        })
    }

}
