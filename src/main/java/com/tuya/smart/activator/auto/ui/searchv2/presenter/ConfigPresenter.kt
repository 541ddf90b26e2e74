/*
 * Runs device network configuration for a search screen and turns each result into view or host
 * updates. Its collections and model are the host presenter's own objects, taken in the init
 * block, so anything it adds is visible to the host and its sibling presenters. The start methods
 * either kick off model-driven scans (EZ, password-free, gateway router, gateway sub-device) or
 * open a bind activity with a request code. Model results come back through handleMessage and
 * update the shared device map. Activity results come back through onActivityResult, which routes
 * on that request code and fills the success or error lists before the host opens its complete
 * page.
 */
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.auto.activity.FreeScanDeviceBindActivity
import com.tuya.smart.activator.auto.ui.auto.activity.LightningDeviceBindActivity
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshGwDialogActivity
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.auto.ui.searchv2.blewifi.SearchBleWifiConfigActivity
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.body.ui.data.enum_.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil

/**
 * 配网逻辑层
 */
class ConfigPresenter constructor(mContext: Context, mView: Contract.View, mHost: Contract.HostPresenter) : Contract.SubPresenter(mContext, mView, mHost), Contract.ConfigPresenter {
    /**
     * Assigned from the host in init; the start and stop calls below go to this shared model.
     */
    private val mModel: SearchConfigModel
    /**
     * Keyed by deviceConfigId and shared with the host; onOperateScanAndConfigResult decides from
     * key presence whether a new tag gets drawn.
     */
    private val mDevMap: MutableMap<String, DeviceScanConfigBean>
    private val mConfigSuccessDevices: MutableList<DeviceBean>
    /**
     * Entries may be null because the list is filled with addAll from BindDeviceManager's failure
     * list.
     */
    private val mConfigErrorDevices: MutableList<TyDeviceActiveLimitBean?>

    /**
     * Holds devIds of sub-devices bound through a gateway; only addBindSubDevice adds to it here.
     */
    private val mBindSubDevices: MutableList<String>
    private var mSSID: String? = null
    /**
     * Also written to preferences under "TY_WIFI_PASSWD" plus the SSID, but only after an EZ
     * success (see updateWifiInformation).
     */
    private var mPASS: String? = null
    /**
     * Null or empty means no gateway is chosen yet; startGatewaySubDeviceConfig then may pick one
     * itself.
     */
    private var mSelectedGateway: String? = null
    private var hasManualChooseGateway = false //手动选择过网关，只有手动才提示用户，自动不提示
    /**
     * Read from a boolean resource in init; when false, the Wi-Fi, EZ and password-free scans are
     * skipped.
     */
    private var isAutoScanSupportWifiEzMode: Boolean
    /**
     * The gateway-router scan starts whatever the flag says; only the Wi-Fi scan depends on it.
     */
    override fun startWifiConfig() {
        if (isAutoScanSupportWifiEzMode) {
            mModel.startWifiConfig()
        }
        mModel.startConfigGatewayRouterDevice()
    }

    /**
     * Starts EZ only when Wi-Fi is connected and a password for the current SSID was saved
     * earlier. With no saved password nothing starts here, and EZ waits for onResultWifiChoose to
     * supply credentials.
     */
    override fun startEZConfig() {
        if (isAutoScanSupportWifiEzMode) {
            val isWifiConnected = NetUtil.isWifiConnected(mContext)
            val isWifiDisable = NetUtil.isWifiDisabled(mContext)
            if (isWifiConnected && !isWifiDisable) {
                mSSID = Wifi.getCurrentSsid()
                mPASS = PreferencesGlobalUtil.getString("TY_WIFI_PASSWD" + mSSID)
                if (!TextUtils.isEmpty(mPASS)) {
                    mSSID?.let { mModel.startConfigEZDevice(it, mPASS) }
                }
            }
        }
    }

    override fun startFreePwdConfig() {
        if (!isAutoScanSupportWifiEzMode) {
            return
        }
        mModel.startConfigFreePWDDevice()
    }

