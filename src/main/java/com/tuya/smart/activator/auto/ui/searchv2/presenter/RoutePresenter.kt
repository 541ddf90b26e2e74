/*
 * Sends the search screen to other pages: system Wi-Fi, location and app settings, the Wi-Fi
 * chooser, mesh and gateway pages, the find-device page, web pages and the bind-result page. A web
 * or help page takes two steps. openWebPage or openHelpWebPage asks the model for a URL, and the
 * reply reaches handleMessage as what 4353, 4354 or 4355, which opens it through the router or
 * shows an error tip. openCompletePage hands the host's success and error lists to
 * TyBindSuccessManager. When that page reports back, onResultCompletePage may open a device panel
 * and then finishes the activity.
 */
package com.tuya.smart.activator.auto.ui.searchv2.presenter

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.activator.auto.ui.auto.activity.ScanConfigSubChooseGatewayActivity
import com.tuya.smart.activator.auto.ui.discover.activity.ScanConfigFindDeviceActivity
import com.tuya.smart.activator.auto.ui.mesh.activity.AddMeshDialogActivity
import com.tuya.smart.activator.auto.ui.searchv2.Contract
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.bind.success.api.TyBindSuccessManager
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.extension.finishActivity
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.activator.ui.kit.utils.getPackageName
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.network.error.api.NetworkErrorHandler
import com.tuya.smart.sdk.bean.DeviceBean

