/*
 * Abstract base for the OTA models. It holds the device id, the IOTAControlModel that receives
 * status updates, and an OTABusiness for cloud queries. Fetching upgrade info and starting the
 * upgrade are left to subclasses. Every constructor calls the overridable init, and onDestroy
 * releases the business object.
 */
package com.tuya.smart.panel.newota.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.panel.newota.bean.RssiSupportBean;
import com.tuya.smart.panel.newota.business.OTABusiness;
import com.tuya.smart.panel.newota.view.IOTAView;
import com.tuya.smart.panel.newota.view.IUpdateInfoParse;

public abstract class OTABaseModel extends BaseModel {

    protected String mDevId;
    protected IOTAView.IOTAControlModel mModel;
    protected OTABusiness otaBusiness;

    /**
     * init runs after mDevId and mModel are set. Because it can be overridden, a subclass's init
     * runs here, before the subclass constructor body.
     */
    public OTABaseModel(Context context, SafeHandler mHandler, String devId, IOTAView.IOTAControlModel model) {
        super(context, mHandler);
        mDevId = devId;
        mModel = model;
        init();
    }

    /**
     * With this constructor and the next one, mModel stays null unless a subclass sets it.
     */
    public OTABaseModel(Context context, SafeHandler mHandler, String devId) {
        super(context, mHandler);
        mDevId = devId;
        init();
    }

    public OTABaseModel(Context context, String devId) {
        super(context);
        mDevId = devId;
        init();
    }

    public void init() {
        otaBusiness = new OTABusiness();
    }

    /**
     * Empty hook that subclasses override to register their listeners.
     */
    public void initListener() {

    }

    /**
     * 检查RSSI开关状态
     * **/
    public void queryRssiSupport(String devId, final ITuyaResultCallback<RssiSupportBean> callback) {
        // Adapts the business listener to ITuyaResultCallback: a failure passes the response's
        // error code and message, and success passes the parsed bean. callback must be non-null.
        otaBusiness.queryRssiSupport(devId, new Business.ResultListener<RssiSupportBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RssiSupportBean bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RssiSupportBean bizResult, String apiName) {
                callback.onSuccess(bizResult);
            }
        });
    }

    /**
     * 获取固件信息
     */
    public abstract void checkOTAInfo(IUpdateInfoParse iUpdateInfoParse);

    /**
     * 开始OTA
     *
     */
    public abstract void startOTA();

    @Override
    public void onDestroy() {
        if (otaBusiness != null) {
            otaBusiness.onDestroy();
        }
    }

}
