/*
 * Runs as one step in a device-click handler chain and may first show a one-time permission guide
 * dialog. onDeal takes one of two paths. Products whose reference config has the keep-alive key
 * get the keep-alive dialog. Other devices get the category dialog only when the pack config
 * enables it and ConfigParser lists the category with a non-empty guide URL. Each dialog stores a
 * shown flag in preferences on confirm, or on cancel when the ignore box is ticked. While a dialog
 * is open the chain waits, and only cancel hands the device on to the next handler.
 */
package com.tuya.smart.panel.custom.service;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ProductRefBean;
import com.tuya.smart.panelcaller.check.BaseClickDeal;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ActivityStackUtil;
import com.tuyasmart.stencil.utils.PreferencesUtil;

import java.util.HashMap;

public class CategoryCheck extends BaseClickDeal<DeviceBean> {

    private static final String TAG = "CategoryCheck";
    private static final String CONFIG_KEY_SUPPORT_CATEGORY_CHECK_PERMISSION = "category_check_permission";

    /**
     * Set once in the constructor, with the resource boolean as the default. When false, devices
     * without keep-alive never get the category dialog.
     */
    private boolean mIsSupportCategoryCheckPermission = false;

    /**
     * Appended to the product category, so one flag covers every device of that category: category
     * c gives key c_permission_guide_displayed.
     */
    private static final String SP_KEY_PERMISSION_GUIDE_DISPLAYED = "_permission_guide_displayed";
    /**
     * Appended straight to the device id with no separator, so the flag is per device: id d gives
     * dbluetooth_keep_alive_permission_guide_displayed.
     */
    private static final String SP_KEY_BLUETOOTH_KEEP_ALIVE_PERMISSION_SUFFIX = "bluetooth_keep_alive_permission_guide_displayed";
    /**
     * The key's presence alone marks a product as keep-alive; its value is only logged.
     */
    private static final String STANDARD_POS_KEY_BLUETOOTH_KEEP_ALIVE = "blueTooth_keep_alive";

    public CategoryCheck() {
        this.setCustomDeal(true);
        mIsSupportCategoryCheckPermission = PackConfig.getBoolean(CONFIG_KEY_SUPPORT_CATEGORY_CHECK_PERMISSION, MicroContext.getApplication().getResources().getBoolean(R.bool.category_check_permission));
    }

    /**
     * Keep-alive devices never reach the category branch, even when their own dialog is not due.
     * Any path that shows no dialog returns DEAL_WAITING_NEXT, so the chain goes on at once.
     */
    @Override
    public int onDeal(DeviceBean deviceBean) {

        if (isBluetoothKeepAliveDevice(deviceBean)) {
            if (needShowKeepAlivePermissionCheckDialog(deviceBean)) {
                return showKeepAlivePermissionCheckDialog(deviceBean);
            }
        } else if (mIsSupportCategoryCheckPermission) {
            if (needShowPermissionDialog(deviceBean)) {
                return showPermissionDialog(deviceBean);
            }
        }

        return DEAL_WAITING_NEXT;
    }

