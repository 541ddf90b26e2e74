/*
 * Works from the home SDK's loaded device data and the RN file checks. For an RN device with a ui,
 * it downloads the bundle when no files exist for its ui id, ui version and app RN version, then
 * runs the shared text step. That step asks whether a product's texts of a given time need
 * updating, starts the update, and on success stores a language status derived from
 * existI18nRegions before freeing the model. Versions given as strings are parsed to numbers, and
 * unparsable ones count as 0.
 */
package com.tuya.smart.panelcaller;

import android.text.TextUtils;

import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService;
import com.calverex.smart.sdk.bean.UiInfo;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.check.PanelCallerUtils;
import com.tuya.smart.panelcaller.utils.ConfigUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.global.model.I18nUpdateModel;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

/**
 * Refreshes panels ahead of time, with no screen: a device's RN bundle when its files are missing
 * and its texts when they are not stored for the current language, a given ui's bundle, and a
 * device's texts of a given version.
 */
public class PanelSilentUpdateService extends AbsPanelSilentUpdateService {

    @Override
    public void silentUpdate(String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // A missing device, product or ui info yields null, which leads to the early return.
        com.tuya.smart.sdk.bean.UiInfo uiInfo = device == null || device.getProductBean() == null ? null : device.getProductBean().getUiInfo();
        // Only RN panels with a non-empty ui go on.
        if (uiInfo == null || !TextUtils.equals("RN", uiInfo.getType()) || TextUtils.isEmpty(uiInfo.getUi())) {
            return;
        }
        String uiId = ConfigUtil.getUiInfos(uiInfo).first;
        String uiVersion = ConfigUtil.getUiInfos(uiInfo).second;
        // When the files exist the download is skipped, but the texts are still checked.
        if (!TYRCTFileUtil.isRNUIExists(uiId, uiVersion, device.getAppRnVersion())) {
            PanelCallerUtils.updateUi(device, -1, uiId, uiVersion);
        }
        // The device's i18n time serves as the text version.
        updateI18n(device.getProductId(), device.getI18nTime());
    }

    /**
     * actionId is the product (or ui) that the texts belong to; i18bVersion their version.
     */
    @Override
    public void downloadJsBundle(String actionId, String i18bVersion, UiInfo uiInfo) {
        String uiId = ConfigUtil.getUiInfos(uiInfo).first;
        if (!TYRCTFileUtil.isRNUIExists(uiId, ConfigUtil.getUiInfos(uiInfo).second, uiInfo.getAppRnVersion())) {
            PanelCallerUtils.updateUi(uiInfo);
        }
        // actionId is used as the product id, and its version is parsed here.
        updateI18n(actionId, version(i18bVersion));
    }

    @Override
    public void updateI18n(String devId, String i18bVersion, long expireTime) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) {
            updateI18n(device.getProductId(), version(i18bVersion));
        }
    }

    /**
     * Example: "12" gives 12, while "" or null gives 0, since parseLong throws
     * NumberFormatException for both.
     */
    private static long version(String i18nVersion) {
        try {
            return Long.parseLong(i18nVersion);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void updateI18n(final String productId, final long i18nTime) {
        // Nothing is started when the stored texts are current.
        if (!PanelCallerUtils.needUpdateI18n(productId, i18nTime)) {
            return;
        }
        final I18nUpdateModel model = PanelCallerUtils.updateI18n(null, productId, i18nTime);
        model.setListener(new I18nUpdateModel.I18nUpdateListener() {
            @Override
            public void onSuccess() {
                PanelCallerUtils.setLangExsitStatus(productId, i18nTime, !PanelCallerUtils.existI18nRegions(productId, i18nTime));
                // Both outcomes free the model once the update answers.
                model.onDestroy();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                model.onDestroy();
            }
        });
    }
}
