/*
 * Puts the panel's "more" menu behind one interface. Each call is handed to one of four helpers:
 * the repository, the share business, the more business or the API model. Their listener results
 * are then turned into ITuyaResultCallback calls. Every callback is nullable and is reached with
 * safe calls, so a null callback drops the result without error. The Context from the constructor
 * is used only for building the menu list.
 */
package com.tuya.smart.panel.usecase.panelmore.manager

import android.content.Context

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.api.IPanelMoreUseCase
import com.tuya.smart.panel.usecase.panelmore.bean.ShareInfoBean
import com.tuya.smart.panel.usecase.panelmore.business.PanelMoreBusiness
import com.tuya.smart.panel.usecase.panelmore.business.PanelShareBusiness
import com.tuya.smart.panel.usecase.panelmore.data.PanelMoreRepositoryImpl
import com.tuya.smart.panel.usecase.panelmore.interactor.UploadOffLineStatusListener
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean
import com.tuya.smart.panel.usecase.panelmore.model.PanelMoreApiModel
import com.tuya.smart.uispec.list.bean.IUIItemBean

open class PanelMoreUseCaseManager constructor(ctx : Context): IPanelMoreUseCase {

    var mPanelMoreRepositoryImpl: PanelMoreRepositoryImpl = PanelMoreRepositoryImpl()
    var panelBusiness: PanelShareBusiness = PanelShareBusiness()
    val panelMoreBusiness = PanelMoreBusiness()
    val panelMoreModel = PanelMoreApiModel()
    /**
     * Declared lateinit but always assigned in init from the constructor argument, so it is set
     * before any method can run.
     */
    lateinit var mContext : Context

    init {
        mContext = ctx
    }

    /**
     * Each constant carries a string key; OFFLINE_REMIND is the only constant, so it is the only
     * switch updateSwitchState can receive.
     */
    enum class SwitchType(val type: String) {
        OFFLINE_REMIND("offline_remind")
    }
    override fun getMenuList(
        devId: String,
        panelName: String?,
        panelPosition: String?,
        callback: ITuyaResultCallback<List<IUIItemBean>>?
    ) {
        // Passes the stored Context and hands the caller's callback straight to the repository,
        // which alone decides when and how it is invoked.
        mPanelMoreRepositoryImpl.getMenuList(mContext,devId,panelName,panelPosition,callback);
    }

    override fun getShareDevFromInfo(devId: String, callback: ITuyaResultCallback<ShareInfoBean>?) {
        // Success forwards the bean unchanged. Failure takes the code and text from the
        // BusinessResponse, and the listener's message argument is not used. If the response
        // itself is null, onError gets null for both.
        panelBusiness.getShareDevFromInfo(devId, object : Business.ResultListener<ShareInfoBean> {
            override fun onSuccess(businessResponse: BusinessResponse?, bean: ShareInfoBean?, message: String?) {
                callback?.onSuccess(bean)
            }

            override fun onFailure(businessResponse: BusinessResponse?, bean: ShareInfoBean?, message: String?) {
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        });
    }
    /**
     * Same adaptation as the device variant, but the lookup is keyed by a numeric group id instead
     * of a device id string.
     */
    override fun getShareGroupFromInfo(
        groupId: Long,
        callback: ITuyaResultCallback<ShareInfoBean>?
    ) {

            panelBusiness.getShareGroupFromInfo(groupId, object : Business.ResultListener<ShareInfoBean> {
                override fun onSuccess(businessResponse: BusinessResponse?, bean: ShareInfoBean?, message: String?) {
                    callback?.onSuccess(bean)
                }

                override fun onFailure(businessResponse: BusinessResponse?, bean: ShareInfoBean?, message: String?) {
                    callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
                }
            });

    }

    override fun getMigrationDeviceState(
        devId: String,
        callback: ITuyaResultCallback<MutableMap<String, Any>>?
    ) {
        panelMoreBusiness.getMigrationDeviceState(devId, object : Business.ResultListener<Map<String, Any>>{
            override fun onSuccess(businessResponse: BusinessResponse?, data: Map<String, Any>?, message: String?) {
                // The read-only Map is cast with as to MutableMap, which does not copy it; a null
                // result stays null because the target type is nullable.
                callback?.onSuccess(data as MutableMap<String, Any>?)
            }

            override fun onFailure(businessResponse: BusinessResponse?, data: Map<String, Any>?, message: String?) {
                callback?.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
            }
        })
    }
    override fun checkShareSupport(devId: String, callback: ITuyaResultCallback<Int>?) {
        // Wraps the caller's callback rather than passing it on; results and errors go through
        // unchanged, and a null callback is tolerated here.
        panelMoreModel.checkShareSupport(devId, object : ITuyaResultCallback<Int>{
            override fun onSuccess(result: Int?) {
                callback?.onSuccess(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                callback?.onError(errorCode, errorMessage);
            }
        })
    }

    override fun updateSwitchState(
        devId: String,
        isOpen: Boolean,
        switchType: SwitchType,
        callback: ITuyaResultCallback<UpdateOffLineBean>?
    ) {
        // Only the offline reminder switch is handled; other types are ignored
        if(switchType === SwitchType.OFFLINE_REMIND){
            // isOpen is sent as the requested warning state for the device.
            panelMoreModel.uploadDevOfflineWarnStatus(devId,isOpen,object : UploadOffLineStatusListener{
                override fun onUploadOffLineWarnStatusSuccess(updateOffLineBean: UpdateOffLineBean?) {
                    callback?.onSuccess(updateOffLineBean)
                }

                // The failure listener supplies only a boolean. That value is dropped, so the
                // caller's onError receives no server code or message.
                override fun onUploadOffLineWarnStatusFailure(status: Boolean) {
                        callback?.onError("","");
                }

            })
        }

    }


    /**
     * Call when the panel is finished; it tears down the three network-backed helpers in this
     * order.
     */
    override fun onDestroy() {
        panelMoreBusiness.onDestroy()
        panelBusiness.onDestroy()
        panelMoreModel.onDestroy()

    }
}
