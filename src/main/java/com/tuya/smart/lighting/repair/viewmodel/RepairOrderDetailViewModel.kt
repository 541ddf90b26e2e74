/*
 * Backs the repair order detail screen. Loading and finishing an order both go through the lazily
 * created RepairManager's repairUseCase, and its callbacks post the result or the error message,
 * then turn loadingShow off. Areas picked with selectArea pile up in selectAreaList until
 * setReplaceDev turns them into an address string. setReplaceDev attaches that address to the
 * replacement-device bean, posts the bean and empties the list, so all selections must come before
 * that call.
 */
package com.tuya.smart.lighting.repair.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tuya.lighting_repair_api.RepairManager
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairFinishResultBean
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean

class RepairOrderDetailViewModel : ViewModel() {

    val errorMsg = MutableLiveData<String>()
    val orderBean = MutableLiveData<RepairOrderDetailBean>()
    val loadingShow = MutableLiveData<Boolean>()
    val replaceDevBean = MutableLiveData<RepairOrderDetailBean.ReplaceDeviceBean>()
    val finishSuccess = MutableLiveData<RepairFinishResultBean>()
    private val mUseCase: RepairManager by lazy {
        RepairManager()
    }
    /**
     * Shared by selectArea, setReplaceDev and getParentArea, and only the last area added decides
     * which parent chain becomes the address.
     */
    val selectAreaList = arrayListOf<SimpleAreaBean>()
    /**
     * Take areas A (parent 0), B (parent A) and C (parent B). Selecting C last gives the chain [C,
     * B, A], which the reverse loop writes as "A B C " with a trailing space. With no selection
     * the address becomes an empty string, and a null bean skips the address and posts null.
     */
    fun setReplaceDev(bean: RepairOrderDetailBean.ReplaceDeviceBean?) {
        var areaStr = ""
        if (selectAreaList?.isNotEmpty() == true) {
            val pList = getParentArea(arrayListOf(), selectAreaList)
            for (i in pList.size - 1 downTo 0) {
                areaStr += (pList[i].name + " ")
            }
        }
        bean?.address = areaStr
        replaceDevBean.postValue(bean)
        // Clearing the list here makes each replacement start from a fresh selection instead of
        // reusing earlier picks.
        selectAreaList.removeAll(selectAreaList)
    }

    /**
     * Walks parentAreaId links recursively, starting from the last area in allAreas and appending
     * each parent it finds. It stops when a parent id is 0 or when no area in allAreas has the
     * wanted id, which leaves the list size unchanged.
     */
    fun getParentArea(
        list: ArrayList<SimpleAreaBean>,
        allAreas: ArrayList<SimpleAreaBean>
    ): ArrayList<SimpleAreaBean> {
        if (allAreas.isNullOrEmpty()) {
            return arrayListOf()
        }
        // 查询到有子区域
        if (list.isNullOrEmpty()) {
            list.add(allAreas[allAreas.size - 1])
        }
        val listSeze = list.size
        val lastBean = list[listSeze - 1]
        val pid = lastBean.parentAreaId
        // 最后一个的就是父区域，点的区域
        if (pid == 0L) {
            return list
        }
        for (areaBean in allAreas) {
            if (areaBean.areaId == pid) {
                list.add(areaBean)
            }
        }
        if (list.size == listSeze) {
            return list
        }
        return getParentArea(list, allAreas)
    }

    fun loadRepairOrderDetail(projectId: Long, ticketNo: String) {
        loadingShow.postValue(true)
        mUseCase?.repairUseCase?.getRepairOrderDetail(
            projectId,
            ticketNo, success = {
                orderBean.postValue(it)
                loadingShow.postValue(false)
            }, error = {
                errorMsg.postValue(it)
                loadingShow.postValue(false)
            })

    }

    fun finishRepairOrder(
        projectId: Long,
        ticketNo: String?,
        devId: String?,
        feedbackContent: String?,
        feedbackPic: String?
    ) {
        loadingShow.postValue(true)
        mUseCase?.repairUseCase?.finishRepairOrder(
            projectId,
            ticketNo,
            devId,
            feedbackContent,
            feedbackPic, success = {
                finishSuccess.postValue(it)
                loadingShow.postValue(false)
            },
            error = {
                errorMsg.postValue(it)
                loadingShow.postValue(false)
            })
    }

    fun selectArea(bean: SimpleAreaBean) {
        selectAreaList?.add(bean)
    }


}
