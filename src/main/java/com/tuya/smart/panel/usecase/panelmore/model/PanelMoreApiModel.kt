/*
 * Wraps the panel "more" screen's server and SDK calls behind callback methods: listing
 * third-party control entries, checking share and gateway migration support, and reading or
 * updating a device's offline-warning setting. Third-party entries flow from the business query
 * into a conversion step, which copies fields and adds query parameters to flagged URLs, then into
 * a filter that keeps only entries whose attribute bit is set on the device. Offline calls go to
 * an interactor built on a repository created beside it. onDestroy releases both business objects
 * and the repository, so the owner should call it on teardown.
 */
package com.tuya.smart.panel.usecase.panelmore.model

import android.net.Uri
import android.text.TextUtils
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.ThirdControlBean
import com.tuya.smart.panel.usecase.panelmore.bean.ThirdControlInnerBean
import com.tuya.smart.panel.usecase.panelmore.business.MigrationBusiness
import com.tuya.smart.panel.usecase.panelmore.business.PanelMoreBusiness
import com.tuya.smart.panel.usecase.panelmore.data.OfflineStatusRepositoryImpl
import com.tuya.smart.panel.usecase.panelmore.interactor.OffLineInteractor
import com.tuya.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.tuya.smart.panel.usecase.panelmore.interactor.impl.OffLineInteractorImpl
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository
import com.tuyasmart.stencil.app.Wgine
import java.util.Locale

class PanelMoreApiModel {
    private var mPanelMoreBusiness: PanelMoreBusiness? = PanelMoreBusiness()
    protected var thirdControlBeanList: List<ThirdControlBean>? = null
    private var mOfflineStatusRepository: OfflineStatusRepository? = OfflineStatusRepositoryImpl()
    /**
     * Property initializers run top to bottom, so the repository created on the line above already
     * exists here, and the interactor shares that same instance.
     */
    private var mOffLineInteractor: OffLineInteractor? = OffLineInteractorImpl(mOfflineStatusRepository)
    private var migrationBusiness: MigrationBusiness? = MigrationBusiness()


    /**
     * The callback gets only the converted and device-filtered entries. On failure the message is
     * only logged, and the callback is not invoked at all.
     */
    fun updateThirdControl(devId: String, callback: ITuyaResultCallback<List<ThirdControlBean>>?) {
        mPanelMoreBusiness?.queryThirdControlList(object : Business.ResultListener<ArrayList<ThirdControlInnerBean>> {
            override fun onSuccess(businessResponse: BusinessResponse, thirdControlInnerBeans: ArrayList<ThirdControlInnerBean>?, s: String?) {
                val thirdControlBeans = transferThirdControlBean(thirdControlInnerBeans)
                callback?.onSuccess(getSupportThirdControlList(devId, thirdControlBeans))
            }

            override fun onFailure(businessResponse: BusinessResponse, thirdControlBeans: ArrayList<ThirdControlInnerBean>?, s: String?) {
                L.i("queryThirdControlList...", s)

            }

        })

    }

    /**
     * 将接口返回的数据转换为 ThirdControlBean
     * 需要处理时，为 URL 组装查询参数，比如clientId、appId等数据
     */
    private fun transferThirdControlBean(thirdControlInnerBeans: ArrayList<ThirdControlInnerBean>?): ArrayList<ThirdControlBean> {
        val thirdControlBeans = ArrayList<ThirdControlBean>()
        // A null response yields an empty list rather than null.
        if (thirdControlInnerBeans == null) return thirdControlBeans

        for (thirdControlInnerBean in thirdControlInnerBeans) {
            // Null elements are skipped, so the output can be shorter than the input.
            if (thirdControlInnerBean == null) continue
            val thirdControlBean = ThirdControlBean()
            thirdControlBean.let {
                it.attributeKey = thirdControlInnerBean.attributeKey
                it.attributeSign = thirdControlInnerBean.attributeSign
                it.icon = thirdControlInnerBean.iconV2
                it.id = thirdControlInnerBean.id
                it.remark = thirdControlInnerBean.remark
                // Only entries flagged this way get extra query parameters. Other entries keep
                // their URL exactly as returned.
                if (thirdControlInnerBean.isIsNeedDeal) {
                    val url = Uri.parse(thirdControlInnerBean.url).buildUpon()
                    // Stays 0 when no family service is registered, so the URL then carries
                    // homeId=0.
                    var currentHomeId = 0L
                    val mService = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
                    mService?.let {
                        currentHomeId = it.getCurrentHomeId()
                    }
                    val application = MicroContext.getApplication()
                    url
                            .appendQueryParameter("clientId", Wgine.appId)
                            .appendQueryParameter("appId", application.getResources().getInteger(com.tuya.smart.panel.usecase.R.integer.appId).toString())
                            .appendQueryParameter("homeId", "" + currentHomeId)
                            .appendQueryParameter("lang", Locale.getDefault().language)

                    it.url = url.build().toString()
                } else {
                    it.url = thirdControlInnerBean.url
                }

                it.group = thirdControlInnerBean.group
            }
            thirdControlBeans.add(thirdControlBean)
        }

        return thirdControlBeans
    }

