/*
 * Wraps home, device and activation calls of TuyaHomeSdk and one TyDeviceActiveBusiness instance
 * behind a single shared manager. The device-id queries read a home's cached device list and
 * filter it by attribute bits, online state or product category, and each returns an empty list
 * for home id 0. The token methods get an activation token either per home or as region plus token
 * plus secret. loopQueryActiveResultByToken later takes characters 2 to 9 of such a token to ask
 * which devices activated, and turns the reply into DeviceBean and TyDeviceActiveLimitBean lists.
 * Results reach the caller only through the callbacks it passes in.
 */
package com.tuya.smart.activator.core

import android.text.TextUtils
import com.tuya.smart.activator.core.api.callback.IDataCallBack
import com.tuya.smart.activator.core.api.callback.ILoopResultCallBack
import com.tuya.smart.activator.core.api.callback.IResultCallBack
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.usecase.business.TyDeviceActiveBusiness
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaSmartNetWork
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.interior.config.bean.ActiveTokenBean
import com.tuya.smart.interior.config.bean.ConfigDevResp
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken
import com.tuya.smart.sdk.bean.DeviceBean

class TyDeviceCommonManager {

    companion object {
        /**
         * The single instance is built through the nested holder object when the companion is
         * first initialized, and getInstance always returns that same object.
         */
        private val instance = SingletonHolder.holder

        /**
         * Bit 3 of devAttribute: a device matches when (devAttribute and 8) is nonzero, so 9 or 12
         * match while 4 does not.
         */
        private const val GW_ROUTER_MASK = 8L

        /**
         * Bit 0 of devAttribute, tested the same way, so a value of 9 matches and 8 does not.
         */
        private const val FREE_PWD_MASK = 1L

        /**
         * Home id 0 stands for no home, and the id queries return an empty list for it before
         * calling the SDK.
         */
        private const val NONE_FAMILY_ID: Long = 0


        fun getInstance() = instance

        private object SingletonHolder {
            val holder = TyDeviceCommonManager()
        }
    }

    /**
     * Created once in init and shared by resetDevices, getDeviceActiveToken and
     * loopQueryActiveResultByToken.
     */
    private var mTyDeviceActiveBusiness: TyDeviceActiveBusiness? = null

    init {
        mTyDeviceActiveBusiness = TyDeviceActiveBusiness()
    }

    private fun checkHomeId(homeId: Long, action: () -> Unit) {
        if (homeId == NONE_FAMILY_ID) {
            return
        }
        action.invoke()
    }