    // Returns 0 while a dialog is shown; the chain then resumes from the dialog's cancel callback
    private int showPermissionDialog(final DeviceBean deviceBean) {
        final Activity context = ActivityStackUtil.getForeActivity();

        // With no live foreground activity the dialog has nowhere to appear, so the click passes
        // on instead of blocking.
        if (!(null != context && !context.isFinishing() && null != deviceBean && deviceBean.getProductBean() != null)) {
            return DEAL_WAITING_NEXT;
        }

        // The flag is checked again by product category; a stored true skips the dialog.
        Boolean hasDisplayDialog = PreferencesUtil.getBoolean(deviceBean.getProductBean().getCategory() + SP_KEY_PERMISSION_GUIDE_DISPLAYED);

        if (null != hasDisplayDialog && hasDisplayDialog) {
            return DEAL_WAITING_NEXT;
        }

        // The shared layout supplies the ignore checkbox read on cancel; this dialog keeps the
        // layout's own message text.
        View view = LayoutInflater.from(context).inflate(R.layout.panelcaller_custom_permission_dialog, null);
        final CheckBox ignoreTipCheckBox = view.findViewById(R.id.cb_ignore_tip);

        int positiveTextColor = ContextCompat.getColor(context, R.color.ty_theme_color_b4_n1);
        int negativeTextColor = ContextCompat.getColor(context, R.color.ty_theme_color_b4_n2);

        FamilyDialogUtils.showCustomDialog(
                context,
                context.getResources().getString(R.string.panelcaller_custom_notification_permission_dialog_title),
                "",
                false,
                context.getResources().getString(R.string.panelcaller_custom_check),
                context.getResources().getString(R.string.ty_cancel),
                positiveTextColor,
                negativeTextColor,
                true,
                false,
                true,
                true,
                view,
                new BooleanConfirmAndCancelListener() {
                    // Confirm marks the category as shown and opens the guide page. It does not
                    // call dealNext, so the chain is not resumed from here.
                    @Override
                    public boolean onConfirm(Object o) {
                        PreferencesUtil.set(deviceBean.getProductBean().getCategory() + SP_KEY_PERMISSION_GUIDE_DISPLAYED, true);
                        goWeb(deviceBean);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        // The flag is saved only when ignore is ticked, so a plain cancel lets the
                        // dialog show again on the next click. Either way the device goes on down
                        // the chain.
                        if (ignoreTipCheckBox.isChecked()) {
                            PreferencesUtil.set(deviceBean.getProductBean().getCategory() + SP_KEY_PERMISSION_GUIDE_DISPLAYED, true);
                        }
                        dealNext(deviceBean);
                        return true;
                    }
                }
        );

        // Tells the chain to wait; the cancel callback is what resumes it.
        return DEAL_WAITING_FOR;
    }

