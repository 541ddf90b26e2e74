/*
 * Backs the base-station screen. On construction it loads the station's sub-devices, keeps those
 * whose product category is "sp", sorts them by channel when the station is an NVR or DVR, and
 * posts the list to the handler as message 9000. It also asks the cloud for sub-device cover
 * pictures (9030), loads a sub-camera's panel theme, registers sub-device listeners through the
 * home SDK gateway, and controls the station siren through the MQTT gateway camera, whose replies
 * arrive as CameraNotifyModel events. onDestroy releases both business objects.
 */
package com.tuya.smart.ipc.station.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.business.HBusiness;
import com.tuya.smart.camera.base.model.BaseStationModel;
import com.tuya.smart.camera.base.utils.CameraSettingThemeUtils;
import com.tuya.smart.camera.base.utils.MessageUtil;
import com.tuya.smart.camera.utils.event.model.CameraNotifyModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.ipc.station.bean.SubDeviceCoverBean;
import com.tuya.smart.ipc.station.business.CameraStationBusiness;
import com.tuya.smart.ipc.station.contract.CameraStationContract;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraStationModel extends BaseStationModel implements CameraStationContract.ICameraStationModel {

    /**
     * Refilled in place on each successful load and posted to the handler as this same object, so
     * the receiver holds the list that the next load clears and refills.
     */
    private List<DeviceBean> subDeviceList = new ArrayList<>();
    private CameraStationBusiness cameraStationBusiness;
    private HBusiness mHBusiness;


    public CameraStationModel(Context context, String stationId, SafeHandler mHandler) {
        super(context, stationId, mHandler);
        // The load starts before the two business objects are created; it uses neither of them,
        // only mHandler.
        getStationSubList(stationId);
        cameraStationBusiness = new CameraStationBusiness();
        mHBusiness = new HBusiness();
    }

    /**
     * Reads the cached device from the home SDK data instance, so an unknown station id gives
     * false.
     */
    @Override
    public boolean isNVRDevice(String stationId) {
        DeviceBean stationDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(stationId);
        if(stationDeviceBean == null) {
            return false;
        }

        // A device with no product bean or a null category is not treated as an NVR.
        if(stationDeviceBean.getProductBean() == null) {
            return false;
        }
        String category = stationDeviceBean.getProductBean().getCategory();
        boolean isNVR = false;
        // Both categories get the channel ordering in getStationSubList.
        if("nvr".equals(category) || "dvr".equals(category)) {
            isNVR = true;
        }

        return isNVR;
    }

    @Override
    public void requestSubDeviceCoverPic(ArrayList<String> devList) {
        if(cameraStationBusiness != null) {
            // The id list is serialised to a JSON array string, such as ["id1","id2"], which
            // CameraStationBusiness posts as one field.
            String devIds = JSONArray.toJSONString(devList);
            cameraStationBusiness.requestCameraGatewayCover(devIds, new Business.ResultListener<ArrayList<SubDeviceCoverBean>>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, ArrayList<SubDeviceCoverBean> result, String errorMessage) {
                    // Both outcomes report under code 9030 through the base class's resultError
                    // and resultSuccess; the failure carries the server's error code and message.
                    resultError(9030, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, ArrayList<SubDeviceCoverBean> result, String errorMessage) {
                    resultSuccess(9030, result);
                }
            });
        }
    }

    @Override
    public void loadSubCameraPanelConfig(String devId, CameraSettingThemeUtils.OnGetCameraUIConfigListener listener) {
        DeviceBean subCameraDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Query type 2 is the default, including when the device is not in the cache; only a ui
        // name equal to "commonCamera2" switches it to 1.
        int queryType = 2;
        if(subCameraDeviceBean != null && TextUtils.equals("commonCamera2", subCameraDeviceBean.getUiName())) {
            queryType = 1;
        }
        CameraSettingThemeUtils.getCameraThemeUI(mContext, mHBusiness, devId,2, queryType,listener);
    }



    @Override
    public void getStationSubList(String stationId) {
        // Computed once before the async request, so the callback sorts by the category as it
        // stood when the load began.
        boolean isNVR = isNVRDevice(stationId);
        TuyaHomeSdk
                .newGatewayInstance(stationId)
                .getSubDevList(new ITuyaDataCallback<List<DeviceBean>>() {
                                   @Override
                                   public void onSuccess(List<DeviceBean> result) {
                                       // The list is cleared first, so a null result, or one with
                                       // no "sp" devices, posts an empty list rather than the
                                       // previous one.
                                       subDeviceList.clear();
                                       if (result != null) {
                                           for (DeviceBean dev: result) {
                                               // Null entries and entries without a product bean
                                               // are skipped.
                                               if(dev != null && dev.getProductBean() != null){
                                                   String category = dev.getProductBean().getCategory();
                                                   if("sp".equals(category)){
                                                       subDeviceList.add(dev);
                                                   }
                                               }
                                           }
                                       }

                                       if(isNVR && subDeviceList != null) {
                                           // NVR channels are ordered by the last three digits of the node id
                                           Collections.sort(subDeviceList, new Comparator<DeviceBean>() {
                                               @Override
                                               public int compare(DeviceBean camera1, DeviceBean camera2) {
                                                   try {
                                                       String nodeId1 = camera1.getNodeId();
                                                       String nodeId2 = camera2.getNodeId();
                                                       // A node id shorter than three characters is parsed
                                                       // whole; for example "12" gives 12, while "cam007"
                                                       // gives 7.
                                                       String channelStr1 = nodeId1.length() >= 3 ? nodeId1.substring(nodeId1.length() - 3) : nodeId1;
                                                       String channelStr2 = nodeId2.length() >= 3 ? nodeId2.substring(nodeId2.length() - 3) : nodeId2;
                                                       int channel1 = Integer.parseInt(channelStr1);
                                                       int channel2 = Integer.parseInt(channelStr2);
                                                       // Only the sign of the difference is returned, for
                                                       // example 12 against 5 gives 1.
                                                       int result = channel1 - channel2;
                                                       if(result > 0) {
                                                           return 1;
                                                       } else if(result < 0) {
                                                           return -1;
                                                       } else {
                                                           return 0;
                                                       }
                                                   } catch (Exception e) {
                                                       return 0;
                                                   }
                                               }
                                           });
                                       }


                                       // Success posts 9000 with second argument 0 and the list;
                                       // onError posts 9000 with 1 and no list.
                                       mHandler.sendMessage(MessageUtil.getMessage(9000, 0, subDeviceList));
                                   }

                                   @Override
                                   public void onError(String errorCode, String errorMessage) {
                                       mHandler.sendMessage(MessageUtil.getMessage(9000, 1));
                                   }
                               }
                );
    }

    @Override
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        super.onEventMainThread(cameraNotifyModel);
        // Siren events go through the identity-hash filter in alertSirenEventDeal, but a
        // device-removal event is forwarded as 9020 whatever its hash.
        switch (cameraNotifyModel.getAction()) {
            case STATION_ALERT_SIREN:
                alertSirenEventDeal(cameraNotifyModel);
                break;
            case DEVICE_REMOVE://删除设备
                mHandler.sendEmptyMessage(9020);
                break;
            default:
                break;
        }
    }

    private void alertSirenEventDeal(CameraNotifyModel cameraNotifyModel) {
        // Siren results tagged for another model instance are ignored.
        if (cameraNotifyModel.getHashCode() != System.identityHashCode(this)) {
            return;
        }
        // On success the event's object is forwarded under 2005; any other status reports its
        // error code and message under the same code.
        if (cameraNotifyModel.getStatus() == CameraNotifyModel.STATUS_SUCCESS) {
            resultSuccess(2005, cameraNotifyModel.getObj());
        } else {
            resultError(2005, cameraNotifyModel.getErrorCode(), cameraNotifyModel.getErrorMsg());
        }
    }

    @Override
    public void registerListener(String stationId, ISubDevListener iSubDevListener) {
        TuyaHomeSdk
                .newGatewayInstance(stationId)
                .registerSubDevListener(iSubDevListener);
    }

    @Override
    public void unRegisterListener(String stationId) {
        TuyaHomeSdk
                .newGatewayInstance(stationId)
                .unRegisterSubDevListener();
    }

    @Override
    public boolean isSupportAlertSiren() {
        // Returns false when no gateway camera is attached, as isOpenAlertSiren does.
        if (mMQTTGWCamera == null) {
            return false;
        }
        return mMQTTGWCamera.isSupportStationAlertSiren();
    }

    @Override
    public void requestAlertSiren(boolean isOpen) {
        if (mMQTTGWCamera == null) {
            // Without a camera the request is dropped and no 2005 result follows.
            return;
        }

        mMQTTGWCamera.requestStationAlertSiren(isOpen);
    }

    @Override
    public boolean isOpenAlertSiren() {
        if (mMQTTGWCamera == null) {
            return false;
        }

        return mMQTTGWCamera.isOpenStationAlertSiren();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(cameraStationBusiness != null){
            cameraStationBusiness.onDestroy();
        }
        if(mHBusiness != null) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }
    }

    @Override
    public String getDeviceName() {
        return super.getDeviceName();
    }

    @Override
    public boolean inOnline() {
        return super.inOnline();
    }

    @Override
    public boolean isShare() {
        return super.isShare();
    }

    @Override
    public boolean isConnect() {
        return false;
    }

    @Override
    public boolean isInitCamera() {
        return false;
    }
}
