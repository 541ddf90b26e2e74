/*
 * Wraps the link service calls for choosing linked devices: getData fetches the devices that can
 * be linked to a main device, and save submits a chosen list. Each call answers asynchronously
 * with one of the four codes below, passing the list or the response's error code and message.
 * Both calls share one service object, which onDestroy releases.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.business.LinkBusiness;

import java.util.ArrayList;
import java.util.List;

public class ChooseLinkModel extends BaseModel {

    /**
     * DevLinkModel reuses the codes 1 to 4 with other meanings, so a handler must know which model
     * sent a message.
     */
    public static final int FAILURE_GET_LINK_DEV = 1;
    public static final int SUCCESS_GET_LINK_DEV = 2;
    public static final int FAILURE_SAVE_LINK = 3;
    public static final int SUCCESS_SAVE_LINK = 4;

    private LinkBusiness mLinkBusiness;

    public ChooseLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        mLinkBusiness = new LinkBusiness();
    }

    public void getData(String mainId) {
        mLinkBusiness.queryEnableLinkList(mainId, new Business.ResultListener<ArrayList<DevLinkBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DevLinkBean> devLinkBeen, String s) {
                // The partial result and the extra string are ignored; only the response's error
                // code and message are passed on.
                resultError(FAILURE_GET_LINK_DEV, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DevLinkBean> devLinkBeen, String s) {
                resultSuccess(SUCCESS_GET_LINK_DEV, devLinkBeen);
            }
        });
    }

    public void save(String mainId, List<DevLinkBean> list) {
        mLinkBusiness.saveLink(mainId, list, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                resultError(FAILURE_SAVE_LINK, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Unlike getData, success here posts only the bare code with no payload, because
                // the boolean result is not used.
                mHandler.sendEmptyMessage(SUCCESS_SAVE_LINK);
            }
        });
    }

    @Override
    public void onDestroy() {
        mLinkBusiness.onDestroy();
    }
}
