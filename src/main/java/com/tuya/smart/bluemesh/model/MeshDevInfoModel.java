/*
 * Fetches the details of one mesh sub-device from the network business layer and turns them into
 * labelled menu rows for a device-info screen. The constructor keeps its devId argument as the
 * mesh id. getData sends that mesh id together with the sub-device id to queryMeshSubDevInfo. The
 * listener then reports either FAILURE_GET_DATA with the error code and message, or
 * SUCCESS_GET_DATA with the converted rows, through the BaseModel result methods.
 */
package com.tuya.smart.bluemesh.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.panel.base.model.IDevInfoModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.R;
import com.tuyasmart.stencil.bean.DevInfoBean;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.business.StencilHomeBusiness;
import com.tuyasmart.stencil.utils.MenuUtils;

import java.util.ArrayList;

public class MeshDevInfoModel extends BaseModel implements IDevInfoModel {
    /**
     * 获取信息失败
     */
    public static final int FAILURE_GET_DATA = 1;
    /**
     * 获取信息成功
     */
    public static final int SUCCESS_GET_DATA = 2;

    private StencilHomeBusiness homeBusiness;

    /**
     * Mesh id sent with every query; it comes from the constructor's devId, not from the id later
     * passed to getData.
     */
    private String mMeshId;

    public MeshDevInfoModel(Context context, SafeHandler mHandler, String devId, String gwId) {
        super(context, mHandler);
        mMeshId = devId;
        homeBusiness = new StencilHomeBusiness();

    }

    @Override
    public void getData(final String devId) {
        homeBusiness.queryMeshSubDevInfo(mMeshId, devId, new Business.ResultListener<DevInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DevInfoBean result, String s) {
                // Only the response's error code and message are passed on; the result bean and
                // string are dropped.
                resultError(FAILURE_GET_DATA, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DevInfoBean result, String s) {

                ArrayList<IMenuBean> lists = new ArrayList<IMenuBean>();

                // This row is added before any field check, so a successful result always yields
                // at least one row.
                lists.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_device_id), devId));

                // Each later field adds a row only when non-null, so rows keep a fixed order with
                // gaps: id, network name, strength, IP, MAC.
                if (result.getDevNetName() != null) {
                    lists.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_wifi_name), result.getDevNetName().toString()));
                }

                if (result.getDevStrength() != null) {
                    lists.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_wifi_strength), result.getDevStrength().toString()));
                }

                if (result.getDevIp() != null) {
                    lists.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_ip_addr), result.getDevIp().toString()));
                }
                if (result.getMac() != null){
                    lists.add(new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_mac_addr), result.getMac().toString()));
                }


                // Rows are converted to the menu bean type before being reported under
                // SUCCESS_GET_DATA.
                resultSuccess(SUCCESS_GET_DATA, MenuUtils.IMenuBeansChangeToMenuBeen(lists));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the business object that issued the query; call it when the screen goes away.
        homeBusiness.onDestroy();
    }
}
