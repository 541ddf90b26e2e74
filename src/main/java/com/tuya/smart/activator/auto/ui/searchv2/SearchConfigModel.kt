/*
 * Drives one screen's device discovery and activation through the Tuya activator SDK, and reports
 * each outcome to the presenter as a message code with a payload through resultSuccess and
 * resultError. Wi-Fi-based activation (EZ, free-pass and gateway-router) first needs an activation
 * token; it is fetched once and cached in a companion field that every instance shares. Discovery
 * runs as separate local-network, Bluetooth and lightning searches. BLE-Wi-Fi activation can also
 * poll the cloud for the result and race it against the SDK listener. Each start method keeps its
 * manager in a field, so the matching stop method and onDestroy can end it.
 */
package com.tuya.smart.activator.auto.ui.searchv2

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.activator.bluescan.api.OnScanCallback
import com.tuya.smart.activator.bluescan.api.TyBlueScanDeviceManager
import com.tuya.smart.activator.bluescan.api.bean.TyDiscoverDeviceData
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.ITyLightningSearchManager
import com.tuya.smart.activator.core.api.ITyLocalNetworkSearchManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.SearchDeviceInfoBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveResultBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.IDataResponse
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveErrorCode
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveStatus
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.utils.NetUtil
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.user.api.ICommonConfigCallback
import com.tuya.smart.android.user.api.IQurryDomainCallback
import com.tuya.smart.android.user.bean.CommonConfigBean
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil

/**
 * mHandler and mContext come from BaseModel. Callbacks posted to mHandler, including the polling
 * runnable, run on that handler's looper.
 */
class SearchConfigModel(ctx: Context, handler: SafeHandler) : BaseModel(ctx, handler) {
    companion object {
        const val TAG = "SearchConfigModel"
        /**
         * This field lives in the companion object, so the token is shared across all
         * SearchConfigModel instances and outlives any single screen until resetWifiToken clears
         * it.
         */
        private var mWifiToken: String? = null
        /**
         * These values are in seconds (120), unlike the millisecond polling timeout below.
         * CONFIG_TIME_OUT goes to every activation builder, and BLUESCAN_TIME_OUT goes to the
         * Bluetooth scan.
         */
        const val CONFIG_TIME_OUT = 2 * 60L
        const val BLUESCAN_TIME_OUT = 2 * 60L
        const val PASSWORD = "password"
        const val SSID = "ssid"

        //设备绑定成功与失败
        const val BIND_NEW_DEVICE_SUCCESS = 0x1110
        /**
         * These codes are sent by bindNewConfigDevice and by the polling success path in
         * WrapBleListener.
         */
        const val BIND_NEW_DEVICE_FAIL = 0x1111

        //获取url地址
        const val GET_WEB_URL_SUCCESS = 0x1101
        const val GET_HELP_URL_SUCCESS = 0x1102
        const val GET_HELP_URL_FAIL = 0x1103

        /**
         * Selectors for getWebUrl: each picks one URL field of CommonConfigBean, and any other
         * value yields an empty string.
         */
        const val METHOD_URL = 0XA0
        const val WIFI_DEVICE_URL = 0XA1
        const val SEARCH_FAIL_URL = 0XA2
         //配网成功类型
        /**
         * EZ配网成功
         */
        const val CONFIG_EZ_SUCCESS = 0x10
        /**
         * 免密配网成功
         */
        const val CONFIG_FREE_PWD_DEVICE_SUCCESS = 0X30
        /**
         * 配网达到设备上限
         */
        const val CONFIG_DEVICE_ERROR_BEAN = 0X09
        /**
         * 网关配网子设备成功
         */
        const val CONFIG_GW_SUB_DEVICE_SUCCESS = 0X20
        /**
         * 网关配网子设备达到上限
         */
        const val CONFIG_GW_SUB_OVER_LIMIT = 0X21
        /**
         * 网关路由配网成功
         */
        const val CONFIG_GW_ROUTER_SUB_DEVICE_SUCCESS = 0X40

        /**
         * 扫描到本地局域网设备
         */
        const val SCAN_LOCAL_DEVICE_SUCCESS = 0X50

        /**
         * 扫描到附近蓝牙设备
         */
        const val SCAN_BLUE_TOOTH_DEVICE_SUCCESS = 0X60

        /**
         * 扫描闪电配网设备
         */
        const val SCAN_LIGHTNING_DEVICE_SUCCESS = 0X70

    }

