/*
 * Turns discovery results from LAN gateway search, Lightning scans and Bluetooth scans into
 * DeviceScanConfigBean entries for the host screen. The start and stop methods check Wi-Fi or
 * Bluetooth conditions and then hand off to the SearchConfigModel taken from the host. Results
 * come back through handleMessage, which sends each message code to one handler. Each handler
 * skips ids already present in mDevMap, which is shared with the host. A new bean is stored there
 * before buildAndShowRect is called. Mesh devices scanned in "together" mode can be merged into
 * one group bean whose displayed name shows the member count.
 */
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.extension.res2String
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.android.ble.api.BleConfigType
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.utils.StringUtils
import java.util.ArrayList
import java.util.Locale

class ScanPresenter(mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter) : Contract.SubPresenter(mContext, mView, mHost), Contract.ScanPresenter {

    /**
     * The model and device map belong to the host, so scans started here and beans stored here are
     * the same ones the host and its other sub-presenters see.
     */
    private val mModel: SearchConfigModel = mHost.mModel
    private val mDevMap: MutableMap<String, DeviceScanConfigBean> = mHost.mDevMap
    /**
     * Keyed by deviceConfigId, not by product id. It records which mesh group beans were created
     * here, so later scans of the same group are merged instead of added.
     */
    private val mProductNameMap: HashMap<String, String> = hashMapOf()

