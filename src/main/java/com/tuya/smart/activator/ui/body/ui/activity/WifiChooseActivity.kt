/*
 * Hosts a Wi-Fi selection step of device activation. The companion starters put the fragment class
 * and the start parameters into an intent; initBundle reads them back, and initData creates that
 * fragment, passes the values on as arguments and shows it in the container. While the activity is
 * open it listens for connectivity and location-provider broadcasts and runs a GPS check and then
 * a location-permission check. It reports each result to every attached fragment that implements
 * PermissionGrantListener. The flags mDialogShow, hasRequestLocation and hasPermission are shared
 * by the dialogs, the permission callbacks and the receiver. An event-bus close event naming
 * "activity_wifi_choose" finishes the screen.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.WindowManager
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.activator.ui.body.ui.contract.PermissionGrantListener
import com.tuya.smart.activator.ui.body.ui.fragment.BaseWifiChooseFragment
import com.tuya.smart.activator.ui.body.ui.fragment.WifiChooseFragment
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel
import com.tuya.smart.activator.ui.kit.extension.res2Color
import com.tuya.smart.activator.ui.kit.extension.res2String
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim
import com.tuya.smart.activator.ui.kit.utils.CacheUtil
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.utils.BaseActivityUtils

/**
 * Receives ActivityCloseEvent callbacks through the Tuya event bus. It registers in initWidget and
 * unregisters in onDestroy.
 */
class WifiChooseActivity : HBaseActivity<BasePresenter>(), ActivityCloseEvent {

    /**
     * Sent as START_TYPE and copied unchanged into the fragment arguments; nothing in this
     * activity branches on it.
     */
    enum class WifiChooseType {
        //通过已有设备列表进入
        LIST_DEV,

        //通过搜索设备列表进入
        LIST_SEARCH,

        //自动扫描模式
        AUTO_SCAN,

        //通过蓝牙设备列表进入
        BLUE_SCAN,

        //原生第三方通过新版意见反馈入口进入
        FAILURE_FEEDBACK_NEW,

        FAILURE_FEEDBACK_OLD
    }

    /**
     * Sent as RESTART_TYPE by actionRestart and never read here, so it can reach fragments only
     * through the intent they see. Only RETRY and BT_RETRY change ActivatorContext.isWifiRetry.
     */
    enum class RestartWifiChooseType {
        //重试
        RETRY,

        //切换
        SWITCH,

        //密码错误
        PASSWORD_ERROR,

        //设备上报类型错误，然后返回到wifi页面
        H5_RETRY,

        // 蓝牙设备确认wifi回退到新增wifi页面
        BT_RETRY
    }