    /**
     * The home id is resolved on first access and then cached for the model's lifetime. If the
     * family service is missing it falls back to 0, which is then passed to every home-scoped
     * query and bind.
     */
    private val mHomeId: Long by lazy {
        MicroServiceManager.getInstance()
                .findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
                ?.currentHomeId ?: 0L
    }

    /**
     * Makes stopLightningScan act only once per startLightningScan. startLightningScan resets the
     * flag to false.
     */
    private var hasStopLightningScan = false

    /**
     * Each start call replaces its field with a new manager. The stop methods only reach the most
     * recent manager of each kind.
     */
    private var mITyEzNoBindActiveManager: ITyActiveManager? = null
    private var mITyGatewayRouterActiveManager: ITyActiveManager? = null
    private var mITyFreePassActiveManager: ITyActiveManager? = null
    private var mITyGwSubActiveManager: ITyActiveManager? = null
    private var mITyBleWifiActiveManager: ITyActiveManager? = null

    /**
     * Kept only so the stop methods can end the searches. Each start overwrites the previous
     * reference.
     */
    private var mLocalSearcher: ITyLocalNetworkSearchManager? = null
    private var mLightningSearcher: ITyLightningSearchManager? = null

    /**
     * The next Wi-Fi activation after this call fetches a fresh token. Until then, every config
     * path reuses the cached one.
     */
    fun resetWifiToken() {
        mWifiToken = null
    }

    /**
     * In milliseconds: 2 * 60 * 1000 = 120,000 ms.
     */
    private val timeout: Long = 2 * 60L * 1000 //轮询查询2分钟超时
    private val delay: Long = 2 * 1000 //蓝牙远程确认轮询间隔为2秒

    private var mLoopTask: (() -> Unit)? = null
    /**
     * A single stable Runnable wraps a replaceable lambda. removeCallbacks(mLoopRunnable) can then
     * cancel any pending poll, whichever loop task is current.
     */
    private val mLoopRunnable = Runnable { mLoopTask?.invoke() }
    /**
     * Wraps the caller's listener for BLE-Wi-Fi activation while cloud polling runs alongside it.
     * Success and limit results are forwarded at most once, and SDK errors are held back until
     * polling gives up. onBind and onFind are ignored.
     */
    inner class WrapBleListener(val originListener: ITyDeviceActiveListener) : ITyDeviceActiveListener {

        /**
         * Guards the success and limit forwards, so the caller hears only the first of them. Both
         * SDK callbacks and onLoopLimitResult pass through this guard.
         */
        private var isCalled = false

        override fun onBind(devId: String) {

        }

        override fun onFind(devId: String) {

        }

        /**
         * Only the most recent SDK error is kept. onLoopFail reports it in place of a generic
         * timeout.
         */
        private var errorBean: TyDeviceActiveErrorBean? = null
        /**
         * The first success is posted to the handler. Every call, repeated or not, cancels the
         * pending poll.
         */
        override fun onActiveSuccess(deviceBean: DeviceBean) {
            if(!isCalled){
                isCalled = true
                mHandler.post { originListener.onActiveSuccess(deviceBean) }
            }

            //防止出现下面两种监听都回调的情况 比如激活成功的时候，其实轮询的task还在执行，那就又会成功/失败回调一次
            mHandler.removeCallbacks(mLoopRunnable)
        }

        /**
         * Nothing is forwarded here. The error waits for the polling loop to fail or time out, so
         * the cloud result can still end in success.
         */
        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
            this.errorBean = errorBean
        }

