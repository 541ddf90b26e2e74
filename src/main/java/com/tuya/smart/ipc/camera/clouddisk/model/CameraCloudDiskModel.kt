/*
 * Wraps the cloud-disk requests for one device: the domain URL, disk properties, disk capacity,
 * NVR storage service status and switching one sub-node on or off. Each call goes through
 * CloudDiskBusiness and posts its outcome to the shared SafeHandler, coded 30001 (URL), 30002
 * (service status), 30003 (capacity), 30004 (properties) and 30005 (sub-node switch), with status
 * 0 for success and 1 for failure. The URL request posts nothing on failure or on a null result.
 * onDestroy nulls the business object, after which every request method sends nothing.
 */
package com.tuya.smart.ipc.camera.clouddisk.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.android.mvp.model.BaseModel
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.camera.base.bean.CloudUrlBean
import com.tuya.smart.camera.base.utils.FamilyManagerUtils
import com.tuya.smart.camera.base.utils.MessageUtil
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.business.CloudDiskBusiness
import com.tuya.smart.sdk.bean.DeviceBean
import java.util.Locale

class CameraCloudDiskModel(ctx: Context, handler: SafeHandler, devId: String) :
    BaseModel(ctx, handler), ICameraCloudDiskModel {
    val NVR_TYPE: String = "nvrStor"
    private var mCameraClouddiskBusiness: CloudDiskBusiness? = CloudDiskBusiness()
    private var mDevId: String = devId
    /**
     * Looked up once here; the URL callback reads this stored reference and does not look the
     * device up again.
     */
    private var mDeviceBean: DeviceBean? = TuyaHomeSdk.getDataInstance().getDeviceBean(devId)

    override fun getCloudStorageUrl() {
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
                // No path segment is added here: domain d, uuid u, language en and home id 5 give
                // d after the https prefix, followed by ?instanceId=u&deviceId=u&lang=en&homeId=5.
                if (result != null) {
                    var domainUrl = ""
                    // Only the first "ipc" entry counts; with none, domainUrl stays empty and the
                    // URL is just the query string.
                    for (cloudUrlBean in result) {
                        if ("ipc" == cloudUrlBean?.key) {
                            domainUrl = "https://" + cloudUrlBean.appDomain
                            break
                        }
                    }
                    // A missing device bean reports status 1 with no URL.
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

    override fun getCloudDiskProperty() {
        mCameraClouddiskBusiness?.getCloudDiskProperty(
            mDevId,
            object : Business.ResultListener<JSONObject?> {
                override fun onFailure(
                    bizCode: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            30004,
                            1
                        )
                    )
                }

                override fun onSuccess(
                    bizCode: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    // The whole property JSON, possibly null, is forwarded without parsing.
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            30004,
                            0,
                            result
                        )
                    )
                }
            })
    }

    override fun getCloudDiskCapacity() {
        mCameraClouddiskBusiness?.getCloudDiskCapacity(
            mDevId,
            object : Business.ResultListener<JSONObject?> {
                override fun onFailure(
                    bizCode: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            30003,
                            1
                        )
                    )
                }

                override fun onSuccess(
                    bizCode: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    // The capacity JSON is likewise forwarded without parsing.
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            30003,
                            0,
                            result
                        )
                    )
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
                    try {
                        // Only the ServedStatus string is sent; fastjson returns null for it when
                        // the key is missing, and a null result also gives null; the catch turns a
                        // throwing lookup into status 1.
                        val servicedStatus: String? = result?.getString("ServedStatus")
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                30002,
                                0,
                                servicedStatus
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


    /**
     * Switches the sub-node named by the bean's node id to openStatus, and reports back with this
     * same bean instance in both outcomes.
     */
    override fun setCloudDiskProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean, openStatus: Boolean) {
        mCameraClouddiskBusiness?.setCloudDiskChildSatus(
            mDevId,
            diskSubIdPropertyBean.getNodeId(),
            openStatus,
            object : Business.ResultListener<JSONObject?> {
                override fun onFailure(
                    bizCode: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    // On failure the bean is sent unchanged with status 1, so its open status
                    // still holds the value from before the request.
                    mHandler.sendMessage(
                        MessageUtil.getMessage(
                            30005,
                            1,
                            diskSubIdPropertyBean
                        )
                    )
                }

                override fun onSuccess(
                    bizCode: BusinessResponse?,
                    result: JSONObject?,
                    apiName: String?
                ) {
                    // The bean is changed in place before posting: its open status becomes the
                    // requested value and its local error code takes the result's errorCode, or
                    // null when the result or the key is missing, so any other holder of the bean
                    // sees these changes.
                    diskSubIdPropertyBean.let {

                        it.setOpenStatus(openStatus)
                        val errorCode: String? = result?.getString("errorCode")
                        it.setErrorLocalCode(errorCode)
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                30005,
                                0,
                                it
                            )
                        )
                    }
                }
            })
    }

    override fun onDestroy() {
        // After this, every request method is skipped by its safe call, while the device bean
        // stays referenced.
        mCameraClouddiskBusiness?.onDestroy()
        mCameraClouddiskBusiness = null
    }
}