    companion object {
        /**
         * These are the keys for intent extras and fragment arguments. FRAGMENT_CLASS carries a
         * Class object, which is Serializable, and initData instantiates it.
         */
        const val FRAGMENT_CLASS = "class"
        
        const val START_TYPE = "type"

        const val UUID = "uuid"

        const val IS_SUPPORT_5G = "is_support_5g"

        /**
         * The first two codes are for the system settings screens. REQUEST_PERMISSION_LOCATION is
         * the runtime permission request code and is also checked in onActivityResult.
         */
        const val REQUEST_OPEN_GPS = 0x1001

        const val REQUEST_OPEN_APP_DETAIL = 0x1002

        const val REQUEST_PERMISSION_LOCATION = 0x1003

        const val RESTART_TYPE = "restart_type"

        const val CONFIG_MODE = "config_mode"

        @JvmOverloads
        fun actionStart(
            context: Context?, type: WifiChooseType = WifiChooseType.LIST_DEV, uuid: String = "",
            isSupport5G: Boolean = false, requestCode: Int = -1, direction: Int = 0, mode: ConfigModeEnum? = null
        ) {
            context?.run {
                // 普通入口，默认跳转到WifiChooseFragment开始流程
                val intent = Intent(this, WifiChooseActivity::class.java)
                intent.putExtra(FRAGMENT_CLASS, WifiChooseFragment::class.java)
                intent.putExtra(START_TYPE, type)
                intent.putExtra(UUID, uuid)
                intent.putExtra(IS_SUPPORT_5G, isSupport5G)
                intent.putExtra(CONFIG_MODE, mode)
                BaseActivityUtils.startActivityForResult(this as Activity, intent, requestCode, direction, false)
                // A fresh start always clears the retry flag, unlike actionRestart.
                ActivatorContext.isWifiRetry = false
            }
        }

        /**
         * This uses plain startActivity with no request code. It leaves out UUID, IS_SUPPORT_5G
         * and START_TYPE, so a newly created activity reads them as null, false and null.
         */
        fun actionRestart(
            context: Context?, type: RestartWifiChooseType = RestartWifiChooseType.RETRY, mode: ConfigModeEnum? = null
        ) {
            context?.run {
                val intent = Intent(this, WifiChooseActivity::class.java)
                intent.putExtra(RESTART_TYPE, type)
                intent.putExtra(FRAGMENT_CLASS, WifiChooseFragment::class.java)
                intent.putExtra(CONFIG_MODE, mode)
                this.startActivity(intent)

                // Types other than RETRY and BT_RETRY leave isWifiRetry as it was.
                if (type == RestartWifiChooseType.RETRY) {
                    ActivatorContext.isWifiRetry = true
                } else if (type == RestartWifiChooseType.BT_RETRY) {
                    ActivatorContext.isWifiRetry = false
                }
            }
        }
    }

    private val mLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION

    private val mLocationReceiver: MyReceiver = MyReceiver()

    private var clazz: Class<*>? = null
    private var uuid: String? = null
    private var isSupport5g: Boolean = false
    private var startType: WifiChooseType? = null
    private var configMode: ConfigModeEnum? = null

    /**
     * hasPermission holds the last known location-permission state. hasRequestLocation marks a
     * runtime request that is still open. mDialogShow marks that the GPS or app-settings dialog is
     * showing, so a second one isn't opened on top.
     */
    private var hasPermission = false
    private var hasRequestLocation = false
    private var mDialogShow = false

    override fun getLayoutResId(): Int = R.layout.activator_wifi_activity_wifi

    override fun initBundle(extras: Bundle?) {
        super.initBundle(extras)
        extras?.run {
            // The safe casts leave a field null when its extra is missing or has another type.
            clazz = getSerializable(FRAGMENT_CLASS) as? Class<*>
            uuid = getString(UUID)
            isSupport5g = getBoolean(IS_SUPPORT_5G)
            startType = getSerializable(START_TYPE) as? WifiChooseType
            configMode = getSerializable(CONFIG_MODE) as? ConfigModeEnum
        }
    }