    /**
     * Returns the ids of online devices in the home whose devAttribute has the GW_ROUTER_MASK bit
     * set, in the order of the cached home device list; a null or empty list gives an empty
     * result.
     */
    fun getGatewayRouterDeviceIds(homeId: Long): List<String> {
        if (homeId == NONE_FAMILY_ID) {
            return ArrayList()
        }

        val deviceIds = ArrayList<String>()
        val list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)
        if (list == null || list.isEmpty()) {
            return ArrayList()
        }
        list.forEach {
            // The infix and binds tighter than >, so this reads (devAttribute and 8) > 0, and the
            // device must also be online.
            if (it.devAttribute and GW_ROUTER_MASK > 0 && it.isOnline) {
                deviceIds.add(it.devId)
            }
        }
        return deviceIds
    }

    /**
     * Uses the same filter as getGatewayRouterDeviceIds but tests the FREE_PWD_MASK bit, again
     * keeping only online devices.
     */
    fun getFreePWDDeviceIds(homeId: Long): List<String> {
        if (homeId == NONE_FAMILY_ID) {
            return ArrayList()
        }

        val deviceIds = ArrayList<String>()
        val list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)
        if (list == null || list.isEmpty()) {
            return ArrayList()
        }
        list.forEach {
            if (it.devAttribute and FREE_PWD_MASK > 0 && it.isOnline) {
                deviceIds.add(it.devId)
            }
        }
        return deviceIds
    }

    /**
     * 获取当前家庭生闪电支持配网设备
     * @param homeId Home id.
     * @return List<String> 生闪电设备支持的设备id列表
     */
    fun getLightningDeviceIds(homeId: Long): List<String> {
        if (homeId == NONE_FAMILY_ID) {
            return ArrayList()
        }

        // The id list comes straight from the activator instance, with no online or attribute
        // filtering here.
        return TuyaHomeSdk.getActivatorInstance().getSupportLightningActiveDevices(homeId)
    }

    /**
     * 获取当前家庭生闪电支持配网的生闪电路由设备Ids
     * @param homeId Home id.
     * @return List<String> 生闪电路由设备Ids
     */
    fun getLightningRouterDeviceId(homeId: Long): List<String> {
        if (homeId == NONE_FAMILY_ID) {
            return ArrayList()
        }

        val deviceIds = ArrayList<String>()
        // Each supported id is looked up in the local device cache; an id with no cached bean or
        // product gives a null category, String?.equals then yields false, and the id is skipped.
        TuyaHomeSdk.getActivatorInstance().getSupportLightningActiveDevices(homeId)
            .forEach {
                val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(it)
                if (deviceBean?.productBean?.category.equals("lyqwg")) {
                    deviceIds.add(it)
                }
            }
        return deviceIds
    }

    /**
     * Removes the device only when it is in the local cache; the success and error callbacks are
     * empty, so the outcome never reaches the caller.
     */
    fun removeSubDevice(devId: String) {
        if (TuyaHomeSdk.getDataInstance().getDeviceBean(devId) != null) {
            TuyaHomeSdk.newDeviceInstance(devId)?.removeDevice(object : IResultCallback {
                override fun onSuccess() {
                }

                override fun onError(code: String, error: String) {
                }
            })
        }
    }

    /**
     * Collects characters 2 to 9 of each token, so "AY12345678xyz" gives "12345678", and passes
     * them with devIds to resetDevice. A token shorter than 10 characters makes substring throw,
     * and the catch returns before any reset is sent, even for tokens already collected.
     */
    fun resetDevices(tokens: List<String>, devIds: List<String>) {
        val list = arrayListOf<String>()

        try {
            tokens.forEach {
                it.substring(2, 10).takeIf { it1 ->
                    !TextUtils.isEmpty(it1)
                }?.apply {
                    list.add(this)
                }
            }
        } catch (e: Exception) {
            return
        }

        // Nothing is sent when tokens is empty.
        if (list.isNotEmpty()) {
            mTyDeviceActiveBusiness?.resetDevice(list, devIds)
        }
    }

    /**
     * Binds the given devices to the home and forwards success, or the error code and message, to
     * callBack unchanged.
     */
    fun bindDeviceToHome(homeId: Long, devIds: List<String>, callBack: IResultCallBack){
        val homeBean = TuyaHomeSdk.newHomeInstance(homeId)
        homeBean.bindNewConfigDevs(devIds, object : IResultCallback {

            override fun onSuccess() {
                callBack.onSuccess()
            }

            override fun onError(errorCode: String, errorMsg: String) {
                callBack.onError(errorCode, errorMsg)
            }
        })
    }

    /**
     * 根据家庭id获取配网token
     * @param homeId 家庭id
     * @param callBack 回调
     */
    fun getDeviceActiveTokenViaHomeId(homeId: Long, callBack: IDataCallBack<String>) {
        // A null token, or a failure in which errorCode or errorMsg is null, leaves callBack
        // uncalled.
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(homeId,
            object : ITuyaActivatorGetToken {
                override fun onSuccess(token: String?) {
                    token?.run {
                        callBack.onSuccess(token)
                    }
                }

                override fun onFailure(errorCode: String?, errorMsg: String?) {
                    if (errorCode != null && errorMsg != null) {
                        callBack.onError(errorCode, errorMsg)
                    }
                }
            })
    }

    /**
     * 根据返回值拼接配网token: 区域 + token + secret
     *
     * @param callBack
     */
    fun getDeviceActiveToken(callBack: IDataCallBack<String>) {
        mTyDeviceActiveBusiness?.createActiveTokenNoBindHome(object : Business.ResultListener<ActiveTokenBean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ActiveTokenBean?, apiName: String?) {
                bizResult?.run {
                    // The parts are joined with no separator, so region "AY", token "ab12cd34" and
                    // secret "zz" give "AYab12cd34zz".
                    val activeToken = "${TuyaSmartNetWork.getRegion()}$token$secret"
                    callBack.onSuccess(activeToken)
                }
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ActiveTokenBean?, apiName: String?) {
                // Only bizResponse supplies the error code and message; when it is null, callBack
                // gets nothing.
                bizResponse?.run {
                    callBack.onError(errorCode, errorMsg)
                }
            }
        })
    }

    /**
     * 设备激活后可以通过token去轮训去查询设备
     *
     * @param token 设备激活后可以通过token去轮训去查询设备
     * @param callBack
     */
    fun loopQueryActiveResultByToken(token: String, callBack: ILoopResultCallBack) {
        // Takes characters 2 to 9 of the token, the same slice resetDevices uses. A token shorter
        // than 10 characters makes substring throw, and the method returns with no callback.
        val region: String
        try {
            region = token.substring(2, 10)
        } catch (e: Exception) {
            return
        }
        // Each call sends one query, so repeating it until devices show up is left to the caller.
        mTyDeviceActiveBusiness?.queryDevicesByToken(region, object : Business.ResultListener<ConfigDevResp> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ConfigDevResp?, apiName: String?) {
                bizResponse?.run { callBack.onFailure(errorCode, errorMsg) }
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ConfigDevResp?, apiName: String?) {
                bizResult?.run {
                    val successList = ArrayList<DeviceBean>()
                    val errorList = ArrayList<TyDeviceActiveLimitBean>()

                    // A null or empty successDevices leaves successList empty, but onSuccessResult
                    // still fires with both lists.
                    successDevices?.apply {
                        if (isNotEmpty()) {
                            successDevices.forEach {
                                val deviceBean = DeviceBean()
                                deviceBean.iconUrl = it.iconUrl
                                deviceBean.isOnline = it.isOnline
                                deviceBean.name = it.name
                                deviceBean.uuid = it.uuid
                                // A nonempty gwId becomes devId; the device's own id is used only
                                // when gwId is null or empty.
                                if (TextUtils.isEmpty(it.gwId)) {
                                    deviceBean.devId = it.id
                                } else {
                                    deviceBean.devId = it.gwId
                                }
                                successList.add(deviceBean)
                            }
                        }
                    }

                    // Each failed entry is copied field by field, error code and message included,
                    // into a TyDeviceActiveLimitBean.
                    errorDevices?.apply {
                        if (isNotEmpty()) {
                            errorDevices.forEach {
                                val errorBean = TyDeviceActiveLimitBean()
                                errorBean.errorCode = it.errorCode
                                errorBean.errorMsg = it.errorMsg
                                errorBean.iconUrl = it.iconUrl
                                errorBean.id = it.id
                                errorBean.name = it.name
                                errorBean.uuid = it.uuid
                                errorList.add(errorBean)
                            }
                        }
                    }

                    // Called once for each successful reply, even when both lists are empty; a
                    // null bizResult skips it.
                    callBack.onSuccessResult(successList, errorList)
                }
            }
        })
    }
}
