/*
 * Runs the BLE plus Wi-Fi activation for one device on the progress screen and reports its outcome
 * over the event bus. startConfig passes the SSID, password and token held by BindDevicePresenter
 * to SearchConfigModel. The listener's outcomes become ConfigProcessEventModel posts, which
 * SearchBleWifiConfigPresenter filters by UUID. Success and limited outcomes first show the
 * success view and post after a delay on mHandler, while errors post at once. Stopping goes
 * through a confirm dialog, then halts the model and closes the activity.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.app.Activity

import androidx.fragment.app.Fragment

import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.auto.ui.searchv2.SearchConfigModel
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView
import com.tuya.smart.activator.ui.kit.eventbus.event.ConfigProcessEventModel
import com.tuya.smart.activator.ui.kit.presenter.BindDevicePresenter
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

class SearchBleWifiConfigProgressPresenter(activity: Activity,
                                           fragment: Fragment,
                                           deviceView: IBindDeviceView,
                                           private val mDeviceUUID: String)
    : BindDevicePresenter(fragment.activity, fragment, deviceView) {

    /**
     * The model is built with the constructor's activity and shares mHandler with the base class,
     * which itself gets fragment.activity.
     */
    private val mModel = SearchConfigModel(activity, mHandler)


    override fun onConfigFailure(errorCode: String?, error: String?) {

    }

    override fun startConfig() {
        super.startConfig()
        mView.showDeviceFindTip(mDeviceUUID);
        mModel.startBleWifiConfig(mDeviceUUID, mSsid, mPassword, mToken, object : ITyDeviceActiveListener {
            override fun onActiveSuccess(deviceBean: DeviceBean) {
                mView.showBindDeviceSuccessTip()
                mView.showSuccessView()
                // The 2500 ms delay keeps the success view visible before the result event is
                // posted; the post runs through mHandler.
                mHandler.postDelayed({
                    sendConfigResult(deviceBean.devId, mDeviceUUID, deviceBean.name, ConfigProcessEventModel.CONFIG_STATUS.SUCCESS)
                }, 2500L)
            }

            override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                // On error there is no device id or name, so empty strings are sent with the error
                // code and message, and the status is FAIL.
                sendConfigResult("", mDeviceUUID, "", ConfigProcessEventModel.CONFIG_STATUS.FAIL, errorBean.errCode, errorBean.errMsg)
            }

            override fun onFind(devId: String) {

            }

            override fun onBind(devId: String) {

            }

            // A limited activation shows the same success UI, but after the delay it posts FAIL,
            // carrying the limit bean and its code and message.
            override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                mView.showBindDeviceSuccessTip()
                mView.showSuccessView()
                mHandler.postDelayed({
                    sendConfigResult(limitBean.id, mDeviceUUID, limitBean.name, ConfigProcessEventModel.CONFIG_STATUS.FAIL,
                            limitBean.errorCode, limitBean.errorMsg, limitBean)
                }, 2500L)
            }

        })
    }

    override fun confirmStopConfig() {
        // Once the user confirms, mCancelConfigDialog stays true, so later calls show no dialog.
        if (!mCancelConfigDialog) {

            FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                    mActivity.getString(R.string.ty_add_stop),
                    mActivity.getString(R.string.ty_confirm),
                    mActivity.getString(R.string.cancel),
                    object : FamilyDialogUtils.ConfirmAndCancelListener {
                        override fun onConfirmClick() {
                            mCancelConfigDialog = true
                            stopConfig()
                        }

                        override fun onCancelClick() {
                        }
                    })
        }
    }

    override fun stopConfig() {
        mModel.stopBleWifiConfig()
        // Finishing the activity after stopping the model ends the whole pairing flow, not just
        // this screen.
        mActivity.finish()
    }

    /**
     * Defaults let the success path pass only id, UUID, name and status; errCode and errMsg become
     * "" and the limit bean null.
     */
    private fun sendConfigResult(id: String,
                                 uuid: String,
                                 name: String,
                                 status: ConfigProcessEventModel.CONFIG_STATUS,
                                 errCode: String? = "",
                                 errMsg: String? = "",
                                 tyDeviceActiveLimitBean: TyDeviceActiveLimitBean? = null) {
        // The UUID in the event is what SearchBleWifiConfigPresenter.onEvent matches before
        // acting.
        var event = ConfigProcessEventModel(id, uuid, name, status, errCode, errMsg, tyDeviceActiveLimitBean)
        TuyaSdk.getEventBus().post(event)
    }
}
