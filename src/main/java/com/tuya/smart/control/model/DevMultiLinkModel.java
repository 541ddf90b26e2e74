/*
 * Groups the service calls behind multi-switch linking. These calls read one link group's info,
 * read the main device's bound device details, save a group, and turn a group on or off by id.
 * Each method sends one asynchronous request on the shared service object and reports the outcome
 * through its own pair of codes. On success it passes the result; on failure it passes the
 * response's error code and message. No state is kept between calls, so they can be made in any
 * order until onDestroy releases the service.
 */
package com.tuya.smart.control.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.bean.GroupMutilExprBean;
import com.tuya.smart.control.bean.MenuSwitchDetailBean;
import com.tuya.smart.control.bean.PanelMutilGroupLinkBean;
import com.tuya.smart.control.business.LinkBusiness;

public class DevMultiLinkModel extends BaseModel {
    /**
     * The codes run from 1003 to 1010, above the 1001 and 1002 used by PanelDevicesChooseModel.
     * Each request has its own success and failure code, except that enable and disable share the
     * CHANGE pair.
     */
    public static final int WHAT_PANEL_MULTIL_LINK_SUC=1003;
    public static final int WHAT_PANEL_MULTIL_LINK_FAIL=1004;
    public static final int WHAT_PANEL_MULTIL_LINK_INFO_LIST_SUC=1005;
    public static final int WHAT_PANEL_MULTIL_LINK_INFO_LIST_FAIL=1006;
    public static final int WHAT_PANEL_MULTIL_LINK_CHANGE_SUC=1007;
    public static final int WHAT_PANEL_MULTIL_LINK_CHANGE_FAIL=1008;
    public static final int WHAT_PANEL_MULTIL_LINK_DATAPOINT_SUC=1009;
    public static final int WHAT_PANEL_MULTIL_LINK_DATAPOINT_FAIL=1010;
    private LinkBusiness mLinkBusiness;
    public DevMultiLinkModel(Context context, SafeHandler handler) {
        super(context, handler);
        mLinkBusiness = new LinkBusiness();
    }


    /**
     * Both ids are passed straight to the service, and the returned bean is reported under the
     * INFO_LIST codes.
     */
    public void getMultiSwitchInfo(String mainId,String exprId) {
        mLinkBusiness.getSwitchMultiLinkInfo(mainId,exprId, new Business.ResultListener<PanelMutilGroupLinkBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, PanelMutilGroupLinkBean aPanelMutilGroupLinkBean, String s) {
                resultError(WHAT_PANEL_MULTIL_LINK_INFO_LIST_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, PanelMutilGroupLinkBean aPanelMutilGroupLinkBean, String s) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_INFO_LIST_SUC, aPanelMutilGroupLinkBean);
            }
        });
    }

    /**
     * The answer uses the DATAPOINT codes, so the handler must read those codes as the result of
     * this call.
     */
    public void getSwitchBindevList(String mainId){
        mLinkBusiness.getSwitchBindevList(mainId,new Business.ResultListener<MenuSwitchDetailBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MenuSwitchDetailBean aMenuSwitchDetailBean, String s) {
                resultError(WHAT_PANEL_MULTIL_LINK_DATAPOINT_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MenuSwitchDetailBean aMenuSwitchDetailBean, String s) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_DATAPOINT_SUC, aMenuSwitchDetailBean);
            }
        });
    }

    /**
     * The string argument is forwarded unchanged, and the group bean returned on success is
     * reported under the plain SUC code.
     */
    public void saveMutilControlSwitch(String excpList){
        mLinkBusiness.saveMutilControlSwitch(excpList,new Business.ResultListener<GroupMutilExprBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, GroupMutilExprBean s, String s2) {
                resultError(WHAT_PANEL_MULTIL_LINK_FAIL,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, GroupMutilExprBean bizResult, String apiName) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_SUC,bizResult);
            }
        });
    }

    /**
     * Success reports businessResponse.getResult() rather than the typed string argument. Disable
     * and enable send the same codes, so the receiver cannot tell them apart from the code alone.
     */
    public void disableMutilControlSwitch(long exprId){
        mLinkBusiness.disableMutilControlSwitch(exprId,new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s2) {
                resultError(WHAT_PANEL_MULTIL_LINK_CHANGE_FAIL,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s2) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_CHANGE_SUC,businessResponse.getResult());
            }
        });
    }

    public void enableMutilControlSwitch(long exprId){
        mLinkBusiness.enableMutilControlSwitch(exprId,new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s2) {
                resultError(WHAT_PANEL_MULTIL_LINK_CHANGE_FAIL,businessResponse.getErrorCode(),businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s2) {
                resultSuccess(WHAT_PANEL_MULTIL_LINK_CHANGE_SUC,businessResponse.getResult());
            }
        });
    }

    @Override
    public void onDestroy() {
        mLinkBusiness.onDestroy();
    }
}