    override fun startScanGWDevice() {
        // A local gateway search needs Wi-Fi to be both connected and not disabled; otherwise the
        // call does nothing.
        if (NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)) {
            mModel.startScanLocalDevice()
        }
    }

    override fun startScanLightningDevice() {
        // Router devices take priority. The plain Lightning device list is only queried when the
        // router list for the current home is empty, and no scan starts if both lists are empty.
        val lightningRouterDeviceList = TyDeviceActivator.getLightningRouterDeviceList(ActivatorContext.homeId)
        if (!lightningRouterDeviceList.isEmpty()) {
            mModel.startLightningScan(lightningRouterDeviceList)
        } else {
            val lightningDeviceList = TyDeviceActivator.getLightningDeviceList(ActivatorContext.homeId)
            if (!lightningDeviceList.isEmpty()) {
                mModel.startLightningScan(lightningDeviceList)
            }
        }
    }

    override fun startScanBlueTooth() {
        // Both the global Bluetooth support flag and the host's availability check must hold, for
        // starting here and for stopping below.
        if (ActivatorContext.isSupportBluetooth && mHost.isBluetoothAvailable) {
            mModel.startScanBlueTooth();
        }
    }


    override fun stopAllScan() {
        mModel.stopAllScan()
    }

    override fun stopScanBlueTooth() {
        if (ActivatorContext.isSupportBluetooth && mHost.isBluetoothAvailable) {
            mModel.stopScanBlueTooth();
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Each message code below expects a different payload type. A safe cast that fails leaves
        // the payload null, so that message is dropped without error.
        val result: Result? = msg.obj as Result
        when (msg.what) {
            80 -> {
                val searchBean = result?.obj as? SearchDeviceInfoBean
                searchBean?.let { onScanLocalDeviceInfoSuccess(it) }
            }

            96 -> {
                val searchDeviceInfoBean = result?.obj as? TyDiscoverDeviceData
                searchDeviceInfoBean?.let { onScanBluetoothDeviceInfoSuccess(it) }
            }

            112 -> {
                val searchBean = result?.obj as? SearchDeviceInfoBean
                searchBean?.let { onScanLightningDeviceInfoSuccess(it) }
            }
        }
        // Every message is reported as handled, including codes not matched above.
        return true
    }

    private fun onScanLightningDeviceInfoSuccess(searchBean: SearchDeviceInfoBean) {
        // Duplicates are filtered by uuid, so repeated reports of the same Lightning device create
        // only one entry and one buildAndShowRect call.
        if (searchBean.lightningSearchBean != null && mDevMap[searchBean.lightningSearchBean.uuid] == null) {
            val bean = DeviceScanConfigBean()
            bean.deviceConfigId = searchBean.lightningSearchBean.uuid
            bean.deviceConfigIcon = searchBean.icon
            bean.lightningBean = searchBean.lightningSearchBean
            bean.deviceConfigName = searchBean.name
            bean.deviceType = 9
            mDevMap[bean.deviceConfigId] = bean
            mHost.buildAndShowRect(bean)
        }
    }

    private fun onScanLocalDeviceInfoSuccess(searchBean: SearchDeviceInfoBean) {
        // Gateway results without an hgwBean are ignored. Results with one are deduplicated by
        // gwId.
        if (searchBean.hgwBean != null && mDevMap[searchBean.hgwBean.gwId] == null) {
            val bean = DeviceScanConfigBean()
            bean.deviceConfigName = searchBean.name
            bean.deviceConfigIcon = searchBean.icon
            bean.deviceConfigId = searchBean.hgwBean.gwId
            bean.deviceType = 3
            bean.hgwBean = searchBean.hgwBean
            mDevMap[bean.deviceConfigId] = bean
            mHost.buildAndShowRect(bean)
        }
    }


    private fun onScanBluetoothDeviceInfoSuccess(scanDeviceBean: TyDiscoverDeviceData) {
        // Deduplication uses the scanned id before any branch runs. An id already in the map
        // causes no entry and no rename.
        if (mDevMap[scanDeviceBean.id] == null) {
            var bean = DeviceScanConfigBean()
            bean.deviceConfigId = scanDeviceBean.id
            bean.deviceConfigIcon = scanDeviceBean.deviceIcon
            bean.deviceConfigName = scanDeviceBean.deviceName

            if (!TextUtils.isEmpty(bean.deviceConfigName)) {
                // A name of "null" in any letter case, for example "Null", is replaced with the
                // config_new_device string, just like an empty name.
                if (TextUtils.equals("NULL", bean.deviceConfigName.uppercase(Locale.getDefault()))) {
                    bean.deviceConfigName = res2String(R.string.config_new_device, mContext)
                }
            } else {
                bean.deviceConfigName = res2String(R.string.config_new_device, mContext)
            }

            // Single-BLE providers get type 2 for the single config type and type 6 for any other
            // config type. Other providers fall through to the mesh branch, and unknown providers
            // are ignored.
            if (TextUtils.equals(scanDeviceBean.providerName, BleConfigType.PROVIDER_SINGLE_BLE.type)) {
                if (mDevMap[bean.deviceConfigId] == null) {
                    if (TextUtils.equals(scanDeviceBean.configType, BleConfigType.CONFIG_TYPE_SINGLE.type)) {
                        bean.deviceType = 2
                    } else {
                        bean.deviceType = 6
                    }
                    mDevMap[bean.deviceConfigId] = bean
                    mHost.buildAndShowRect(bean)
                }
            } else if (TextUtils.equals(scanDeviceBean.providerName, BleConfigType.PROVIDER_MESH.type)) {
                // A single-config mesh device becomes its own entry of type 4, with its raw scan
                // data held in a one-element list.
                if (TextUtils.equals(scanDeviceBean.configType, BleConfigType.CONFIG_TYPE_SINGLE.type)) {
                    val list: ArrayList<String> = ArrayList()
                    scanDeviceBean.data?.let { list.add(it) }
                    bean.deviceType = 4
                    bean.data = list
                    mDevMap[bean.deviceConfigId] = bean
                    mHost.buildAndShowRect(bean)
                } else if (scanDeviceBean.configType != null && scanDeviceBean.configType!!.startsWith(BleConfigType.CONFIG_TYPE_TOGETHER.type)) {
                    // Grouping needs a product id, so grouped scans without one are dropped.
                    if (!TextUtils.isEmpty(scanDeviceBean.productId)) {
                        //需要合并处理的mesh数据
                        val meshSubScanBeginConfigBean = if (TextUtils.equals(scanDeviceBean.configType, BleConfigType.CONFIG_TYPE_TOGETHER.type)) {
                            meshSubScanBeginConfigBean
                        } else {
                            sigMeshSubScanBeginConfigBean
                        }
                        // If a group bean with configStatus 4097 exists, its id is the lookup key.
                        // Otherwise the scanned id itself is the key.
                        val pid = if (meshSubScanBeginConfigBean != null) meshSubScanBeginConfigBean.deviceConfigId else scanDeviceBean.id
                        if (mProductNameMap[pid] != null) {
                            // With no matching group bean, the fresh unsaved bean is used, so the
                            // name update targets the scanned id itself.
                            with(meshSubScanBeginConfigBean ?: bean) {
                                // Mesh members already in the group are matched by MAC and
                                // skipped, so the count does not grow on repeated broadcasts.
                                if (isAlreadyAdd(this, scanDeviceBean)) {
                                    return
                                }
                                data.add(scanDeviceBean.data)
                                // The count is the data list size after the append. For example, a
                                // group holding two entries shows its name with 3 after a third
                                // member is added.
                                val displayName = StringUtils.format(mContext, R.string.bleconfig_scan_know_mesh_tip_android, deviceConfigName, data.size)
                                mView.updateDeviceName(deviceConfigId, displayName)
                            }
                        } else {
                            val list: ArrayList<String> = ArrayList()
                            scanDeviceBean.data?.let { list.add(it) }
                            bean.data = list
                            if (TextUtils.equals(scanDeviceBean.configType, BleConfigType.CONFIG_TYPE_TOGETHER.type)) {
                                bean.deviceType = 5
                            } else {
                                bean.deviceType = 7
                            }
                            mDevMap[bean.deviceConfigId] = bean
                            // Recording the name here makes the next scan with the same key take
                            // the merge branch above.
                            mProductNameMap[bean.deviceConfigId] = bean.deviceConfigName
                            mHost.buildAndShowRect(bean)
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the first type 5 bean whose configStatus is 4097. The order among several matches
     * depends on the map's iteration order.
     */
    private val meshSubScanBeginConfigBean: DeviceScanConfigBean?
        get() {
            if (mDevMap.isNotEmpty()) {
                for (deviceConfigBean: DeviceScanConfigBean in mDevMap.values) {
                    if (deviceConfigBean.configStatus == 4097 && deviceConfigBean.deviceType == 5) {
                        return deviceConfigBean
                    }
                }
            }
            return null
        }

    /**
     * Same search as above, but for type 7 beans.
     */
    private val sigMeshSubScanBeginConfigBean: DeviceScanConfigBean?
        get() {
            if (mDevMap.isNotEmpty()) {
                for (deviceConfigBean: DeviceScanConfigBean in mDevMap.values) {
                    if (deviceConfigBean.configStatus == 4097 && deviceConfigBean.deviceType == 7) {
                        return deviceConfigBean
                    }
                }
            }
            return null
        }

    /**
     * Each stored data string is parsed as a SearchDeviceBean and its macAdress is compared with
     * the scanned id.
     */
    private fun isAlreadyAdd(bean: DeviceScanConfigBean, deviceBean: TyDiscoverDeviceData): Boolean {
        try {
            for (dataStr in bean.data) {
                if (!TextUtils.isEmpty(dataStr)) {
                    val meshDeviceBean: SearchDeviceBean = JSONObject.parseObject(dataStr, SearchDeviceBean::class.java)
                    if (TextUtils.equals(meshDeviceBean.macAdress, deviceBean.id)) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            // unparsable data is treated as not yet added
        }
        return false
    }


}