    /**
     * 可能会出现不支持的场景
     * 根据设备的 attribute 字段及针对 attributeSign 字段返回支持的第三方菜单列表
     */
    fun getSupportThirdControlList(devId: String, thirdControlBeans: ArrayList<ThirdControlBean>): List<ThirdControlBean> {
        return getSupportList(devId, thirdControlBeans)
    }

    /**
     * Input order is kept. If the SDK has no device for devId, the result is empty rather than an
     * error.
     */
    private fun getSupportList(devId: String, thirdControlBeans: ArrayList<ThirdControlBean>): List<ThirdControlBean> {
        val thirdControlBeanList = ArrayList<ThirdControlBean>()
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

        if (deviceBean != null) {
            val listSize = thirdControlBeans.size
            for (i in 0 until listSize) {
                val thirdControlBean = thirdControlBeans[i]
                // attributeSign is a bit index into the device's attribute mask. With attribute 10
                // (binary 1010), sign 3 gives mask 8 and 10 and 8 is 8, so the entry is kept. Sign
                // 2 gives mask 4 and 10 and 4 is 0, so the entry is dropped. A Long shift uses
                // only the low six bits of its count.
                val attributeBit = deviceBean!!.attribute and (1L shl thirdControlBean.attributeSign)
                if (attributeBit != 0L) {
                    thirdControlBeanList.add(thirdControlBean)
                }
            }
        }

        return thirdControlBeanList
    }

    /**
     * A null devId is passed through to the interactor unchanged.
     */
    fun getIsSupportOffLine(devId: String?, callback: OffLineInteractor.IsSupportOffLineCallback) {
        mOffLineInteractor?.getIsSupportOffLine(devId, callback)
    }

    fun getOffLineStatus(devId: String, callback: OffLineInteractor.OffLineStatusCallback) {
        mOffLineInteractor?.let {
            // Forwards the status unchanged. If the interactor is null, the caller's callback is
            // never called.
            it.getOffLineStatus(devId, object : OffLineInteractor.OffLineStatusCallback {
                override fun offLineStatus(status: Boolean) {
                    callback.offLineStatus(status)
                }
            })
        }
    }

    fun uploadDevOfflineWarnStatus(devId: String, isWarn: Boolean, uploadOffLineStatusListener: UploadOffLineStatusListener?) {
        mOffLineInteractor?.let {
            // Maps the interactor's update outcome onto the caller's upload listener. Because the
            // listener is optional, a null listener makes the upload fire-and-forget.
            it.updateOfflineStatus(devId, isWarn, object : OffLineInteractor.UpdateOfflineStatusListener {
                override fun onUpdateSuccess(updateOffLineBean: UpdateOffLineBean) {
                    uploadOffLineStatusListener?.onUploadOffLineWarnStatusSuccess(updateOffLineBean)
                }

                override fun onUpdateFailure(status: Boolean) {
                    uploadOffLineStatusListener?.onUploadOffLineWarnStatusFailure(status)
                }
            })
        }
    }


    /**
     * 检查设备是否支持分享
     */
    fun checkShareSupport(devId: String, callback: ITuyaResultCallback<Int>?) {
        mPanelMoreBusiness?.checkDeviceSupportShare(devId, object : Business.ResultListener<Int> {
            // Passes on the error code and message from the response object rather than the
            // listener's message argument.
            override fun onFailure(businessResponse: BusinessResponse, result: Int?, message: String?) {
                callback?.onError(businessResponse.errorCode, businessResponse.errorMsg)
            }

            override fun onSuccess(businessResponse: BusinessResponse, result: Int?, message: String?) {
                // The result is passed as received, so it may be null.
                callback?.onSuccess(result)
            }
        })
    }

    /**
     * The interactor itself is not destroyed; only the repository it uses is released.
     */
    fun onDestroy() {
        migrationBusiness?.onDestroy()
        mPanelMoreBusiness?.onDestroy()
        mOfflineStatusRepository?.onDestory()
    }

    fun checkSupportMigration(gwId: String?, callback: ITuyaResultCallback<Boolean>?) {
        // For a null or empty gateway id no request is sent and the callback never fires. A failed
        // query likewise leaves the callback uncalled.
        if (!TextUtils.isEmpty(gwId)) {
            migrationBusiness?.queryGatewayEnable(gwId, object : Business.ResultListener<Boolean> {
                override fun onFailure(businessResponse: BusinessResponse?, result: Boolean?, message: String?) {

                }

                override fun onSuccess(businessResponse: BusinessResponse?, result: Boolean?, message: String?) {
                    callback?.onSuccess(result)
                }
            })
        }
    }

}
