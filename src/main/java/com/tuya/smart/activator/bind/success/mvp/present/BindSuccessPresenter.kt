/*
 * Drives the bind-result screen. setDeviceList turns newly bound devices and failed activations
 * into rows for the view, alongside the current home's rooms, and starts a mesh client when a
 * Bluetooth mesh or SIG mesh device was added. updateRoomData records the user's room picks in
 * roomMap and in the cached room beans. updateDeviceToRoom later sends one add-device request per
 * picked device and reports once the number of callbacks equals the map size. The room list is
 * fetched once and reused, and the success id and device lists grow across repeated setDeviceList
 * calls.
 */
package com.tuya.smart.activator.bind.success.mvp.present

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.tuya.smart.activator.bind.success.R
import com.tuya.smart.activator.bind.success.bean.DevConfigFacadeBean
import com.tuya.smart.activator.bind.success.bean.DeviceBaseBean
import com.tuya.smart.activator.bind.success.bean.RoomBaseBean
import com.tuya.smart.activator.bind.success.interfaces.ISuccessCallback
import com.tuya.smart.activator.bind.success.mvp.contract.BindSuccessContract
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaHome
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.bean.BlueMeshBean
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.SigMeshBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuya.smart.utils.ToastUtil

import java.util.concurrent.ConcurrentHashMap

/**
 * 绑定结果
 */
class BindSuccessPresenter : BasePresenter, BindSuccessContract.Present {
    private val mContext: Context
    private val view: BindSuccessContract.View
    /**
     * Counts finished add-device callbacks in the current updateDeviceToRoom round and is reset at
     * the start of each round.
     */
    private var retCount = 0
    private var roomList: List<RoomBaseBean>? = null
    private val successDevIds = ArrayList<String>()
    private val successDevice = ArrayList<DeviceBean>()
    /**
     * Maps a device id to the room it should be moved to; it holds only devices whose room entry
     * is currently checked.
     */
    private val roomMap: HashMap<String, Long> = HashMap()
    var failDevList = ArrayList<String>()
    /**
     * These two flags become true once a mesh listener reports an online node, and
     * checkMeshDeviceExist then stops starting that kind of client again.
     */
    var hasBlueMeshOnline = false
    var hasSigMeshOnline = false

    // 访客不支持强绑定时置为 true
    var notSupportStrongBind: Boolean = false

    constructor(mContext: Context, view: BindSuccessContract.View) {
        this.mContext = mContext
        this.view = view
    }