    override fun startGatewayRouterConfig() {
        mModel.startConfigGatewayRouterDevice()
    }

    /**
     * With no gateway selected, one is picked automatically only when exactly one gateway exists
     * and it is online; with zero or several, nothing starts until the user chooses. An auto-pick
     * leaves hasManualChooseGateway false, so the over-limit dialog in handleMessage stays hidden.
     */
    override fun startGatewaySubDeviceConfig() {
        if (TextUtils.isEmpty(mSelectedGateway)) {
            val gateWays = mModel.allGateWays
            if (gateWays.size == 1) {
                val isOnline = gateWays[0].isOnline
                if (isOnline) {
                    val devId = gateWays[0].getDevId()
                    mModel.stopConfigGWSubDevice()
                    mModel.startConfigGWSubDevice(devId)
                    mSelectedGateway = devId
                }
            }
        } else {
            // Stops the running sub-device scan before restarting, so only one gateway is scanning
            // at a time.
            mModel.stopConfigGWSubDevice()
            mSelectedGateway?.let { mModel.startConfigGWSubDevice(it) }
        }
    }

    /**
     * Uses the same activity as startBleConfig but request code 4102, so the result reaches
     * onResultGatewayConfig instead of onResultBleConfig.
     */
    override fun startGatewayConfig(bean: DeviceScanConfigBean) {
        val intent = Intent(mContext, FreeScanDeviceBindActivity::class.java)
        intent.putExtra("configBean", JSONObject.toJSONString(bean))
        mContext.startActivityForResultWithAnim(intent, 4102)
    }

    override fun startBleConfig(bean: DeviceScanConfigBean) {
        val intent = Intent(mContext, FreeScanDeviceBindActivity::class.java)
        intent.putExtra("configBean", JSONObject.toJSONString(bean))
        mContext.startActivityForResultWithAnim(intent, 4101)
    }

    override fun startBleWifiConfig(bean: DeviceScanConfigBean) {
        // Shares request code 4101 with startBleConfig, so its result is also parsed by
        // onResultBleConfig. The cast requires mContext to be an Activity.
        SearchBleWifiConfigActivity.actionStart(mContext as Activity, 4101, bean.getDeviceConfigId())
    }

    override fun startMeshGatewayConfig(bean: DeviceScanConfigBean) {
        AddMeshGwDialogActivity.gotoAddMeshGwDeviceActivity(mContext, JSON.toJSONString(bean.data), bean.deviceConfigId, 4103)
    }

    override fun startSubMeshConfig(bean: DeviceScanConfigBean, meshType: String) {
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(mContext, JSON.toJSONString(bean.data), 0, bean.deviceConfigId, 4104, meshType)
    }

    override fun startLightningConfig(bean: DeviceScanConfigBean) {
        val configBeanList: MutableList<DeviceScanConfigBean> = ArrayList()
        configBeanList.add(bean)
        LightningDeviceBindActivity.openLightningBindAction(mContext, configBeanList)
    }

    override fun stopAllConfig() {
        mModel.stopAllConfig()
    }

