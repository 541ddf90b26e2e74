/*
 * Holds the state for managing packed lighting groups in one area, and reports every result to the
 * screen through LiveData posts. setAreaId must run first, because it resolves the project id and
 * the area instance that paging needs. loadGroupList fetches pages by cursor. Clicks and
 * move-to-top build a selection, and long presses and moves record ids in movedItems.
 * onCompleteClicked then uploads each moved item's new neighbours as the sort order.
 */
package com.tuya.smart.lighting.homepage.group.management.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tuya.sdk.os.lighting.TuyaCommercialLightingArea
import com.tuya.sdk.os.lighting.TuyaCommercialLightingGroupPack
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.lighting.homepage.group.management.LightingGroupDataModel
import com.tuya.smart.lighting.sdk.api.ILightingArea
import com.tuya.smart.lighting.sdk.bean.GroupPackBean
import com.tuya.smart.lighting.sdk.bean.GroupPackListBean
import com.tuya.smart.lighting.sdk.bean.group.GroupSortBean
import com.tuya.smart.sdk.api.IResultCallback
import java.util.LinkedList

class GroupManagementViewModel : ViewModel() {
    /**
     * -1 marks an unset id; loadGroupList does nothing while the project id is still -1.
     */
    private var mCurrentProjectId: Long = -1L
    private var mAreaId: Long = -1L
    /**
     * Blocks overlapping page requests and is cleared in both callbacks.
     */
    private var isLoading = false
    private var lightingArea: ILightingArea? = null

    /**
     * Paging cursor sent with each request and replaced by the key the server returns.
     */
    private var offsetKey = "2"
    val limit = 20
    val groupList = MutableLiveData<Pair<Boolean, List<GroupPackBeanWrapper>>>()
    /**
     * Ids of packs the user has moved; only these are uploaded when sorting.
     */
    val movedItems = hashSetOf<String>()
    val toastMsg = MutableLiveData<String>()
    val viewStatus = MutableLiveData<Int>()
    val sortResult = MutableLiveData<Pair<Boolean, String>>()
    val renameResult = MutableLiveData<Pair<String, String>>()
    val checkedGroupItems = LinkedList<GroupPackBeanWrapper>()
    val moveTopEnable = MutableLiveData<Boolean>()
    val checkMaxGroup = MutableLiveData<Boolean>()
    /**
     * The pair holds the unchecked items in their original order, then the checked items.
     */
    val move2TopList =
        MutableLiveData<Pair<List<GroupPackBeanWrapper>, List<GroupPackBeanWrapper>>>()

    fun setOffsetKey(offsetKey: String) {
        this.offsetKey = offsetKey
    }

    fun setAreaId(areaId: Long) {
        // -1 is ignored, so an earlier area stays in effect.
        if (areaId == -1L)
            return
        mAreaId = areaId
        (MicroServiceManager.getInstance()
            .findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?)
            ?.let { mCurrentProjectId = it.currentHomeId }
        if (mCurrentProjectId == -1L)
            return
        lightingArea =
            TuyaCommercialLightingArea.newAreaInstance(mCurrentProjectId, mAreaId)
        if (null == lightingArea)
            toastMsg.postValue("lighting area cannot be null")
    }

    fun loadGroupList() {
        // status 2: no more data to load
        if (mCurrentProjectId == -1L || isLoading || viewStatus.value == 2)
            return
        isLoading = true
        lightingArea?.getPackedGroupList(limit, offsetKey,
            object : ITuyaResultCallback<GroupPackListBean> {
                override fun onSuccess(result: GroupPackListBean?) {
                    isLoading = false
                    // A null result leaves offsetKey unchanged.
                    result ?: return
                    if (result.list.isNullOrEmpty()) {
                        viewStatus.postValue(2)
                    } else {
                        // The flag is false for an appended page, while initData posts true with
                        // the full list.
                        groupList.postValue(Pair(false, dataConvert(result.list)))
                    }
                    // The cursor advances even when the page was empty.
                    offsetKey = result.offsetKey

                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    isLoading = false
                    toastMsg.postValue(errorMessage)
                }
            })
    }

    /**
     * Entries whose dps manager comes back null are dropped, so the output can be shorter than the
     * input.
     */
    private fun dataConvert(beanList: List<GroupPackBean>?): List<GroupPackBeanWrapper> {
        val beanWrappers = arrayListOf<GroupPackBeanWrapper>()
        beanList?.takeIf {
            it.isNotEmpty()
        }?.forEach { key ->
            TuyaCommercialLightingGroupPack.newGroupPackDpsManager(mCurrentProjectId, key)?.let {
                GroupPackBeanWrapper(key).apply {
                    name = key.name
                    dps = key.dps
                    areaDpMode = it.currentMode
                    brightness = it.brightPercent
                    colorData = it.colorData
                    currentSceneType = it.sceneStatus
                    switchOpen = it.switchStatus
                    temperaturePercent = it.temperaturePercent
                    beanWrappers.add(this)
                }
            }
        }
        return beanWrappers
    }