    /**
     * The room list is read before the rows are built, so the view gets both in a single update;
     * the mesh check runs after the view has been updated.
     */
    override fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>) {
        val roomList = cacheRoomList
        val rstDevConfigList = transformDeviceData(deviceList, failureList)
        view.onUpdateDevList(roomList, rstDevConfigList)
        checkMeshDeviceExist(deviceList)
    }

    /**
     * On success, the callback receives the requested name rather than a value read back from the
     * device; on error, only a toast is shown and the callback is not called.
     */
    override fun renameTitle(devId: String, titleName: String, callback: ISuccessCallback) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(titleName, object : IResultCallback {
            override fun onError(code: String, error: String) {
                ToastUtil.shortToast(mContext, mContext.getString(R.string.fail) + " " + error)
            }

            override fun onSuccess() {
                callback.onSuccess(titleName)
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success))
            }
        })
    }

    /**
     * Each device is looked up again in the SDK's data cache, and devices not found there are
     * ignored. A Bluetooth mesh device is counted as that type only, because the continue skips
     * its SIG mesh check.
     */
    private fun checkMeshDeviceExist(addDeviceList: List<DeviceBean>) {
        var hasBlueMesh = false
        var hasMesh = false
        for (deviceBean in addDeviceList) {
            val bean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceBean.devId)
            if (bean != null) {
                if (bean.isBlueMesh) {
                    hasBlueMesh = true
                    continue
                }
                if (bean.isSigMesh) {
                    hasMesh = true
                }
            }
        }
        // Only the first SIG mesh of the current home is used, and a home id of 0 skips the whole
        // step.
        if (!hasSigMeshOnline && hasMesh) {
            var sigBean: SigMeshBean? = null
            val homeId: Long = TuyaDeviceActivatorImpl.getInstance().currentHomeId
            if (homeId != 0L) {
                val home: ITuyaHome? = TuyaHomeSdk.newHomeInstance(homeId)
                // If the home bean is null, this returns from the whole method, so the Bluetooth
                // mesh block below does not run either.
                val homeBean: HomeBean? = home?.getHomeBean() ?: return
                val sigMeshBeans: List<SigMeshBean>?
                if (homeBean != null) {
                    sigMeshBeans = homeBean.getSigMeshList()
                } else {
                    sigMeshBeans = null
                }
                if (sigMeshBeans != null && sigMeshBeans.isNotEmpty()) {
                    sigBean = sigMeshBeans[0]
                }
                if (sigBean != null) {
                    TuyaHomeSdk.getTuyaSigMeshClient().startClient(sigBean)
                    TuyaHomeSdk.newSigMeshDeviceInstance(sigBean.meshId)
                        .registerMeshDevListener(object : IMeshUpdateListener() {
                            // Any non-empty online list sets the flag; offline reports never clear
                            // it.
                            override fun onStatusChanged(onlines: List<String>?, offlines: List<String>?, meshId: String?) {
                                if (onlines != null && onlines.isNotEmpty()) {
                                    hasSigMeshOnline = true
                                }
                            }
                        })
                }
            }
        }
        if (!hasBlueMeshOnline && hasBlueMesh) {
            var blueMeshBean: BlueMeshBean? = null
            val homeId: Long = TuyaDeviceActivatorImpl.getInstance().currentHomeId
            if (homeId != 0L) {
                val home: ITuyaHome? = TuyaHomeSdk.newHomeInstance(homeId)
                val homeBean: HomeBean? = home?.getHomeBean() ?: return
                val blueMeshBeans: List<BlueMeshBean>?
                if (homeBean != null) {
                    blueMeshBeans = homeBean.getMeshList()
                } else {
                    blueMeshBeans = null
                }
                if (blueMeshBeans != null && blueMeshBeans.isNotEmpty()) {
                    blueMeshBean = blueMeshBeans[0]
                }
                if (blueMeshBean != null) {
                    TuyaHomeSdk.getTuyaBlueMeshClient().startClient(blueMeshBean)
                    TuyaHomeSdk.newBlueMeshDeviceInstance(blueMeshBean.meshId).registerMeshDevListener(object : IMeshUpdateListener() {
                        override fun onStatusChanged(onlines: List<String>?, offlines: List<String>?, meshId: String?) {
                            if (onlines != null && onlines.isNotEmpty()) {
                                hasBlueMeshOnline = true
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Rows are deduplicated by device id across both lists through cacheMap. For example,
     * successes [A, A] and failures [A, B] give two rows: A as a success and B carrying its
     * failure message.
     */
    private fun transformDeviceData(addDeviceList: List<DeviceBean>, failDevList: List<TyDeviceActiveLimitBean>): ArrayList<DevConfigFacadeBean> {
        val list = ArrayList<DevConfigFacadeBean>()
        val cacheMap: ConcurrentHashMap<String, DevConfigFacadeBean> = ConcurrentHashMap<String, DevConfigFacadeBean>()
        for (bean in addDeviceList) {
            // A device with an empty id gets no row, but it is still recorded in successDevIds and
            // successDevice below.
            if (!TextUtils.isEmpty(bean.devId) && !cacheMap.containsKey(bean.devId)) {
                val devBean = DevConfigFacadeBean()
                devBean.devId = bean.devId
                devBean.iconUrl = bean.iconUrl
                devBean.name = bean.name
                devBean.devUUID = bean.uuid
                list.add(devBean)
                cacheMap[bean.devId] = devBean
            }
            // These lists are fields, so they keep devices from earlier calls; the contains checks
            // stop duplicates from piling up.
            if (!successDevIds.contains(bean.devId)) {
                successDevIds.add(bean.devId)
            }
            if (!successDevice.contains(bean)) {
                successDevice.add(bean)
            }
        }
        // A failure whose id already appeared among the successes is dropped, so a success row
        // wins over a failure for the same id.
        for (bean in failDevList) {
            if (!TextUtils.isEmpty(bean.id) && !cacheMap.containsKey(bean.id)) {
                val devBean = DevConfigFacadeBean()
                devBean.name = bean.name
                devBean.failStatus = bean.errorMsg
                devBean.iconUrl = bean.iconUrl
                devBean.devId = bean.id
                devBean.errorCode = bean.errorCode
                devBean.devUUID = bean.uuid
                list.add(devBean)
                cacheMap[bean.id] = devBean
                // This flag is only ever set to true here; this class never clears it.
                if (TextUtils.equals(bean.errorCode, "GUEST_NOT_SUPPORT_STRONG_BIND")) {
                    notSupportStrongBind = true
                }
            }
        }
        return list
    }

    /**
     * A checked bean assigns the device to its room, and an unchecked bean removes the device's
     * pending move.
     */
    override fun updateRoomData(bean: DeviceBaseBean) {
        val roomId: Long = bean.getRoomId()
        val devId: String = bean.getDevId()
        val isCheck = bean.isChecked()
        if (isCheck) {
            roomMap[devId] = roomId
        } else if (roomMap.containsKey(devId)) {
            roomMap.remove(devId)
        }
        val list = cacheRoomList
        // The walk keeps each device id in at most one room's list. For example, checking device D
        // for room 2 adds D to room 2 and removes D from room 1, while unchecking D removes it
        // from every room.
        for (roomBean in list) {
            val devIds = roomBean.deviceIdList
            if (roomBean.roomId == roomId) {
                // A room with no id list gets a new list only when the device is being checked;
                // otherwise there is nothing to remove.
                if (devIds == null) {
                    if (isCheck) {
                        val newDevIds = ArrayList<String>()
                        newDevIds.add(devId)
                        roomBean.deviceIdList = newDevIds
                    }
                    continue
                }
                if (isCheck) {
                    if (!devIds.contains(devId)) {
                        devIds.add(devId)
                    }
                    continue
                }
                if (devIds.contains(devId)) {
                    devIds.remove(devId)
                }
                continue
            }
            if (devIds != null && devIds.contains(devId)) {
                devIds.remove(devId)
            }
        }
        // The cached beans themselves were modified, so the view receives the same list instances
        // that later calls will change again.
        view.onUpdateRoomList(list)
    }

    override fun isRoomMapEmpty(): Boolean {
        return roomMap.isEmpty()
    }

    /**
     * The requests run in parallel and their callbacks can finish in any order. The result check
     * fires on whichever callback brings retCount up to roomMap.size. With an empty map no request
     * is sent, so callers can check isRoomMapEmpty before calling this.
     */
    override fun updateDeviceToRoom() {
        val ite = roomMap.entries.iterator()
        // This is a single-element array shared by every callback in this round, so they all add
        // to the same failure count. For example, with three entries and one error, the third
        // callback passes 1 to the check.
        val faildCount = intArrayOf(0)
        retCount = 0
        view.showButtonLoading(true)
        while (ite.hasNext()) {
            val entry = ite.next() as Map.Entry<*, *>
            val devId = entry.key as String
            val roomId = entry.value as Long
            TuyaHomeSdk.newRoomInstance(roomId).addDevice(devId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    faildCount[0]++
                    retCount++
                    if (retCount == roomMap.size) {
                        checkConfigDevsToRoomResult(faildCount[0], devId)
                    }
                }

                override fun onSuccess() {
                    retCount++
                    if (retCount == roomMap.size) {
                        checkConfigDevsToRoomResult(faildCount[0], devId)
                    }
                }
            })
        }
    }

    /**
     * These return the live lists rather than copies, so later setDeviceList calls are visible to
     * anyone who holds them.
     */
    override fun getSuccessDevId(): ArrayList<String> {
        return successDevIds
    }

    override fun getSuccessDevices(): ArrayList<DeviceBean> {
        return successDevice
    }

    /**
     * lastError is the device id from the callback that completed the count, and that id is
     * appended to failDevList when any request failed.
     */
    private fun checkConfigDevsToRoomResult(faildCount: Int, lastError: String) {
        view.showButtonLoading(false)
        if (faildCount == 0) {
            view.finishConfigDevsToRoom()
        } else {
            failDevList.add(lastError)
            // The string resource is formatted with the failure count. The dialog requires
            // mContext to be an Activity, and only the confirm button finishes the flow.
            val message = String.format(mContext.getString(R.string.ty_config_dev_fialed_count), faildCount)
            FamilyDialogUtils.showDefaultConfirmAndCancelDialog(mContext as Activity, mContext.getString(R.string.ty_simple_confirm_title), message, object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    view.finishConfigDevsToRoom()
                }

                override fun onCancelClick() {}
            })
        }
    }

    /**
     * The rooms are fetched on first access and then kept, so room changes made elsewhere later
     * are not picked up, but selections made through updateRoomData persist.
     */
    private val cacheRoomList: List<RoomBaseBean>
        private get() {
            if (roomList == null) {
                roomList = getRoomList()
            }
            return roomList!!
        }

    /**
     * Only each room's id and name are copied, leaving deviceIdList unset until updateRoomData
     * fills it. A missing room list or any exception yields an empty list.
     */
    private fun getRoomList(): List<RoomBaseBean> {
        var list: List<RoomBaseBean>
        try {
            val homeId: Long = TuyaDeviceActivatorImpl.getInstance().currentHomeId
            val homeRoomList = TuyaHomeSdk.getDataInstance().getHomeRoomList(homeId)
            if (homeRoomList == null) {
                return ArrayList<RoomBaseBean>()
            }
            val rstRoomList = ArrayList<RoomBaseBean>()
            for (roomBaseBean in homeRoomList) {
                val roomBean = RoomBaseBean()
                roomBean.roomId = roomBaseBean.getRoomId()
                roomBean.roomName = roomBaseBean.getName()
                rstRoomList.add(roomBean)
            }
            list = rstRoomList.toList()
        } catch (e: Exception) {
            list = ArrayList()
        }
        return list
    }
}
