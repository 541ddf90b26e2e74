/*
 * Requests the cloud-storage domain list and the NVR storage service status for one device and
 * reports each result to the shared SafeHandler: code 30001 carries a built web URL and code 30002
 * carries the service-status JSON. Status 0 in each message marks success and 1 marks failure. The
 * device bean is looked up once when the model is built and fills the URL's query string. After
 * onDestroy the business object is null, so later calls send no request.
 */
package com.tuya.smart.ipc.camera.clouddisk.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.bean.CloudUrlBean
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.camera.clouddisk.business.CloudDiskBusiness
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.Locale

class CameraCloudDiskManagerModel(ctx: Context, handler: SafeHandler, devId: String) :
    BaseModel(ctx, handler), ICameraCloudDiskManagerModel {
    /**
     * Storage type sent with the service-status query.
     */
    val NVR_TYPE: String = "nvrStor"
    private var mCameraClouddiskBusiness: CloudDiskBusiness? = CloudDiskBusiness()
    private var mDevId: String = devId
    private var mDeviceBean: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
    override fun getCloudStorageUrl(param: String) {
        mCameraClouddiskBusiness?.getCloudStorageUrl(object :
            Business.ResultListener<ArrayList<CloudUrlBean?>?> {
            override fun onFailure(
                bizCode: BusinessResponse?,
                result: ArrayList<CloudUrlBean?>?,
                apiName: String?
            ) {
            }

            override fun onSuccess(
                bizCode: BusinessResponse?,
                result: ArrayList<CloudUrlBean?>?,
                apiName: String?
            ) {
                // Takes the appDomain of the first entry keyed "ipc"; with no such entry the URL
                // has no scheme or host, and a null result posts no message at all.
                if (result != null) {
                    var domainUrl = ""
                    for (cloudUrlBean in result) {
                        if ("ipc" == cloudUrlBean?.key) {
                            domainUrl = "https://" + cloudUrlBean.appDomain
                            break
                        }
                    }
                    // Example: appDomain d, param "a/b", device uuid u, language en and home id 5
                    // give d/a/b after the https prefix, followed by
                    // ?instanceId=u&deviceId=u&lang=en&homeId=5.
                    if (!TextUtils.isEmpty(param)) {
                        domainUrl += "/" + param
                    }
                    // The same uuid fills both instanceId and deviceId; without a device bean,
                    // status 1 is sent and no URL.
                    if (mDeviceBean != null) {
                        val urlParam = "?instanceId=" + mDeviceBean?.uuid + "&deviceId=" + mDeviceBean?.uuid + "&lang=" + Locale.getDefault().language + "&homeId=" + FamilyManagerUtils.getCurrentHomeId()
                        val url = domainUrl + urlParam
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                30001,
                                0,
                                url
                            )
                        )
                    } else {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                30001,
                                1
                            )
                        )
                    }
                }
            }
        })
    }

    override fun getCloudDiskServiceStatus() {
        mCameraClouddiskBusiness?.queryCloudStorageServiced(
            mDevId,
            NVR_TYPE,
            object : Business.ResultListener<JSONObject?> {
                override fun onFailure(
                    bizCode: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            30002,
                            1
                        )
                    )
                }

                override fun onSuccess(
                    bizCode: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    // The raw JSON result, possibly null, is forwarded without parsing; the catch
                    // sends status 1 if building or posting the message throws.
                    try {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                30002,
                                0,
                                result
                            )
                        )
                    } catch (e: Exception) {
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                30002,
                                1
                            )
                        )
                    }
                }
            })
    }

    override fun onDestroy() {
        // With the business object nulled, every request method becomes a no-op through its safe
        // call.
        mCameraClouddiskBusiness?.onDestroy()
        mCameraClouddiskBusiness = null
    }
}