    /**
     * Builds the page address as the configured guide URL plus a deviceId query: base U and id d
     * give U?deviceId=d. It opens through the tuyaweb route.
     */
    private void goWeb(DeviceBean deviceBean) {
        Bundle bundle = new Bundle();
        bundle.putString("Uri", ConfigParser.getAuthCategoryUrl() + "?deviceId=" + deviceBean.getDevId());
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "tuyaweb", bundle));
    }

    /**
     * Called from both cancel callbacks to pass the same device on after DEAL_WAITING_FOR was
     * returned.
     */
    private void dealNext(DeviceBean deviceBean) {
        getNextDeal().deal(deviceBean);
    }

    /**
     * A stored true flag rules the dialog out first. Otherwise it is due only when ConfigParser
     * lists the product category and the guide URL is non-empty, since goWeb builds on that URL.
     */
    private boolean needShowPermissionDialog(DeviceBean deviceBean) {
        Boolean hasDisplayDialog = PreferencesUtil.getBoolean(deviceBean.getCategory() + SP_KEY_PERMISSION_GUIDE_DISPLAYED);

        if (null != hasDisplayDialog && hasDisplayDialog) {
            return false;
        }

        return null != deviceBean && null != deviceBean.getProductBean()
                && ConfigParser.containCategory(deviceBean.getProductBean().getCategory()) && !TextUtils.isEmpty(ConfigParser.getAuthCategoryUrl());
    }

    /**
     * Same flow as showPermissionDialog, but the flag is keyed by device id and the message is
     * filled with the launcher app's name.
     */
    private int showKeepAlivePermissionCheckDialog(final DeviceBean deviceBean) {
        final Activity context = ActivityStackUtil.getForeActivity();

        if (!(null != context && !context.isFinishing() && null != deviceBean && deviceBean.getProductBean() != null)) {
            return DEAL_WAITING_NEXT;
        }

        Boolean hasDisplayDialog = PreferencesUtil.getBoolean(deviceBean.getDevId() + SP_KEY_BLUETOOTH_KEEP_ALIVE_PERMISSION_SUFFIX);

        if (null != hasDisplayDialog && hasDisplayDialog) {
            return DEAL_WAITING_NEXT;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.panelcaller_custom_permission_dialog, null);
        final CheckBox ignoreTipCheckBox = view.findViewById(R.id.cb_ignore_tip);
        TextView messageTv = view.findViewById(R.id.tv_dialog_tip);
        messageTv.setText(
                context.getResources().getString(
                        R.string.panelcaller_custom_ble_keep_alive_permission_dialog_message,
                        MicroContext.getLauncherApplicationAgent().getAppName()
                )
        );

        int positiveTextColor = ContextCompat.getColor(context, R.color.ty_theme_color_b4_n1);
        int negativeTextColor = ContextCompat.getColor(context, R.color.ty_theme_color_b4_n2);

        FamilyDialogUtils.showCustomDialog(
                context,
                context.getResources().getString(R.string.panelcaller_custom_ble_keep_alive_permission_dialog_title),
                "",
                false,
                context.getResources().getString(R.string.panelcaller_custom_check),
                context.getResources().getString(R.string.ty_cancel),
                positiveTextColor,
                negativeTextColor,
                true,
                false,
                true,
                true,
                view,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object o) {
                        // Confirm sets the per-device flag and routes to the keep-alive permission
                        // action with the device id. Like the category dialog, it does not resume
                        // the chain.
                        PreferencesUtil.set(deviceBean.getDevId() + SP_KEY_BLUETOOTH_KEEP_ALIVE_PERMISSION_SUFFIX, true);
                        Bundle bundle = new Bundle();
                        bundle.putString("action", "gotoPermission");
                        bundle.putString("deviceId", deviceBean.getDevId());
                        UrlRouter.execute(context, "tuyaSmart://KeepAliveAppAction", bundle);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object o) {
                        // As in the category dialog, only a ticked ignore box saves the flag
                        // before the chain continues.
                        if (ignoreTipCheckBox.isChecked()) {
                            PreferencesUtil.set(deviceBean.getDevId() + SP_KEY_BLUETOOTH_KEEP_ALIVE_PERMISSION_SUFFIX, true);
                        }
                        dealNext(deviceBean);
                        return true;
                    }
                }
        );

        return DEAL_WAITING_FOR;
    }


    /**
     * Returns true only when the stored flag is non-null and false. A null result or a stored true
     * both give false, and onDeal then returns DEAL_WAITING_NEXT with no dialog.
     */
    private boolean needShowKeepAlivePermissionCheckDialog(DeviceBean deviceBean) {
        Boolean hasDisplayDialog = PreferencesUtil.getBoolean(deviceBean.getDevId() + SP_KEY_BLUETOOTH_KEEP_ALIVE_PERMISSION_SUFFIX);

        return null != hasDisplayDialog && !hasDisplayDialog;
    }


    /**
     * Looks up the device's product id in the SDK's product reference map. A null or empty map, a
     * null device or no matching product gives false.
     */
    private boolean isBluetoothKeepAliveDevice(DeviceBean deviceBean) {

        HashMap<String, ProductRefBean> productRefList = TuyaHomeSdk.getDataInstance().getProductRefList();

        boolean isKeepAliveDevice = false;
        if (null != productRefList && !productRefList.isEmpty() && null != deviceBean) {
            ProductRefBean productRefBean = productRefList.get(deviceBean.getProductId());
            if (null != productRefBean && null != productRefBean.getConfigMetas() && productRefBean.getConfigMetas().containsKey(STANDARD_POS_KEY_BLUETOOTH_KEEP_ALIVE)) {
                isKeepAliveDevice = true;

                Object obj = productRefBean.getConfigMetas().get(STANDARD_POS_KEY_BLUETOOTH_KEEP_ALIVE);
                // The %S format upper-cases both key and value in the debug line.
                L.d(TAG, String.format("key: %S, value: %S", STANDARD_POS_KEY_BLUETOOTH_KEEP_ALIVE, obj != null ? obj.toString() : "null"));
            }
        }

        return isKeepAliveDevice;
    }

    /**
     * This handler keeps no per-click state, so there is nothing to undo when the chain is
     * cancelled.
     */
    @Override
    public void onCancel() {
    }
}
