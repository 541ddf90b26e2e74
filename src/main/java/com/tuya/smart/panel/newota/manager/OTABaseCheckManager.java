/*
 * check builds an OTA handle for the device, asks once for its module list, releases the handle
 * and maps the list to a CheckStatusEnum through OTACheckUtils. autoCheck wraps check to drop the
 * NO_NEW_VERSION result. The two-argument autoCheck wraps that again: for a READY, online device
 * it shows showUpgradeInfoDialog and, on accept, routes to the firmware page with the device id.
 * Each step reports through ICheckResult by chaining anonymous results, and in the two-argument
 * form errors and declines end silently.
 */
package com.tuya.smart.panel.newota.manager;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.newota.OtaModuleRouter;
import com.tuya.smart.panel.newota.utils.OTACheckUtils;
import com.tuya.smart.panel.ota.enums.OTACheckStatusEnum;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/**
 * Asks the cloud for the firmware state of a device's modules and sums it up: no new version,
 * ready to upgrade, upgrading, or waiting for a sleeping device to wake.
 */
public class OTABaseCheckManager {

    /**
     * Sums up the whole device, not one module. toStatus maps a null list, or any status it does
     * not name, to NO_NEW_VERSION.
     */
    public enum CheckStatusEnum {
        NO_NEW_VERSION,
        READY,
        UPDATING,
        WAIT_FOR_WAKING
    }

    public interface ICheckResult {
        void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, CheckStatusEnum mode);

        void onError(String errorCode, String errorMsg);
    }

    /**
     * Reports the state of every module whatever it is; the caller opens the firmware page.
     */
    public static void check(Context context, String devId, final ICheckResult result) {
        // A device missing from the SDK cache gets no handle, so the error is reported at once and
        // no request is made.
        final ITuyaOta tuyaOta = newOtaInstance(devId);
        if (tuyaOta == null) {
            result.onError("DEVICE_NOT_FOUND", context.getString(R.string.fail));
            return;
        }
        tuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                // The handle serves this one request, so it is released before the result is
                // passed on, both on success and on failure.
                tuyaOta.onDestroy();
                result.onSuccess(upgradeInfoBeans, toStatus(upgradeInfoBeans));
            }

            @Override
            public void onFailure(String code, String error) {
                tuyaOta.onDestroy();
                result.onError(code, error);
            }
        });
    }

    /**
     * The check a panel runs when it opens: the result is reported only when there is something
     * to say (a new version, an upgrade running, a device to wake).
     */
    public static void autoCheck(Context context, String devId, final ICheckResult result) {
        check(context, devId, new ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, CheckStatusEnum mode) {
                // NO_NEW_VERSION stops here with no callback at all, so the caller hears nothing
                // when the firmware is current. Errors still pass through.
                if (mode != CheckStatusEnum.NO_NEW_VERSION) {
                    result.onSuccess(upgradeInfoBeans, mode);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                result.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The panel-open check that also offers a ready upgrade of an online device and opens the
     * firmware page when the user accepts it.
     */
    public static void autoCheck(final Context context, final String devId) {
        autoCheck(context, devId, new ICheckResult() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, CheckStatusEnum mode) {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                // Only READY offers the dialog; UPDATING and WAIT_FOR_WAKING are dropped here.
                // Boolean.TRUE.equals treats a null online flag as offline without unboxing it.
                if (mode == CheckStatusEnum.READY && deviceBean != null && Boolean.TRUE.equals(deviceBean.getIsOnline())) {
                    showUpgradeInfoDialog(context, devId, upgradeInfoBeans, new ICheckResult() {
                        @Override
                        public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans, CheckStatusEnum mode) {
                            // Accepting routes by URL to ACTIVITY_UPDATE_OTA with the device id
                            // under DEVICE_ID, the same key OtaModuleApp.route reads.
                            Bundle bundle = new Bundle();
                            bundle.putString(OtaModuleRouter.DEVICE_ID, devId);
                            UrlBuilder urlBuilder = new UrlBuilder(context, OtaModuleRouter.ACTIVITY_UPDATE_OTA);
                            urlBuilder.putExtras(bundle);
                            UrlRouter.execute(urlBuilder);
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                        }
                    });
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Shows the versions on offer; accepting reports READY, declining reports an error.
     */
    public static void showUpgradeInfoDialog(Context context, String devId, final List<UpgradeInfoBean> upgradeInfoBeans,
                                             final ICheckResult result) {
        StringBuilder message = new StringBuilder();
        // Only modules with a new version (status 1) are listed, one per line: the version, then a
        // space and the description when there is one.
        for (UpgradeInfoBean bean : upgradeInfoBeans) {
            if (bean != null && bean.getUpgradeStatus() == 1) {
                // A newline goes before every entry but the first, so the message has no trailing
                // newline.
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(bean.getVersion());
                if (bean.getDesc() != null) {
                    message.append(' ').append(bean.getDesc());
                }
            }
        }
        // The helper takes the confirm text before the cancel text.
        FamilyDialogUtils.showConfirmAndCancelDialog(context, context.getString(R.string.firmware_has_update_title),
                message.toString(), context.getString(R.string.firmware_upgrade_now),
                context.getString(R.string.cancel), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        result.onSuccess(upgradeInfoBeans, CheckStatusEnum.READY);
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        // Declining is reported as an error with code CANCEL and an empty message,
                        // so callers tell it apart from a failed check by the code.
                        result.onError("CANCEL", "");
                        return true;
                    }
                });
    }

    private static ITuyaOta newOtaInstance(String devId) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return null;
        }
        // A Zigbee sub-device gets its OTA handle from its mesh id and node id together with the
        // device id. Every other device uses the device id alone.
        if (deviceBean.isZigBeeSubDev()) {
            return TuyaHomeSdk.newOTAInstance(deviceBean.getMeshId(), devId, deviceBean.getNodeId());
        }
        return TuyaHomeSdk.newOTAInstance(devId);
    }

    private static CheckStatusEnum toStatus(List<UpgradeInfoBean> upgradeInfoBeans) {
        // A null list skips OTACheckUtils and falls through to NO_NEW_VERSION.
        OTACheckStatusEnum status = upgradeInfoBeans == null ? null : OTACheckUtils.getOTACheck(upgradeInfoBeans);
        if (status == OTACheckStatusEnum.READY) {
            return CheckStatusEnum.READY;
        } else if (status == OTACheckStatusEnum.UPDATING) {
            return CheckStatusEnum.UPDATING;
        } else if (status == OTACheckStatusEnum.WAIT_FOR_WAKING) {
            return CheckStatusEnum.WAIT_FOR_WAKING;
        }
        return CheckStatusEnum.NO_NEW_VERSION;
    }
}
