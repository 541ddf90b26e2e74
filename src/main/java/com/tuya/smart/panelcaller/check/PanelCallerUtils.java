/*
 * Prepares and opens device panels. It starts downloads of React Native UI packages and language
 * files, decides whether a product's language file must be fetched again, and records per-language
 * downloaded flags in global preferences. The goto methods copy caller extras into a Bundle, add
 * device, UI path and group keys, and launch the rn_camera_panel, panel_rn or panel_h5 route
 * through UrlRouter. needUpdateI18n reads the same preference keys that setLangExsitStatus writes,
 * so both must build them the same way.
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.panelcaller.event.EventSender;
import com.tuya.smart.panelcaller.utils.ConfigUtil;
import com.tuya.smart.panelcaller.utils.FileUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuyasmart.stencil.global.model.I18nUpdateModel;
import com.tuyasmart.stencil.global.model.TuyaUIDownloadManager;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.StorageUtil;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.io.File;

/**
 * callPanel utils
 */
public final class PanelCallerUtils {

    private PanelCallerUtils() {

    }

    // 设备的国际化文件标识key
    private static final String I18N_DOWNLOADED_ONCE = "i18n_downloaded_";

    /**
     * 下载 RN 面板
     *
     * @param devBean
     * @param i18nTime 国际化文件Version
     * @param uiId     rn uiId
     * @param uiPhase  uiVersion
     */
    public static void updateUi(DeviceBean devBean, long i18nTime, String uiId, String uiPhase) {
        // The third argument is fixed to 1 here, as is the first argument in the UiInfo overload.
        TuyaUIDownloadManager.getInstance().
                startDownloader(devBean, i18nTime, 1, uiId, uiPhase);
    }

    /**
     * updateUi
     *
     * @param uiInfo
     */
    public static void updateUi(UiInfo uiInfo) {
        if (uiInfo == null) {
            return;
        }
        // ConfigUtil's pair holds the UI id first and the UI phase second; the pair is computed
        // twice, once for each field.
        String uiId = ConfigUtil.getUiInfos(uiInfo).first;
        String uiPhase = ConfigUtil.getUiInfos(uiInfo).second;

        String appRnVersion = uiInfo.getAppRnVersion();
        String type = uiInfo.getType();
        String phase = uiInfo.getPhase();

        TuyaUIDownloadManager.getInstance().startDownloader(
                1,
                uiId,
                uiPhase,
                appRnVersion,
                type,
                phase);
    }


    /**
     * 更新多语言资源
     */
    public static I18nUpdateModel updateI18n(Activity activity, String productId, long i18nTime) {
        I18nUpdateModel i18nUpdate = new I18nUpdateModel();
        i18nUpdate.updateI18nFromServer(productId, i18nTime);
        return i18nUpdate;
    }