    override fun initToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = res2Color(R.color.ty_theme_color_b1, this)
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
    }

    override fun initWidget() {
        super.initWidget()
        TuyaSdk.getEventBus().register(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        registerBroadcastReceiver()
    }

    @SuppressLint("CommitTransaction")
    override fun initData() {
        super.initData()
        // FRAGMENT_CLASS must be present, because a null from the safe call is cast to a non-null
        // Fragment. The class also needs a no-argument constructor for newInstance.
        val fragment: Fragment = clazz?.newInstance() as Fragment
        val bundle = Bundle()
        bundle.putString(UUID, uuid)
        bundle.putBoolean(IS_SUPPORT_5G, isSupport5g)
        bundle.putSerializable(START_TYPE, startType)
        bundle.putSerializable(CONFIG_MODE, configMode)
        fragment.arguments = bundle
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container, fragment)
            .commit()
        // The GPS/permission check starts only when the current SSID reads as empty.
        if (TextUtils.equals(Wifi.getCurrentSsid(), "")) {
            if (!mDialogShow) {
                checkPermission()
            }
            mDialogShow = false
        }
        // Tracks the configuration mode. When the extra is missing or isn't a ConfigModeEnum, it
        // falls back to EZ.
        if (intent.getSerializableExtra(CONFIG_MODE) is ConfigModeEnum){
            ActivatorContext.trackData((intent.getSerializableExtra(CONFIG_MODE) as ConfigModeEnum))
        }else{
            ActivatorContext.trackData(ConfigModeEnum.EZ)
        }

    }

    /**
     * Passes the new intent to each attached BaseWifiChooseFragment, for example one sent again by
     * actionRestart.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val supportFragmentManager: FragmentManager = supportFragmentManager
        supportFragmentManager.fragments.forEach {
            if (it is BaseWifiChooseFragment) {
                it.onNewIntent(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // For these two codes the open-request flag is cleared so checkLocationPermission may ask
        // again. With null data the method returns without calling super.
        if (requestCode == REQUEST_OPEN_APP_DETAIL || requestCode == REQUEST_PERMISSION_LOCATION) {
            hasRequestLocation = false
            data ?: return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // 请求定位权限结果
            REQUEST_PERMISSION_LOCATION -> {
                hasRequestLocation = false
                // An empty result array counts as a denial. Granting tells the fragments before
                // hasPermission is set.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 允许
                    onPermissionGrant()
                    hasPermission = true
                } else {
                    // 判断是否需要重新申请（拒绝过一次权限之后再次申请时，返回true。全新安装xapp第一次申请权限时，返回false
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, mLocationPermission)) {
                        // 拒绝
                        updateNoPermissionTip(true)
                    } else {
                        // 引导去设置里面打开
                        showReopenLocationInfoDialog()
                    }
                }
            }
        }
    }

    /**
     * Each BaseWifiChooseFragment gets onRestart, for example when the user comes back from a
     * settings screen.
     */
    override fun onRestart() {
        super.onRestart()
        val supportFragmentManager: FragmentManager = supportFragmentManager
        supportFragmentManager.fragments.forEach {
            if (it is BaseWifiChooseFragment) {
                it.onRestart()
            }
        }
    }

    /**
     * Undoes the registrations done in initWidget and clears the retry flag, as actionStart does.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterBroadcastReceiver()
        TuyaSdk.getEventBus().unregister(this)
        ActivatorContext.isWifiRetry = false
    }

    /**
     * Empty implementations, so the anonymous dialog listeners override only the buttons they
     * need.
     */
    open class DefaultConfirmAndCancelListener : FamilyDialogUtils.ConfirmAndCancelListener {
        override fun onConfirmClick() {}

        override fun onCancelClick() {}
    }

    private fun showReopenLocationInfoDialog() {
        if (!mDialogShow) {
            // The settings dialog appears only on API 23 and above, and only when the rationale
            // check returns false after a denial. On older versions, or when a rationale is
            // expected, nothing is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(mLocationPermission)) {// 用户选中了不提示
                mDialogShow = true
                FamilyDialogUtils.showConfirmAndCancelDialog(this, res2String(R.string.ty_simple_confirm_title, this),
                    res2String(R.string.wifi_to_reopen_permission_location, this),
                    res2String(R.string.setup, this),
                    res2String(R.string.ty_cancel, this),
                    object : DefaultConfirmAndCancelListener() {
                        override fun onConfirmClick() {
                            openAppSettingPage()
                            // Both buttons clear mDialogShow, so later checks can show a dialog
                            // again.
                            mDialogShow = false
                        }

                        override fun onCancelClick() {
                            updateNoPermissionTip(true)
                            mDialogShow = false
                        }
                    })
            }
        }
    }

    fun openAppSettingPage() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a "package:" URI for this app so the system opens its own details page.
        intent.data = Uri.fromParts("package", CacheUtil.getPackageName(this), null) // 获取应用的包名
        startActivityForResultWithAnim(intent, REQUEST_OPEN_APP_DETAIL)
    }

    private fun registerBroadcastReceiver() {
        val filter = IntentFilter()
        // Network changes and location-provider changes both go to the same receiver.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        registerReceiver(mLocationReceiver, filter)
    }

    private fun unRegisterBroadcastReceiver() {
        unregisterReceiver(mLocationReceiver)
    }

    inner class MyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A null intent is ignored. Other actions fall through both branches and do nothing.
            intent ?: return
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                // 如果相等的话就说明网络状态发生了变化
                checkWifiNetworkStatus()
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                // gps状态发生变化
                onGpsStatusChanged()
            }
        }
    }

    /**
     * GPS comes first: the permission is requested only once the system location service is on.
     * Otherwise the GPS dialog is offered.
     */
    fun checkPermission() {
        // 先检查GPS
        if (!PermissionUtil.checkSystemGPSLocation(this)) {
            // 未开启GPS定位
            showOpenLocationInfoDialog()
        } else {
            checkLocationPermission()
        }
    }

    private fun showOpenLocationInfoDialog() {
        // The guard keeps a second GPS dialog from opening while another prompt is showing.
        if (!mDialogShow) {
            mDialogShow = true
            FamilyDialogUtils.showConfirmAndCancelDialog(this, res2String(R.string.ty_simple_confirm_title, this),
                res2String(R.string.ty_notify_location_setup, this),
                res2String(R.string.setup, this),
                res2String(R.string.ty_cancel, this),
                object : DefaultConfirmAndCancelListener() {
                    override fun onConfirmClick() {
                        // 去系统设置开启GPS
                        openLocationSettingPage()
                        mDialogShow = false
                    }

                    override fun onCancelClick() {
                        updateNoPermissionTip(true)
                        mDialogShow = false
                    }
                })
        }
    }

    fun openLocationSettingPage() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        startActivityForResultWithAnim(intent, REQUEST_OPEN_GPS)
    }

    private fun checkWifiNetworkStatus() {
        // Runs only when Wi-Fi is enabled. The tip is shown exactly when hasPermission is false.
        // After that, fragments get onWifiConnect and then onPermissionGrant whatever the
        // permission state is.
        if (Wifi.isEnabled()) {
            updateNoPermissionTip(!hasPermission)
            onWifiConnected()
            onPermissionGrant()
        }
    }

    private fun updateNoPermissionTip(isShow: Boolean) {
        val supportFragmentManager: FragmentManager = supportFragmentManager
        supportFragmentManager.fragments.forEach {
            if (it is PermissionGrantListener) {
                it.onNoPermissionTip(isShow)
                // hasPermission changes only if at least one PermissionGrantListener fragment is
                // attached. For example, with no such fragment, updateNoPermissionTip(true) leaves
                // hasPermission at its previous value.
                hasPermission = !isShow
            }
        }
    }

    private fun onWifiConnected() {
        val supportFragmentManager: FragmentManager = supportFragmentManager
        supportFragmentManager.fragments.forEach {
            if (it is PermissionGrantListener) {
                it.onWifiConnect()
            }
        }
    }

    private fun onPermissionGrant() {
        val supportFragmentManager: FragmentManager = supportFragmentManager
        supportFragmentManager.fragments.forEach {
            if (it is PermissionGrantListener) {
                it.onPermissionGrant()
            }
        }
    }

    /**
     * If GPS was turned off, the tip is shown. If it was turned on, the permission check runs
     * again.
     */
    private fun onGpsStatusChanged() {
        if (!PermissionUtil.checkSystemGPSLocation(this)) {
            updateNoPermissionTip(true)
        } else {
            checkLocationPermission()
        }
    }

    private fun checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(this, mLocationPermission) != PackageManager.PERMISSION_GRANTED) {
            //申请定位权限
            //后续操作放到回调中进行
            if (!hasRequestLocation) {
                hasRequestLocation = true
                ActivityCompat.requestPermissions(this, arrayOf(mLocationPermission), REQUEST_PERMISSION_LOCATION)
            }
            hasPermission = false
        } else {
            // The permission is already held, so fragments are told at once with no system prompt.
            onPermissionGrant()
            hasPermission = true
        }
    }

    override fun onEvent(event: ActivityCloseEventModel?) {
        // Events whose action list doesn't contain this screen's key are ignored.
        if (event != null && event.actionList != null && event.actionList.contains("activity_wifi_choose")) {
            finish()
        }
    }
}
