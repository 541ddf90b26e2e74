/*
 * Pages through a project's repair tickets filtered by ticket status, 20 at a time. refreshList
 * resets to the first page and must run before loadMoreData, because it sets the project and
 * status used by every later request. Each page is posted with a flag saying whether it replaces
 * the list or is appended to it.
 */
package com.tuya.smart.lighting.repair.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.lighting_repair_api.RepairManager
import com.tuya.smart.lighting.sdk.repair.bean.RepairListBean

class RepairListViewModel : ViewModel() {
    private val mUseCase by lazy { RepairManager() }

    private var mProjectId = 0L
    // 1: empty, 2: no more data, 3: loading
    val viewStatus = MutableLiveData<Int>()
    val listResponse = MutableLiveData<Pair<Boolean, List<RepairListBean.ResultBean>>>()
    val errorMsg = MutableLiveData<String>()

    private var ticketStatus = 1

    private var offset = 1
    private val limit = 20

    fun refreshList(projectId: Long, ticketStatus: Int) {
        this.ticketStatus = ticketStatus
        mProjectId = projectId
        offset = 1
        // Posting 3 also replaces an earlier 2, which would otherwise block loadMoreData.
        viewStatus.postValue(3)
        getRepairList(true)
    }

    fun loadMoreData() {
        // Stops paging after an empty later page; offset is rolled back if the page fails.
        if (viewStatus.value == 2) {
            return
        }
        offset++
        getRepairList(false)
    }

    private fun getRepairList(refresh: Boolean) {
        mUseCase.repairUseCase?.getRepairList(mProjectId, offset, limit, ticketStatus, mSuccess = {
            val locCount = it.result.size
            if (locCount == 0 && offset == 1) {
                viewStatus.postValue(1)
            } else if (it.result.isNullOrEmpty()) {
                viewStatus.postValue(2)
            } else {
                listResponse.postValue(Pair<Boolean, List<RepairListBean.ResultBean>>(refresh, it.result))
            }
        }, mError = {
            if (!refresh) {
                offset--
            }
            errorMsg.postValue(it)
        })
    }
}