        /**
         * Same once-only rule as success. The forward is posted to the handler and any pending
         * poll is cancelled.
         */
        override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
            if(!isCalled){
                isCalled = true
                mHandler.post { originListener.onActiveLimited(limitBean) }
            }
            mHandler.removeCallbacks(mLoopRunnable)
        }

        /**
         * A successful poll does not go to originListener. The model binds the device (by its
         * uuid) to the current home itself and reports BIND_NEW_DEVICE_SUCCESS or
         * BIND_NEW_DEVICE_FAIL through resultSuccess/resultError, the same way as
         * bindNewConfigDevice.
         */
        fun onLoopSuccess(id: String) {
            mHandler.removeCallbacks(mLoopRunnable)
            TyDeviceActivator.bindDeviceToHome(mHomeId, arrayListOf(id), object : IResultCallBack {
                override fun onSuccess() {
                    resultSuccess(BIND_NEW_DEVICE_SUCCESS, TuyaHomeSdk.getDataInstance().getDeviceBean(id))
                }

                override fun onError(errorCode: String, errorMessage: String) {
                    resultError(BIND_NEW_DEVICE_FAIL, errorCode, errorMessage)
                }
            })
        }

        /**
         * Routes a polled LIMIT status through onActiveLimited, so it shares the isCalled guard
         * with the SDK's limit callback.
         */
        fun onLoopLimitResult(limitBean: TyDeviceActiveLimitBean){
            onActiveLimited(limitBean)
        }

        /**
         * The error reported is the last one the SDK gave, if any. Otherwise it is a new bean
         * carrying the TIMEOUT error code. The listener is called directly, not posted, and then
         * polling is cancelled.
         */
        fun onLoopFail() {
            val deviceActiveErrorBean = if(errorBean!=null){
                errorBean!!
            }else{
                TyDeviceActiveErrorBean().apply {
                    this.errCode = TyDeviceActiveErrorCode.TIMEOUT.errorCode
                }
            }
            originListener.onActiveError(deviceActiveErrorBean)
            mHandler.removeCallbacks(mLoopRunnable)
        }
    }

    private var mStartTime: Long = 0

    /**
     * Starts cloud polling for a BLE-Wi-Fi activation result. Each run checks the timeout and then
     * queries once. A new run is scheduled only after a response arrives, so at most one query is
     * in flight. A second call resets the start time and replaces the task, and both calls share
     * one runnable.
     */
    private fun startLoopQueryResult(uuid: String, token: String, listener: WrapBleListener) {
        mStartTime = System.currentTimeMillis()
        // Example: start at t = 0. A run at t = 119,000 ms still queries. The first run after t =
        // 120,000 ms calls onLoopFail without querying.
        mLoopTask = {
            if (mStartTime + timeout < System.currentTimeMillis()) {
                listener.onLoopFail()
            } else {
                TyDeviceActivator.getActiveResult(token, uuid, object : IDataResponse<TyDeviceActiveResultBean> {
                    override fun onResponse(result: TyDeviceActiveResultBean?) {
                        // A null result schedules another check, so the timeout can still end
                        // the loop.
                        if (null == result) {
                            mHandler.postDelayed(mLoopRunnable, delay)
                            return
                        }
                        when (result.status) {
                            TyDeviceActiveStatus.SUCCESS -> {
                                listener.onLoopSuccess(uuid)
                            }
                            TyDeviceActiveStatus.ERROR -> {
                                listener.onLoopFail()
                            }
                            TyDeviceActiveStatus.PROCESSING -> {
                                // PROCESSING schedules the next check, 2,000 ms later. At
                                // that spacing the 2-minute window allows about 60 queries.
                                mHandler.postDelayed(mLoopRunnable, delay)
                            }
                            TyDeviceActiveStatus.LIMIT -> listener.onLoopLimitResult(result.limitData)
                        }
                    }

                })
            }
        }
        // The first check runs as soon as the handler processes it. Later checks are delayed by
        // 2,000 ms.
        mHandler.post(mLoopRunnable)
    }

    /**
     * On success the non-null token is handed to action. On error, or on a null result, action is
     * never invoked, so a caller waiting on the token does nothing.
     */
    private fun getDevConfigToken(action:((String)->Unit)? = null){
        TyDeviceActivator.getDeviceActiveToken(object : IDataCallBack<String> {
            override fun onSuccess(result: String?) {
                result?.let { action?.invoke(it) }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
            }
        })
    }

    /**
     * Keeps the first token stored. If two fetches overlap, a later result does not replace a
     * token that is already cached.
     */
    private fun onGetWifiToken(token: String) {
        if(mWifiToken == null){
            mWifiToken = token
        }
    }

    /**
     * Runs action at once when a token is cached. Otherwise it runs action only after a token has
     * been fetched and stored. Each real* config method needs this order, because they do nothing
     * while mWifiToken is null.
     */
    private fun startCreateTokenBeforeConfig(action: ()->Unit){
        if(mWifiToken == null){
            getDevConfigToken {
                onGetWifiToken(it)
                action()
            }
        }else{
            action()
        }
    }

    /**
     * EZ activation starts only when the phone is on Wi-Fi and a password was saved for the
     * current SSID. Free-pass activation starts in every case once the token exists.
     */
    fun startWifiConfig() {

        startCreateTokenBeforeConfig {
            if (NetUtil.isWifiConnected(mContext) && !NetUtil.isWifiDisabled(mContext)) {
                val wifiSsid = Wifi.getCurrentSsid()
                // The saved password is looked up under a key built from the prefix and the
                // current SSID, for example "TY_WIFI_PASSWD" + "HomeNet" for an SSID of HomeNet.
                val currentSsidPassword = PreferencesGlobalUtil.getString("TY_WIFI_PASSWD$wifiSsid")
                if (!TextUtils.isEmpty(currentSsidPassword)) {
                    startConfigEZDevice(wifiSsid,currentSsidPassword)
                }
            }
            // This runs after the token block above, so startConfigFreePWDDevice's own token check
            // finds the cached token and proceeds at once.
            startConfigFreePWDDevice()
        }

    }

    /**
     * 网关配网子设备的入网
     * @param gatewayId String 网关id，不能为空
     */
    fun startConfigGWSubDevice(gatewayId: String) {
        // Sub-device activation needs no Wi-Fi token, so it starts at once with a new manager.
        mITyGwSubActiveManager =
                TyDeviceActivator.newTyActiveManager()
        val builder = TyDeviceActiveBuilder()
                .setActiveModel(TyDeviceActiveModeEnum.SUB)// SUB:硬件类型Zigbee的子设备配对
                .setTimeOut(CONFIG_TIME_OUT)
                .setGwId(gatewayId)//子设备所属网关id
                .setListener(object : DefaultTyActivatorListener() {
                    override fun onActiveSuccess(deviceBean: DeviceBean) {
                        resultSuccess(CONFIG_GW_SUB_DEVICE_SUCCESS, toDeviceScanConfigBean(deviceBean, 8, null))
                    }

                    override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean){
                        // A limited activation is reported through resultSuccess under
                        // CONFIG_DEVICE_ERROR_BEAN, with the limit bean attached to the scan bean.
                        resultSuccess(CONFIG_DEVICE_ERROR_BEAN,toDeviceScanConfigBean(limitBean, 8))
                    }

                    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                        // Only the SUB_DEV_OVER_LIMIT error code produces a message. Any other
                        // activation error is not reported by this listener.
                        if(TextUtils.equals(errorBean.errCode,TyDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode)){
                            resultError(CONFIG_GW_SUB_OVER_LIMIT, errorBean.errCode,errorBean.errMsg)
                        }
                    }
                })
        mITyGwSubActiveManager?.startActive(builder)
    }

    fun stopConfigGWSubDevice() {
        mITyGwSubActiveManager?.stopActive()
    }

    /**
     * 本地搜索设备
     */
    fun startScanLocalDevice() {
        // Each call creates a new searcher. Results from an earlier searcher that was not stopped
        // can still arrive.
        var localSearcher: ITyLocalNetworkSearchManager =
                TyDeviceActivator.newTyLocalNetworkSearchManager()

        localSearcher.startSearch(object : IDataResponse<SearchDeviceInfoBean> {
            override fun onResponse(result: SearchDeviceInfoBean) {
                // Only results with a gateway bean are considered. A result whose gwId matches a
                // device already in the current home is skipped.
                if (result.hgwBean != null) {
                    var isCurrentHomeDevice = false
                    TuyaHomeSdk.getDataInstance()
                            .getHomeDeviceList(mHomeId).forEach {
                                if(it.devId == result.hgwBean?.gwId){
                                    isCurrentHomeDevice = true
                                    // forEach is inline, so this return exits onResponse itself,
                                    // and the matched device is never reported.
                                    return
                                }
                            }
                    if(!isCurrentHomeDevice){
                        resultSuccess(SCAN_LOCAL_DEVICE_SUCCESS, result)
                    }

                }

            }
        });
        mLocalSearcher = localSearcher
    }

    private fun stopScanLocalDevice() {
        mLocalSearcher?.stopSearch()
    }

    /**
     * 免密配网
     */
    fun startConfigFreePWDDevice() {
        //获取可以进行免密入网的设备列表
        val devIds = TyDeviceActivator.getFreePassDeviceList(mHomeId)

        // The free-pass device list is read before the token is ensured. The list captured at this
        // call is the one used once the token arrives.
        startCreateTokenBeforeConfig {
            realStartConfigFreePWDDevice(devIds)
        }
    }

    private fun realStartConfigFreePWDDevice(devIds: List<String>?) {
            // With no cached token this block is skipped, and no manager is created or started.
            mWifiToken?.apply {
                //构造配网的Builder
                mITyFreePassActiveManager = TyDeviceActivator.newTyActiveManager()
                val builder = TyDeviceActiveBuilder()
                        .setActiveModel(TyDeviceActiveModeEnum.FREE_PASS)
                        .setToken(this)
                        .setDevList(devIds)
                        .setTimeOut(CONFIG_TIME_OUT)
                        .setContext(mContext)
                        .setListener(object : DefaultTyActivatorListener() {
                            override fun onActiveSuccess(deviceBean: DeviceBean) {
                                resultSuccess(CONFIG_FREE_PWD_DEVICE_SUCCESS, toDeviceScanConfigBean(deviceBean, 1, mWifiToken))
                            }
                        })
                //开启配网
                mITyFreePassActiveManager?.startActive(builder)
            }

    }

    private fun stopConfigFreePWDDevice() {
        mITyFreePassActiveManager?.stopActive()
    }

    /**
     * 网关路由配网
     */
    fun startConfigGatewayRouterDevice() {
        // Same order as free-pass: the router device list is read now and activation waits for the
        // token.
        val devIds = TyDeviceActivator.getGatewayRouterDeviceList(mHomeId)
        startCreateTokenBeforeConfig {
            realStartConfigGatewayRouterDevice(devIds)
        }
    }

    private fun realStartConfigGatewayRouterDevice(devIds: List<String>?) {
        mWifiToken?.apply {
            mITyGatewayRouterActiveManager = TyDeviceActivator.newTyActiveManager()
            val builder = TyDeviceActiveBuilder()
                    .setActiveModel(TyDeviceActiveModeEnum.GW_ROUTER)
                    .setToken(this)
                    .setDevList(devIds)
                    .setTimeOut(CONFIG_TIME_OUT)
                    .setContext(mContext)
                    .setListener(object : DefaultTyActivatorListener() {
                        override fun onActiveSuccess(deviceBean: DeviceBean) {
                            // Both branches send the same message code. Only the type value passed
                            // into the scan bean differs: 8 for Zigbee sub-devices and 1
                            // otherwise.
                            if(deviceBean.isZigBeeSubDev){
                                resultSuccess(CONFIG_GW_ROUTER_SUB_DEVICE_SUCCESS, toDeviceScanConfigBean(deviceBean, 8, mWifiToken))
                            }else{
                                resultSuccess(CONFIG_GW_ROUTER_SUB_DEVICE_SUCCESS, toDeviceScanConfigBean(deviceBean, 1, mWifiToken))
                            }

                        }
                    })
            mITyGatewayRouterActiveManager?.startActive(builder)
        }

    }

    private fun stopConfigGatewayRouterDevice() {
        mITyGatewayRouterActiveManager?.stopActive()
    }

    /**
     * EZ配网
     * 网络配网需要先填写Wi-Fi的SSID和密码。
     * @param ssid String WIFI-ssid
     * @param password String WIFI-密码
     */
    fun startConfigEZDevice(ssid:String,password: String?) {
        // Called from startWifiConfig after a token exists, so this normally runs
        // realStartConfigEZDevice at once. A direct call may wait for a token fetch.
        startCreateTokenBeforeConfig {
            realStartConfigEZDevice(ssid,password)
        }
    }

    /**
     * A null password is passed on to the builder as is. Like the other real* methods, this does
     * nothing without a cached token.
     */
    private fun realStartConfigEZDevice(ssid: String, password: String?){
        mWifiToken?.apply {
            mITyEzNoBindActiveManager = TyDeviceActivator.newTyActiveManager()
            val builder = TyDeviceActiveBuilder()
                    .setActiveModel(TyDeviceActiveModeEnum.EZ_NO_BIND)
                    .setToken(this)//网络Token
                    .setSsid(ssid)//当前手机连接的WIFI的ssid
                    .setPassword(password)//当前手机连接的WIFI的密码
                    .setTimeOut(CONFIG_TIME_OUT)
                    .setContext(mContext)
                    .setListener(object : DefaultTyActivatorListener() {
                        override fun onActiveSuccess(deviceBean: DeviceBean) {
                            resultSuccess(CONFIG_EZ_SUCCESS, toDeviceScanConfigBean(deviceBean, 1, mWifiToken))
                        }
                    })
            mITyEzNoBindActiveManager?.startActive(builder)
        }
    }

    fun stopConfigEZDevice() {
        mITyEzNoBindActiveManager?.stopActive()
    }

    /**
     * 扫描附近蓝牙设备
     */
    fun startScanBlueTooth() {
        // The same callback object is used for starting and stopping, so stopBlueScan can match
        // the registered scan.
        TyBlueScanDeviceManager.getInstance().startAllTypeScan(BLUESCAN_TIME_OUT,mOnScanCallback)
    }

    fun stopScanBlueTooth() {
        TyBlueScanDeviceManager.getInstance().stopBlueScan(mOnScanCallback)
    }

    /**
     * 蓝牙配网
     */
    fun startBleWifiConfig(uuid:String,ssid:String,pass:String,token:String,listener:ITyDeviceActiveListener){
        // The builder carries the token passed in as a parameter. The polling loop further down
        // uses the cached mWifiToken instead.
        val builder = TyDeviceActiveBuilder().setUuid(uuid)//蓝牙设备的uuid
            .setHomeId(mHomeId)//需要把设备入网到的家庭id
            .setSsid(ssid)//WIFI的SSID
            .setPassword(pass)//WIFI的密码
            .setToken(token)
            .setTimeOut(CONFIG_TIME_OUT)//配网超时时间（秒）
            .setActiveModel(TyDeviceActiveModeEnum.BLE_WIFI)//选择类型为BLE_WIFI


        mITyBleWifiActiveManager = TyDeviceActivator.newTyActiveManager()
        // With no cached token, only the SDK listener reports the outcome, and no cloud polling
        // happens.
        if(mWifiToken.isNullOrEmpty()){
            builder.setListener(listener)
            builder.let {
                mITyBleWifiActiveManager?.startActive(it)
            }
        }else{
            // With a cached token, polling and the SDK both feed the wrapper. Whichever reports
            // success or limit first wins, and SDK errors are surfaced only when polling fails or
            // times out.
            val wifiListener = WrapBleListener(listener)
            startLoopQueryResult(uuid, mWifiToken!!, wifiListener)

            builder .setListener(wifiListener)
                .let {
                mITyBleWifiActiveManager?.startActive(it)
            }
        }
    }

    /**
     * Removing the callbacks stops any further polls. A query already in flight can still call
     * back and reschedule itself. stopAllConfig does not reach this path, so BLE-Wi-Fi activation
     * stops only here.
     */
    fun stopBleWifiConfig(){
        mITyBleWifiActiveManager?.stopActive()
        mHandler.removeCallbacks(mLoopRunnable)
    }

    //蓝牙扫描发现设备的回调
    private val mOnScanCallback = object : OnScanCallback {
        // Every device the scan reports is forwarded unfiltered as SCAN_BLUE_TOOTH_DEVICE_SUCCESS.
        override fun deviceFound(deviceBean: TyDiscoverDeviceData) {
            resultSuccess(SCAN_BLUE_TOOTH_DEVICE_SUCCESS, deviceBean)
        }
    }

    /**
     * 闪电配网
     */
    fun startLightningScan(lightningServerIds: List<String>) {
        // Resetting the flag lets a later stopLightningScan reach this new searcher.
        hasStopLightningScan = false
        mLightningSearcher = TyDeviceActivator.newTyLightningSearchManager()
        // Each result is forwarded unfiltered, unlike the local search, which skips devices
        // already in the home.
        mLightningSearcher?.startSearch(lightningServerIds, 120L, 120L,
                object : IDataResponse<SearchDeviceInfoBean> {
                    override fun onResponse(result: SearchDeviceInfoBean) {
                        resultSuccess(SCAN_LIGHTNING_DEVICE_SUCCESS, result)
                    }

                })
    }

    private fun stopLightningScan() {
        if (!hasStopLightningScan) {
            hasStopLightningScan = true
            mLightningSearcher?.stopSearch()
        }
    }

    /**
     * Ends every search and every non-BLE activation when the model is destroyed. The stop methods
     * are null-safe when a manager was never started.
     */
    override fun onDestroy() {
        stopAllScan()
        stopAllConfig()
    }

    fun stopAllScan() {
        stopScanLocalDevice()
        stopScanBlueTooth()
        stopLightningScan()
    }

    /**
     * The BLE-Wi-Fi manager and its polling loop are not included here.
     */
    fun stopAllConfig() {
        stopConfigEZDevice()
        stopConfigFreePWDDevice()
        stopConfigGatewayRouterDevice()
        stopConfigGWSubDevice()
    }

    /**
     * Passes both lists straight to the SDK. This model does not check that they match in length
     * or order.
     */
    fun resetDevices(tokens: List<String>, devIds: List<String>) {
        TyDeviceActivator.resetDevice(tokens, devIds)
    }

    fun removeSubDevice(devId: String) {
        TyDeviceActivator.removeSubDevice(devId)
    }

    fun getWebUrl(type: Int) {
        TuyaHomeSdk.getUserInstance().getCommonServices(object : ICommonConfigCallback {
            override fun onSuccess(configBean: CommonConfigBean?) {
                if (configBean != null) {
                    var url: String?
                    when (type) {
                        METHOD_URL -> url = configBean.method_url

                        WIFI_DEVICE_URL -> url = configBean.wifi_device_url

                        SEARCH_FAIL_URL -> url = configBean.search_failure_url

                        else -> url = ""
                    }
                    // For an unrecognised type the message still goes out, with an empty URL. A
                    // null configBean sends no message at all.
                    resultSuccess(GET_WEB_URL_SUCCESS, url)

                }
            }

            // Failures are reported as GET_HELP_URL_FAIL, the same code that getHelpUrl uses,
            // since no web-URL failure code exists.
            override fun onError(code: String, error: String) {
                resultError(GET_HELP_URL_FAIL, code, error)
            }
        })

    }

    /**
     * 通过业务码查询url地址
     */
    fun getHelpUrl(bizCode: String, key: String) {
        // The URL returned is forwarded unchanged as GET_HELP_URL_SUCCESS.
        TuyaHomeSdk.getUserInstance().queryDomainByBizCodeAndKey(bizCode, key, object : IQurryDomainCallback {
            override fun onSuccess(url: String) {
                resultSuccess(GET_HELP_URL_SUCCESS, url)
            }

            override fun onError(code: String, error: String) {
                resultError(GET_HELP_URL_FAIL, code, error)
            }
        })
    }


    /**
     * Builds a new list of the current home's devices for which hasConfigZigbee() is true. The
     * list is empty when the home has none or the home id is 0.
     */
    fun getAllGateWays(): List<DeviceBean> {

        val deviceBeans = arrayListOf<DeviceBean>()

        TuyaHomeSdk.getDataInstance().getHomeDeviceList(mHomeId).forEach {
            if (it.hasConfigZigbee()) {
                deviceBeans.add(it)
            }
        }
        return deviceBeans
    }

    /**
     * The bind takes a single device id. On success the payload is the device bean looked up from
     * the local cache after binding.
     */
    fun bindNewConfigDevice(id :String){
        TyDeviceActivator.bindDeviceToHome(mHomeId, arrayListOf(id), object : IResultCallBack {
            override fun onSuccess() {
                resultSuccess(BIND_NEW_DEVICE_SUCCESS, TuyaHomeSdk.getDataInstance().getDeviceBean(id))
            }

            override fun onError(errorCode: String, errorMessage: String) {
                resultError(BIND_NEW_DEVICE_FAIL, errorCode, errorMessage)
            }
        })
    }

    /**
     * A null device gives a bean with default fields only. Otherwise the type, identity, name,
     * icon, token and the device itself are copied in. The id used is the device's uuid, not its
     * devId.
     */
    fun toDeviceScanConfigBean(t: DeviceBean?, type: Int, token: String? = null): DeviceScanConfigBean {
        var deviceScanConfigBean = DeviceScanConfigBean()

        t?.let {
            deviceScanConfigBean.deviceType = type
            deviceScanConfigBean.deviceConfigId = it.uuid
            deviceScanConfigBean.deviceConfigName = it.name
            deviceScanConfigBean.deviceConfigIcon = it.iconUrl
            deviceScanConfigBean.token = token
            deviceScanConfigBean.deviceBean = it
        }

        return deviceScanConfigBean
    }

    /**
     * Same mapping for a limit result: the limit bean is stored as errorRespBean instead of a
     * device bean, and no token is set.
     */
    fun toDeviceScanConfigBean(t: TyDeviceActiveLimitBean?, type: Int): DeviceScanConfigBean {
        var deviceScanConfigBean = DeviceScanConfigBean()

        t?.let {
            deviceScanConfigBean.deviceType = type
            deviceScanConfigBean.deviceConfigId = it.uuid
            deviceScanConfigBean.deviceConfigName = it.name
            deviceScanConfigBean.deviceConfigIcon = it.iconUrl
            deviceScanConfigBean.errorRespBean = it
        }

        return deviceScanConfigBean
    }

    /**
     * A no-op base for activation listeners, so each config path overrides only the callbacks it
     * handles. It is a nested class, not an inner one, so it cannot reach the model's handler or
     * state.
     */
    open class DefaultTyActivatorListener : ITyDeviceActiveListener{
        override fun onBind(devId: String) {}

        override fun onFind(devId: String) {}

        override fun onActiveSuccess(deviceBean: DeviceBean) {}

        override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {}

        override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {}

    }
}