    /**
     * Routes on msg.what to a success handler, each of which ends in onOperateScanAndConfigResult.
     * A payload that is not a DeviceScanConfigBean is dropped silently by the safe cast. Returns
     * true for every message.
     */
    override fun handleMessage(msg: Message): Boolean {
        val result: Result = msg.obj as Result
        when (msg.what) {
            32 -> {
                val resultBean =
                    result.obj as? DeviceScanConfigBean
                resultBean?.let { onConfigGwSubDeviceSuccess(it) }
            }
            9 -> {
                val resultBean =
                    result.obj as? DeviceScanConfigBean
                resultBean?.let { onAlreadyBind(it) }
            }
            64 -> {
                val resultBean =
                    result.obj as? DeviceScanConfigBean
                resultBean?.let { onConfigGwRouterSubDeviceSuccess(it) }
            }
            16 -> {
                val resultBean =
                    result.obj as? DeviceScanConfigBean
                resultBean?.let { onConfigEZSuccess(it) }
            }
            48 -> {
                val resultBean =
                    result.obj as? DeviceScanConfigBean
                resultBean?.let { onConfigFreePwdDeviceSuccess(it) }
            }
            33 -> {
                val errorResult: Result?
                errorResult = msg.obj as? Result
                //判断是否展示超限弹出框
                if (errorResult != null) {
                    // The over-limit dialog needs a non-empty code equal to SUB_DEV_OVER_LIMIT and
                    // a gateway the user picked by hand.
                    val errCode: String? = errorResult.errorCode
                    if (errCode != null) {
                        if (errCode.isNotEmpty()) {
                            if (errCode.toInt() == BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.errorCode && hasManualChooseGateway
                            ) {
                                mView.showGwSubOverLimit(BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.desc)
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Only the mesh-gateway branch looks at resultCode; every other branch decides from the Intent
     * contents alone, and unknown request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4100 -> onResultWifiChoose(data)
            4101 -> onResultBleConfig(data)
            4102 -> onResultGatewayConfig(data)
            4103 -> onResultMeshGatewayConfig(data, resultCode)
            2050 -> onResultLightningConfig(data)
            4106 -> onResultGatewayChoose(data)
            4104 -> onResultSubMesh(data)
        }
    }

    override fun chooseGateway() {
        // Passes an empty string when no gateway has been chosen.
        mHost.openGatewayChoosePage(mSelectedGateway ?: "")
    }

    /**
     * Requires a non-null "success_data" array. IDs are deduplicated through a HashSet, and IDs
     * the SDK cache does not know are skipped. For example, ["a","a","b"] with only "a" cached
     * gives a success list of just that one device.
     */
    private fun onResultSubMesh(data: Intent?) {
        if (data != null) {
            val resultId =
                JSONObject.parseArray(data.getStringExtra("success_data"), String::class.java)
            val group = data.getStringExtra("config_id")
            val network = data.getStringExtra("config_data")
            if (resultId != null) {
                // mHost.mConfigSuccessDevices is the same list object as mConfigSuccessDevices,
                // since init copied the reference.
                mHost.mConfigSuccessDevices.clear()
                for (devId in HashSet(resultId)) {
                    val deviceBean =
                        TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                    if (deviceBean != null) {
                        mHost.mConfigSuccessDevices.add(deviceBean)
                    }
                }
                // With a config_id, the network data is stored on that map entry. An empty result
                // array marks it 4098; otherwise the complete page opens. Without a config_id only
                // the success list changes.
                if (group != null && group.isNotEmpty()) {
                    mHost.mDevMap[group]?.extra = network
                    if (resultId.size == 0) {
                        mHost.mDevMap[group]?.configStatus = 4098
                    } else {
                        mHost.openCompletePage(5)
                    }
                }
            }
        }
    }

    /**
     * A null or empty selection leaves the current gateway, the label and the manual flag
     * untouched.
     */
    private fun onResultGatewayChoose(data: Intent?) {
        if (data != null) {
            val selected = data.getStringExtra("selectedGatewayId")
            val selectedName = data.getStringExtra("selectedGatewayName")
            if (!TextUtils.isEmpty(selected)) {
                // mSelectedGateway must be set before the call so startGatewaySubDeviceConfig
                // takes its else branch: it stops the old scan and starts one on the new gateway.
                if (selected != mSelectedGateway) {
                    mSelectedGateway = selected
                    startGatewaySubDeviceConfig() //取消上个网关配网
                }
                mSelectedGateway = selected
                if (selectedName != null && selectedName.isNotEmpty()) {
                    mView.showSelectedGateway(selectedName)
                }
                // Set even when the same gateway is picked again, which enables the over-limit
                // dialog from then on.
                hasManualChooseGateway = true //手动配网标志
            }
        }
    }

    //multi mesh gw
    private fun onResultMeshGatewayConfig(data: Intent?, resultCode: Int) {
        if (data != null) {
            val devId = data.getStringExtra("devId")
            val configId = data.getStringExtra("config_id")
            // Without a config_id the result is ignored entirely: no dialog and no status change.
            if (configId == null || configId.isEmpty()) {
                return
            }
            if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(devId)) {
                // If the SDK cache lacks the device, a placeholder with only devId and an empty
                // name is shown instead.
                var dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                if (dev == null) {
                    dev = DeviceBean()
                    dev.devId = devId
                    dev.name = ""
                }
                mConfigSuccessDevices.clear()
                mConfigSuccessDevices.add(dev)
                mHost.openCompletePage(4)
                //更新状态定义
                mDevMap[configId]?.configStatus = 4099
            } else {
                mView.showConfigFailDialog(4)
                //更新状态定义
                mDevMap[configId]?.configStatus = 4098
            }
        }
    }

    private fun onResultBleConfig(data: Intent?) {
        if (data != null) {
            // A non-empty key_deviceId means success; otherwise the key_error_* extras describe
            // the failure.
            val devId = data.getStringExtra("key_deviceId")
            val name = data.getStringExtra("key_deviceName")
            val errCode = data.getStringExtra("key_error_code")
            val errMsg = data.getStringExtra("key_error_msg")
            val errDevId = data.getStringExtra("key_error_devId")
            val errIcon = data.getStringExtra("key_error_iconUrl")
            val errName = data.getStringExtra("key_error_name")
            if (!TextUtils.isEmpty(devId)) {
                var dev = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                if (dev == null) {
                    dev = DeviceBean()
                    dev.devId = devId
                    dev.name = name
                }
                mConfigSuccessDevices.clear()
                mConfigSuccessDevices.add(dev)
                mHost.openCompletePage(2)
            } else {
                // The two strong-bind codes are treated as a completed flow, with the device
                // placed on the error list and the complete page still opened. Any other error
                // only shows the failure dialog.
                if (TextUtils.equals(errCode, "DEVICE_ALREADY_BIND") || TextUtils.equals(
                        errCode,
                        "GUEST_NOT_SUPPORT_STRONG_BIND"
                    )
                ) {
                    //被强绑设备
                    val errorBindDevice = TyDeviceActiveLimitBean()
                    errorBindDevice.errorCode = errCode
                    errorBindDevice.errorMsg = errMsg
                    errorBindDevice.id = errDevId
                    errorBindDevice.iconUrl = errIcon
                    errorBindDevice.name = errName
                    mConfigErrorDevices.clear()
                    mConfigErrorDevices.add(errorBindDevice)
                    mHost.openCompletePage(2)
                } else {
                    mView.showConfigFailDialog(2)
                }
            }
        }
    }

    /**
     * Success is read from the config_status flag, while the device lists come from the
     * BindDeviceManager singleton. When either list is null, the matching shared list keeps its
     * previous contents.
     */
    private fun onResultLightningConfig(data: Intent?) {
        if (data != null) {
            val status = data.getBooleanExtra("config_status", false)
            if (status) {
                //更新子设备结果
                val deviceBeans = BindDeviceManager.getInstance().devList
                if (deviceBeans != null) {
                    mConfigSuccessDevices.clear()
                    mConfigSuccessDevices.addAll(deviceBeans)
                }
                val failureList = BindDeviceManager.getInstance().failureList
                if (failureList != null) {
                    mConfigErrorDevices.clear()
                    mConfigErrorDevices.addAll(failureList)
                }
                mHost.openCompletePage(9)
            } else {
                mView.showConfigFailDialog(9)
            }
        }
    }

    /**
     * Same flow as onResultLightningConfig, differing only in the page/dialog argument (3 instead
     * of 9).
     */
    private fun onResultGatewayConfig(data: Intent?) {
        if (data != null) {
            val status = data.getBooleanExtra("config_status", false)
            if (status) {
                //更新子设备结果
                val deviceBeans = BindDeviceManager.getInstance().devList
                if (deviceBeans != null) {
                    mConfigSuccessDevices.clear()
                    mConfigSuccessDevices.addAll(deviceBeans)
                }
                val failureList = BindDeviceManager.getInstance().failureList
                if (failureList != null) {
                    mConfigErrorDevices.clear()
                    mConfigErrorDevices.addAll(failureList)
                }
                mHost.openCompletePage(3)
            } else {
                mView.showConfigFailDialog(3)
            }
        }
    }

    /**
     * The picked SSID and password replace the stored ones, and EZ is restarted with them. They
     * are persisted only later, by updateWifiInformation after an EZ success.
     */
    private fun onResultWifiChoose(data: Intent?) {
        if (data != null) {
            mSSID = data.getStringExtra("ssid")
            mPASS = data.getStringExtra("password")
            mView.updateWifiConfig(true)
            mModel.stopConfigEZDevice()
            mSSID?.let { mModel.startConfigEZDevice(it, mPASS) }
        }
    }

    private fun onConfigEZSuccess(bean: DeviceScanConfigBean) {
        onOperateScanAndConfigResult(bean)
        // Saving here means a password is kept only after it actually configured a device, so
        // startEZConfig can reuse it next time.
        updateWifiInformation()
    }

    private fun onConfigFreePwdDeviceSuccess(bean: DeviceScanConfigBean) {
        onOperateScanAndConfigResult(bean)
    }

    private fun onConfigGwRouterSubDeviceSuccess(bean: DeviceScanConfigBean) {
        onOperateScanAndConfigResult(bean)
        addBindSubDevice(bean)
    }

    private fun onConfigGwSubDeviceSuccess(bean: DeviceScanConfigBean) {
        onOperateScanAndConfigResult(bean)
        addBindSubDevice(bean)
    }

    private fun addBindSubDevice(bean: DeviceScanConfigBean) {
        // Only type 8 beans with a device attached are recorded; other types succeed without being
        // tracked here.
        if (bean.deviceType == 8) {
            if (bean.deviceBean != null) {
                mBindSubDevices.add(bean.deviceBean.devId)
            }
        }
    }

    //在配网前就已经重复添加的设备，认为配网成功
    private fun onAlreadyBind(bean: DeviceScanConfigBean) {
        onOperateScanAndConfigResult(bean)
    }

    /*
       1、更新扫描和配网状态
       2、添加扫描配网成功。
         1）如果是首次添加，则添加tag并显示
         2）如果是更新，则更新信息
     */
    private fun onOperateScanAndConfigResult(bean: DeviceScanConfigBean) {
        // Both branches store the newest bean, but only the first sighting of a deviceConfigId
        // draws a tag. For example, two results for "A" give one buildAndShowRect call, and the
        // map ends up holding the second bean.
        if (!mDevMap.containsKey(bean.deviceConfigId)) {
            mDevMap[bean.deviceConfigId] = bean
            mHost.buildAndShowRect(bean)
        } else {
            mDevMap[bean.deviceConfigId] = bean
        }
    }

    private fun updateWifiInformation() {
        // Both values must be non-empty, so an SSID with an empty password is never saved.
        if (!TextUtils.isEmpty(mPASS) && !TextUtils.isEmpty(mSSID)) {
            PreferencesGlobalUtil.set("TY_WIFI_PASSWD" + mSSID, mPASS)
        }
    }

    /**
     * Runs after the property initializers above, so mSSID and the others already hold their
     * defaults here. The shared collections are taken from the host by reference, not copied.
     */
    init {
        mModel = mHost.mModel
        mDevMap = mHost.mDevMap
        mConfigSuccessDevices = mHost.mConfigSuccessDevices
        mConfigErrorDevices = mHost.mConfigErrorDevices
        mBindSubDevices = mHost.mBindSubDevices
        val gateways = mModel.allGateWays
        // The gateway chooser is hidden when there are zero or one gateways, which matches the
        // automatic pick in startGatewaySubDeviceConfig.
        if (gateways.isEmpty() || gateways.size == 1) {
            mView.hideChooseGateway()
        }
        isAutoScanSupportWifiEzMode = mContext.resources.getBoolean(R.bool.is_config_activator_ez)

    }
}