    fun onLongPressedMove(groupPackId: String) {
        movedItems.add(groupPackId)
        checkMaxGroup.postValue(true)
    }

    /**
     * For each moved item, the item's id is sent together with the ids of the items before and
     * after it. An end of the list gives null. For example, with [A,B,C] and B moved, it sends (B,
     * A, C); with A moved, it sends (A, null, B).
     */
    fun onCompleteClicked(groupBeanList: List<GroupPackBeanWrapper>?) {
        if (groupBeanList.isNullOrEmpty()) {
            sortResult.postValue(Pair(true, ""))
            return
        }

        val uploadGroupList = arrayListOf<GroupSortBean>()
        groupBeanList.forEachIndexed { position, groupPackBeanWrapper ->
            if (movedItems.contains(groupPackBeanWrapper.groupPackBean.groupPackageId)) {
                uploadGroupList.add(GroupSortBean(groupPackBeanWrapper.groupPackBean.groupPackageId,
                    groupBeanList.let {
                        if (position == 0) null
                        else it[position - 1].groupPackBean.groupPackageId
                    }, groupBeanList.let {
                        if (position == groupBeanList.lastIndex) null
                        else it[position + 1].groupPackBean.groupPackageId
                    }))
            }
        }
        // No moved item is in the list, so success is reported without a request.
        if (uploadGroupList.isEmpty()){
            sortResult.postValue(Pair(true, ""))
            return
        }
        TuyaCommercialLightingGroupPack.newGroupPackInstance(mCurrentProjectId, null)
            .groupSort(mAreaId, uploadGroupList, object : ITuyaResultCallback<Boolean> {
                // Success always posts an empty message. Errors fall back to "error" when the
                // message is null.
                override fun onSuccess(result: Boolean?) {
                    sortResult.postValue(Pair(true, ""))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    sortResult.postValue(Pair(false, errorMessage ?: "error"))
                }
            })
    }

    /**
     * msg is shown as the toast on success; renameResult carries the id and the new name so the
     * list can update.
     */
    fun renamePackageGroup(msg: String, name: String, groupPackageId: String) {
        TuyaCommercialLightingGroupPack.newGroupPackInstance(mCurrentProjectId, groupPackageId)
            .renamePackedGroup(name, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    toastMsg.postValue(error)
                }

                override fun onSuccess() {
                    renameResult.postValue(Pair(groupPackageId, name))
                    toastMsg.postValue(msg)
                }

            })
    }

    private fun addCheckedItem(item: GroupPackBeanWrapper) {
        // There is no duplicate check here. onItemClicked only adds an item when it flips to
        // chosen.
        checkedGroupItems.add(item)
        moveTopEnable.postValue(checkedGroupItems.size > 0)
    }

    private fun removeCheckedItem(item: GroupPackBeanWrapper) {
        if (checkedGroupItems.contains(item)) {
            checkedGroupItems.remove(item)
        }
    }

    fun onItemClicked(clickedItem: GroupPackBeanWrapper): Boolean {
        // Toggles the selection. The enable flag follows whether any item is still checked, and
        // the method always returns true.
        clickedItem.isChoose = !clickedItem.isChoose
        if (clickedItem.isChoose) {
            addCheckedItem(clickedItem)
        } else {
            removeCheckedItem(clickedItem)
        }
        moveTopEnable.postValue(checkedGroupItems.size > 0)
        return true
    }

    fun move2Top(itemEntities: List<GroupPackBeanWrapper>?) {
        if (itemEntities == null || itemEntities.isEmpty())
            return
        // Clearing first means the checked list is rebuilt only from the items' isChoose flags.
        checkedGroupItems.clear()

        val notCheckedItems = arrayListOf<GroupPackBeanWrapper>()
        // Splits the items by isChoose and resets each chosen flag. For example, [A,B*,C,D*] gives
        // unchecked [A,C] and moved [B,D].
        itemEntities.forEach {
            if (it.isChoose) {
                movedItems.add(it.groupPackBean.groupPackageId)
                it.isChoose = false
                checkedGroupItems.add(it)
            } else {
                notCheckedItems.add(it)
            }

        }
        val checkedItemList = arrayListOf<GroupPackBeanWrapper>()
        // The list is copied before checkedGroupItems is cleared, so the posted list survives and
        // no selection remains afterward.
        checkedItemList.addAll(checkedGroupItems)
        checkedGroupItems.clear()
        move2TopList.postValue(Pair(notCheckedItems, checkedItemList))
        moveTopEnable.postValue(false)
        checkMaxGroup.postValue(true)
    }

    /**
     * True after any long-press move or move-to-top, even if the order ends up unchanged.
     */
    fun isMoved(): Boolean = movedItems.isNotEmpty()

    fun initData() {
        // Posts the full cached group list with the flag set to true, instead of paging through
        // the area.
        groupList.postValue(Pair(true, LightingGroupDataModel.getCurrentAllGroupList()))
    }
}
