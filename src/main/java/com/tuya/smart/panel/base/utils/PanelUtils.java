/*
 * Helpers shared by device panels: turning command error codes into localized messages, reading
 * the network type, routing to feedback and help-center screens, showing a one-button confirm
 * dialog, and building a DeviceBean from a GroupBean's fields so a group can be handled by
 * device-shaped code. All methods are static and read application-wide context and configuration
 * rather than instance state.
 */
package com.tuya.smart.panel.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.reactnative.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuyasmart.stencil.app.GlobalConfig;

public class PanelUtils {

    /**
     * PERMISSION_DENIED and DEV_OFFLINE are not matched in checkCommandErrorCode, so those codes
     * take its generic branch.
     */
    public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
    public static final String GW_OFFLINE = "GW_OFFLINE";
    public static final String ERROR_UPGRADING = "UPGRADEING";
    public static final String DEV_OFFLINE = "DEV_OFFLINE";

    /**
     * Maps known codes to localized strings: 'HTTP_ERROR' to the network error, the upgrading code
     * to a firmware message, and both GW_OFFLINE and '10201' to device offline. Anything else,
     * null included, becomes the generic system error outside debug builds; in a debug build a
     * null code comes back as null.
     */
    public static String checkCommandErrorCode(String error_code){
        if(error_code!=null && error_code.equals("HTTP_ERROR")){
            error_code = MicroContext.getApplication().getString(R.string.ty_network_error);
        }else if(error_code!=null && error_code.equals(ERROR_UPGRADING)){
            error_code = MicroContext.getApplication().getString(R.string.firmware_upgrading);
        }else if(error_code!=null && error_code.equals(GW_OFFLINE)){
            error_code = MicroContext.getApplication().getString(R.string.title_device_offline);
        }else if(error_code!=null && error_code.equals("10201")){
            error_code = MicroContext.getApplication().getString(R.string.title_device_offline);
        }else{
            // debug builds keep the raw error code
            if(!GlobalConfig.DEBUG) {
                error_code = MicroContext.getApplication().getString(R.string.system_error);
            }
        }

        return error_code;
    }

    public static String getNetworkType(){
        // Upper-cases the connection type NetworkUtil reports for the application context;
        // getGroupNetworkType returns exactly the same value.
        return NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
    }

    public static String getGroupNetworkType(){
        return NetworkUtil.getNetConnType(MicroContext.getApplication()).toUpperCase();
    }


    /**
     * Opens the 'add_feedback' route with the product id as 'hdId' and 'hdType' 2, marked as
     * coming from the feedback chooser.
     */
    public static void gotoFeedbackActivity(Context context, String productId){
        Bundle bundle = new Bundle();
        bundle.putString("hdId", productId);
        bundle.putString("extra_from", "choose_feedback");
        bundle.putInt("hdType", 2);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "add_feedback").putExtras(bundle));
    }

    public static void gotoFeedbackActivity2(Context context, String productId, String title){
        Bundle bundle = new Bundle();
        bundle.putString("hdId", productId);
        // Unlike gotoFeedbackActivity this targets the 'helpCenter' route, with 'key' set to
        // 'categorieLast' and a title.
        bundle.putString("key", "categorieLast");
        bundle.putInt("hdType", 2);
        bundle.putString("title",title);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "helpCenter").putExtras(bundle));
    }

    public static void gotoGroupFeedbackActivity(Context context, String keyword, String entryType){
        Bundle bundle = new Bundle();
        // Same help-center route in search mode, passing the keyword and entry type instead of a
        // product id.
        bundle.putString("key", "search");
        bundle.putString("keyword", keyword);
        bundle.putString("entryType", entryType);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "helpCenter").putExtras(bundle));
    }



    public static boolean isGlobalDebug(){
        return GlobalConfig.DEBUG;
    }

    public static AlertDialog removeDeviceDialog(Context context, int msg, final DialogInterface.OnClickListener listener) {
        // Wraps the caller's listener so a tap is first reported to the view tracker and the
        // dialog dismissed before the optional listener runs.
        DialogInterface.OnClickListener listenerTemp = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                ViewTrackerAgent.onClick(dialogInterface, which);
                dialogInterface.dismiss();
                if (listener != null) {
                    listener.onClick(dialogInterface, which);
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_Alert_NoTitle);
        builder.setPositiveButton(R.string.ty_confirm, listenerTemp);
        builder.setMessage(context.getString(msg));
        // Not cancelable, so the confirm button, which always dismisses, is the only way the user
        // can close it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(groupBean.getProductId());
        DeviceBean deviceBean = new DeviceBean();
        // The group's numeric id becomes the device id as a string, e.g. 1234 becomes '1234'.
        deviceBean.setDevId(groupBean.getId() + "");
        deviceBean.setDps(groupBean.getDps());
        deviceBean.setIsShare(groupBean.isShare());
        deviceBean.setLocalKey(groupBean.getLocalKey());
        deviceBean.setProductId(groupBean.getProductId());
        deviceBean.setTime(groupBean.getTime());
        deviceBean.setPv(groupBean.getPv());
        deviceBean.setProductBean(productBean);
        // Online is set to true unconditionally rather than taken from the group.
        deviceBean.setIsOnline(true);
        deviceBean.setName(groupBean.getName());
        deviceBean.setIconUrl(groupBean.getIconUrl());
        // The panel config is copied only when the product is in the SDK cache.
        if (productBean != null) {
            deviceBean.setPanelConfig(productBean.getPanelConfig());
        }
        deviceBean.setDpCodes(groupBean.getDpCodes());
        return deviceBean;
    }
}