    /**
     * 判断需不需要下载国际化文件资源
     *
     * @return 是否需要 update 多语言
     */
    public static boolean needUpdateI18n(String productId, long i18nTime) {
        // An empty product id is logged and treated as needing no download.
        if (TextUtils.isEmpty(productId)) {
            L.e(PanelCallerUtils.class.getSimpleName(), "-- ProductId is Null!! : " + productId);
            return false;
        }
        // A non-positive i18nTime means no download, and a missing file for this product and time
        // means a download is needed. An existing file needs a download only when it lacks the
        // current language and the downloaded flag is not set. Example: file present, language
        // missing and flag false gives true; with the flag set to true it gives false.
        if (i18nTime > 0) {
            if (TYRCTFileUtil.isI18nExists(productId, i18nTime)) {
                boolean isRegionExist = existI18nRegions(productId, i18nTime);
                boolean isExist = getLangExsitStatus(productId, i18nTime);

                //多语言文件是否包含当前语言或已下载过
                return !isRegionExist && !isExist;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断需不需要下载国际化文件资源
     *
     * @return 是否需要 update 多语言
     */
    public static boolean needUpdateI18n(DeviceBean devBean) {
        if (devBean == null || TextUtils.isEmpty(devBean.getProductId())) {
            L.e(PanelCallerUtils.class.getSimpleName(), "--DeviceBean or ProductId is Null!!---devBean: " + devBean);
            return false;
        }
        // Uses the same rules as the productId overload, with the bean's product id and i18nTime;
        // a null bean or empty product id is logged and returns false.
        long version = devBean.getI18nTime();
        if (version > 0) {
            if (TYRCTFileUtil.isI18nExists(devBean.getProductId(), version)) {
                boolean isRegionExist = existI18nRegions(devBean);
                boolean isExist = getLangExsitStatus(devBean);

                //多语言文件是否包含当前语言或已下载过
                return !isRegionExist && !isExist;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }


    /**
     * 判断是否多语言下载过
     *
     * @param devBean
     * @return 是否下载过多语言
     */
    private static boolean getLangExsitStatus(DeviceBean devBean) {
        // The key is the Base64 MD5 of the prefix, product id and i18nTime, with the current app
        // language appended unhashed. Each product, language file version and language therefore
        // has its own flag, and switching language reads a different one.
        return PreferencesGlobalUtil.getBoolean(
                MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + devBean.getProductId() + devBean.getI18nTime()) +
                        TuyaUtil.getLang(MicroContext.getApplication()));
    }

    /**
     * 判断是否多语言下载过
     *
     * @return 是否下载过多语言
     */
    private static boolean getLangExsitStatus(String productId, long i18nTime) {
        return PreferencesGlobalUtil.getBoolean(
                MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + productId + i18nTime) +
                        TuyaUtil.getLang(MicroContext.getApplication()));
    }

    /**
     * 多语言是否下载标志
     */
    public static void setLangExsitStatus(DeviceBean devBean, boolean isDownload) {
        // Must build the key exactly as getLangExsitStatus does, or the flag written here is never
        // read back.
        PreferencesGlobalUtil.set(
                MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + devBean.getProductId() + devBean.getI18nTime()) +
                        TuyaUtil.getLang(MicroContext.getApplication()), isDownload);
    }

    /**
     * 多语言是否下载标志
     */
    public static void setLangExsitStatus(String productId, long i18nTime, boolean isDownload) {
        PreferencesGlobalUtil.set(
                MD5Util.md5AsBase64(I18N_DOWNLOADED_ONCE + productId + i18nTime) +
                        TuyaUtil.getLang(MicroContext.getApplication()), isDownload);
    }


    /**
     * 判断多语言文件是否包含当前语言
     *
     * @param bean
     * @return 多语言文件是否包含当前语言
     */
    public static boolean existI18nRegions(DeviceBean bean) {
        // There is no null check here, so the bean must be non-null, as needUpdateI18n ensures
        // before calling it.
        String fileName = TYRCTFileUtil.getI18nFileName(bean.getProductId(), bean.getI18nTime());
        return FileUtil.isLangJsonRegionExists(fileName, TuyaUtil.getLang(MicroContext.getApplication()));
    }

    /**
     * 判断多语言文件是否包含当前语言
     *
     * @return 多语言文件是否包含当前语言
     */
    public static boolean existI18nRegions(String productId, long i18nTime) {
        String fileName = TYRCTFileUtil.getI18nFileName(productId, i18nTime);
        return FileUtil.isLangJsonRegionExists(fileName, TuyaUtil.getLang(MicroContext.getApplication()));
    }

    /**
     * 打开 ty react native 设备 panel
     */
    public static void gotoRNActivity(Activity activity,
                                      DeviceBean devBean,
                                      long groupId,
                                      String uiId,
                                      String uiPhase,
                                      boolean isSplit,
                                      Bundle extras) {
        // The panel-open event is sent first, before the home check below can return early.
        EventSender.notifyPanelOpen(devBean.getDevId(), groupId);
        Bundle bundle = new Bundle();
        // Caller extras go in first so the fixed keys written after them replace any extras with
        // the same names.
        if (extras != null) {
            bundle.putAll(extras);
        }
        // Both gwId and devId carry the device id.
        bundle.putString("gwId", devBean.getDevId());
        bundle.putString("devId", devBean.getDevId());
        String uiPath = TYRCTFileUtil.generateRNFileDirName(uiId, uiPhase, devBean.getAppRnVersion());
        bundle.putString("uiPath", uiPath);
        bundle.putBoolean("share", devBean.getIsShare());
        bundle.putBoolean("is_split", isSplit);
        bundle.putString("uiid", uiId);
        bundle.putString("uiVERSION", uiPhase);

        if (devBean.isBluetooth()) {
            bundle.putString("ble_address", devBean.getUuid());
        }
        // A groupId of -1 marks a panel opened without a group, and then extra_group_id is left
        // out.
        if (-1L != groupId) {
            bundle.putLong("extra_group_id", groupId);
        }

        AbsFamilyService familyService = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // With no current home (id 0) the method returns here and no panel route runs.
        if (familyService.getCurrentHomeId() == 0) return;
        ITuyaHome home = TuyaHomeSdk.newHomeInstance(familyService.getCurrentHomeId());
        // Only the first mesh of the current home is passed on as meshId.
        if (home.getHomeBean() != null && home.getHomeBean().getMeshList() != null && !home.getHomeBean().getMeshList().isEmpty()) {
            String meshId = home.getHomeBean().getMeshList().get(0).getMeshId();
            bundle.putString("meshId", meshId);
        }

        // Camera devices go to the camera RN route with needCamera set; all other devices go to
        // panel_rn.
        if (isIPC(devBean)) {
            // ty react native IPC panel
            bundle.putBoolean("needCamera", true);
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "rn_camera_panel").putExtras(bundle));
        } else {
            //ty react native panel
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "panel_rn").putExtras(bundle));
        }

    }

    public static void gotoUniversalRNActivity(Activity activity,
                                               String productId, long i18nTime, UiInfo uiInfo,
                                               Bundle extras) {
        // The raw Pair is cast back to strings, with the UI id first and the UI phase second.
        Pair uiInfos = ConfigUtil.getUiInfos(uiInfo);
        String uiId = (String) uiInfos.first;
        String uiPhase = (String) uiInfos.second;
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        String uiPath = TYRCTFileUtil.generateRNFileDirName(uiId, uiPhase, uiInfo.getAppRnVersion());
        bundle.putString("uiPath", uiPath);
        bundle.putString("uiid", uiId);
        bundle.putString("uiVERSION", uiPhase);
        // The whole UiInfo is serialized to JSON with fastjson so the panel receives it as one
        // string, together with the product id and language timestamp but no device id.
        bundle.putString("uiInfo", JSON.toJSONString(uiInfo));
        bundle.putString("productId", productId);
        //lang timeStamp
        bundle.putLong("lang_timestamp", i18nTime);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panel_rn").putExtras(bundle));
    }

    private static boolean isIPC(DeviceBean devBean) {
        CameraRCTPackageCallerService cameraRCTPackageCallerService = (CameraRCTPackageCallerService) MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        // Returns false when the camera service is not registered.
        return cameraRCTPackageCallerService != null && cameraRCTPackageCallerService.isIPCCategory(devBean.devId);
    }

    public static void gotoH5Activity(Activity activity,
                                      DeviceBean devBean,
                                      long groupId) {
        EventSender.notifyPanelOpen(devBean.getDevId(), groupId);
        String gwId = devBean.getDevId();
        Bundle bundle = new Bundle();
        bundle.putString("Title", devBean.getName());
        bundle.putBoolean("Refresh", false);
        bundle.putBoolean("Toolbar", true);

        bundle.putBoolean("from_pannel", true);
        bundle.putString("gwId", gwId);
        bundle.putString("devId", gwId);
        bundle.putString("version", devBean.getVerSw());
        bundle.putBoolean("supportGroup", devBean.isSupportGroup());
        bundle.putString("productId", devBean.getProductId());
        bundle.putBoolean("share", devBean.getIsShare());

        StringBuilder h5Url = new StringBuilder();
        h5Url.append("file://");
        h5Url.append(StorageUtil.getTuyaDeletableCacheDirectory());
        h5Url.append("/h5/")
                .append(devBean.getUi())
                .append(File.separator).append("index.html");

        bundle.putString("Uri", h5Url.toString());


        // As in gotoRNActivity, a groupId of -1 leaves out extra_group_id.
        if (-1L != groupId) {
            bundle.putLong("extra_group_id", groupId);
        }

        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panel_h5").putExtras(bundle));
    }

}