class RoutePresenter(
    mContext: Context,
    mView: Contract.View,
    mHost: Contract.HostPresenter
) : Contract.SubPresenter(mContext, mView, mHost), Contract.RoutePresenter {


    /**
     * This is the host's model object, so URL replies come back through the same message flow the
     * host dispatches.
     */
    private val mModel: SearchConfigModel = mHost.mModel

    /**
     * These hold the list objects the host returned when this presenter was built. Later clear or
     * add calls on those objects are seen here, but a list the host swaps in afterwards is not.
     */
    private val mConfigSuccessDevices: List<DeviceBean> = mHost.mConfigSuccessDevices
    private val mConfigErrorDevices: List<TyDeviceActiveLimitBean> = mHost.mConfigErrorDevices


    override fun openWifiSettingPage() {
        NetUtil.jumpToWifiSettingPage(mContext)
    }

    override fun openLocationSettingPage() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Request code 4098 marks this launch, and this class's onActivityResult does nothing with
        // it.
        mContext.startActivityForResultWithAnim(intent, 4098)
    }

    override fun openAppSettingPage() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package URI points the details screen at this app rather than a generic list.
        intent.data = Uri.fromParts("package", getPackageName(mContext), null)
        mContext.startActivityForResultWithAnim(intent, 4099)
    }


    override fun openWifiChoosePage() {
        WifiChooseActivity.actionStart(
            mContext,
            WifiChooseActivity.WifiChooseType.AUTO_SCAN,
            requestCode = 4100,
            animType = 3
        )
    }

    override fun openWebPage(type: Int) {
        mModel.getWebUrl(type)
    }

    override fun openHelpWebPage(key: String) {
        // The help URL is looked up under the "faq" category with the caller's key, and the reply
        // is handled in handleMessage.
        mModel.getHelpUrl("faq", key)
    }

    override fun openSubMeshResultPage(bean: DeviceScanConfigBean, meshType: String) {
        AddMeshDialogActivity.gotoAddMeshDeviceActivity(
            mContext,
            JSON.toJSONString(bean.data),
            0,
            bean.deviceConfigId,
            4104,
            meshType
        )
    }

    override fun handleMessage(msg: Message): Boolean {
        val result = msg.obj as Result

        when (msg.what) {
            // web url loaded
            4353 -> {
                val obj: Any = result.obj
                // A safe cast: a null or non-String payload opens nothing.
                val url = obj as? String
                url?.let {
                    onGetWebUrlSuccess(it)
                }
            }

            // help url loaded
            4354 -> {
                val obj: Any = result.obj
                val url = obj as? String
                url?.let {
                    onGetWebHelpUrlSuccess(it)
                }
            }

            // url request failed
            4355 -> {
                onGetWebUrlFail(result)
            }
        }
        // The handled cases still fall through to the superclass, whose result becomes this
        // method's return value.
        return super.handleMessage(msg)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun openFindDevicePage() {
        val intent = Intent(mContext, ScanConfigFindDeviceActivity::class.java)
        // Every scanned bean in the host map goes across as JSON. This activity is finished
        // straight after the launch, so going back does not return here.
        intent.putExtra("scanFindBeansJson", JSONObject.toJSONString(mHost.mDevMap.values))
        mContext.startActivityForResultWithAnim(intent)
        mContext.finishActivity()
    }

    override fun openCompletePage(type: Int) {
        // The lists are set before the page starts, and the listener is registered after it
        // starts.
        TyBindSuccessManager.setDeviceList(mConfigSuccessDevices, mConfigErrorDevices)
        TyBindSuccessManager.actionStartPage(mContext)
        TyBindSuccessManager.setCloseDeviceListPage(false)
        TyBindSuccessManager.registerResultListener(object : IResultListener {
            override fun finishAndBackActivity(isPanelOpen: Boolean, failDevs: List<String>) {
                onResultCompletePage(isPanelOpen, failDevs)
            }
        })
    }

    override fun openGatewayChoosePage(id:String) {
        val intent = Intent(mContext, ScanConfigSubChooseGatewayActivity::class.java)
        intent.putExtra("gateway_sub_selected_id", id)
        // The gateway chooser is told it is picking for a ZIGSUB configuration, with the given id
        // preselected.
        intent.putExtra("extra_device_config_type", ConfigModeEnum.ZIGSUB.getType())
        mContext.startActivityForResultWithAnim(intent, 4106, 3)
    }

    private fun onGetWebHelpUrlSuccess(url: String) {
        startWebPage(url)
    }

    private fun onGetWebUrlSuccess(url: String) {
        startWebPage(url)
    }

    private fun onGetWebUrlFail(result: Result) {
        // The error tip is shown only when the context is an Activity. Otherwise the failure shows
        // nothing.
        if (mContext is Activity) {
            NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error)
        }
    }

    private fun startWebPage(url: String) {
        // Nothing opens when a web container is already the top activity.
        if (canOpenWebContainer()) {
            val bundle = Bundle()
            bundle.putString("Uri", url)
            UrlRouter.execute(UrlRouter.makeBuilder(mContext, "tuyaweb", bundle))
        }
    }


    private fun onResultCompletePage(isPanelOpen: Boolean, failDevs: List<String>?) {
        if (mConfigSuccessDevices.isNotEmpty()) {
            if (isPanelOpen && mConfigSuccessDevices.size == 1) {
                // A null failDevs gives null, not false, so the panel opens only when failDevs is
                // non-null and lacks the id. For example, with one success "a": [] opens it, ["a"]
                // does not, and null does not.
                if (failDevs?.contains(mConfigSuccessDevices[0].devId) == false) {
                    TuyaDeviceActivatorImpl.getInstance()
                        .openDevicePanel(mConfigSuccessDevices[0].devId)
                }
            }
            // BindDeviceManager is torn down only when at least one device succeeded, but the
            // activity is finished in every case.
            BindDeviceManager.getInstance().onDestroy()
        }
        mContext.finishActivity()
    }


    companion object {
        const val WEB_CONTAINER_NAME = "WebViewActivity"
    }

    private fun canOpenWebContainer(): Boolean {
        try {
            val activityManager =
                mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // On newer Android versions this returns only the caller's own tasks, which is enough
            // to see whether this app's web container is on top.
            val runningTasks = activityManager.getRunningTasks(1)
            if (!runningTasks.isNullOrEmpty()) {
                val topActivity = runningTasks[0].topActivity?.className
                // Any top class whose name contains the constant counts, not just an exact match.
                if (topActivity?.contains(WEB_CONTAINER_NAME) == true) {
                    return false
                }
            }
        } catch (e: Exception) {
            // when the running tasks can't be read, the web page may still be opened
        }
        // No tasks, no top activity, or an exception all allow opening.
        return true
    }

}
