/*
 * Fetches a panel's file map ({name: content}) from the cloud and writes each entry under a folder
 * chosen by ui type. It reports through the SDK event bus: a PROGRESS event for each file written,
 * then one DONE or FAILED event. Both startDownloader overloads lead into download. The first
 * takes uiType and phase from the product's ui info, or from the device's own fields when that
 * info is missing; the second takes them as given. Events carry id, groupId and type so that
 * listeners can match them to the panel they wait on.
 */
package com.tuyasmart.stencil.global.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Downloads a panel's files (RN bundle or H5 page) from the cloud into the folder that
 * TYRCTFileUtil names, and tells the waiting panel loaders through the event bus: a
 * {@link UIDownloadEvent} for each file written, then one that says done or failed.
 */
public final class TuyaUIDownloadManager {

    private static final TuyaUIDownloadManager INSTANCE = new TuyaUIDownloadManager();

    /**
     * One Business serves every download made through the singleton.
     */
    private final Business mBusiness = new Business();

    public static TuyaUIDownloadManager getInstance() {
        return INSTANCE;
    }

    private TuyaUIDownloadManager() {
    }

    /**
     * A device's (or a group's stand-in device's) panel; the events carry its id, groupId and type.
     */
    public void startDownloader(DeviceBean devBean, long groupId, int type, String uiId, String uiPhase) {
        // The product's UiInfo wins over the device's own uiType and uiPhase, but only when both
        // the product bean and its UiInfo exist.
        UiInfo uiInfo = devBean.getProductBean() != null ? devBean.getProductBean().getUiInfo() : null;
        String uiType = uiInfo != null ? uiInfo.getType() : devBean.getUiType();
        String phase = uiInfo != null ? uiInfo.getPhase() : devBean.getUiPhase();
        download(devBean.getDevId(), groupId, type, uiId, uiPhase, devBean.getAppRnVersion(), uiType, phase);
    }

    /**
     * A universal panel, known by its ui only; the events carry the ui id.
     */
    public void startDownloader(int type, String uiId, String uiPhase, String appRnVersion, String uiType, String phase) {
        // The ui id doubles as the event id and groupId is -1, so listeners of universal panels
        // match events by ui id.
        download(uiId, -1, type, uiId, uiPhase, appRnVersion, uiType, phase);
    }

    private void download(final String id, final long groupId, final int type, final String uiId, final String uiVersion,
                          final String appRnVersion, final String uiType, final String phase) {
        ApiParams params = new ApiParams("tuya.m.ui.download", "1.0");
        params.putPostData("uiId", uiId);
        // uiPhase is sent as uiVersion and also becomes part of the folder name below.
        params.putPostData("uiVersion", uiVersion);
        params.putPostData("appRnVersion", appRnVersion);
        params.putPostData("type", uiType);
        mBusiness.asyncRequest(params, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                post(new UIDownloadEvent(id, groupId, type, UIDownloadEvent.FAILED, 0, bizResponse.getErrorCode(), bizResponse.getErrorMsg()));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                JSONObject files = result == null ? null : result.getJSONObject("files");
                if (files == null || files.isEmpty()) {
                    post(new UIDownloadEvent(id, groupId, type, UIDownloadEvent.FAILED, 0, "UI_NOT_FOUND", "the panel has no files"));
                    return;
                }
                // RN panels go to a folder named from uiId, uiVersion and appRnVersion; any other
                // type, H5 included, goes to uiId_uiVersion, so uiId abc with version 1.0 gives
                // abc_1.0.
                String dir = TextUtils.equals("RN", uiType)
                        ? TYRCTFileUtil.rnUIStoragePath(TYRCTFileUtil.generateRNFileDirName(uiId, uiVersion, appRnVersion))
                        : TYRCTFileUtil.h5UIStoragePath(uiId + "_" + uiVersion);
                int written = 0;
                for (Map.Entry<String, Object> file : files.entrySet()) {
                    File target = new File(dir, file.getKey());
                    // Skips any entry whose absolute path does not begin with dir followed by a
                    // separator, and posts no event for it; an empty key, for example, names dir
                    // itself and is skipped.
                    if (!target.getAbsolutePath().startsWith(new File(dir).getAbsolutePath() + File.separator)) {
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(target)) {
                        out.write(String.valueOf(file.getValue()).getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        // The first failed write deletes the whole folder, so no half-written
                        // panel is left behind, and a FAILED event ends the download.
                        TYRCTFileUtil.deleteFile(new File(dir));
                        post(new UIDownloadEvent(id, groupId, type, UIDownloadEvent.FAILED, 0, "FILE_WRITE_ERROR", e.getMessage()));
                        return;
                    }
                    written++;
                    // Percent by integer division over all entries: with 3 files it posts 33, 66
                    // and 100. Skipped entries count in files.size() but not in written, so
                    // progress can stay below 100 until DONE.
                    post(new UIDownloadEvent(id, groupId, type, UIDownloadEvent.PROGRESS, written * 100 / files.size(), null, null));
                }
                // A split bundle is opened on the shared base bundle; the cloud says which kind it is.
                PreferencesGlobalUtil.set(uiId + phase + "split", result.getBooleanValue("split"));
                // DONE is posted only after the split flag is stored, so a loader that reacts to
                // it can read that flag; DONE always reports 100.
                post(new UIDownloadEvent(id, groupId, type, UIDownloadEvent.DONE, 100, null, null));
            }
        });
    }

    private static void post(UIDownloadEvent event) {
        // Every event of this class goes out through this one call.
        TuyaSdk.getEventBus().post(event);
    }

    /**
     * How a download goes: progress in percent, then done or failed (with the cloud's error).
     */
    public static class UIDownloadEvent {
        /**
         * Each download posts zero or more PROGRESS events, then exactly one DONE or FAILED event.
         */
        public static final int PROGRESS = 0;
        public static final int DONE = 1;
        public static final int FAILED = 2;

        public final String id;
        public final long groupId;
        public final int type;
        public final int state;
        /**
         * Percent from 0 to 100; FAILED events carry 0.
         */
        public final int progress;
        /**
         * Set only on FAILED, to the cloud's code, UI_NOT_FOUND or FILE_WRITE_ERROR; null
         * otherwise.
         */
        public final String errorCode;
        public final String errorMsg;

        public UIDownloadEvent(String id, long groupId, int type, int state, int progress, String errorCode, String errorMsg) {
            this.id = id;
            this.groupId = groupId;
            this.type = type;
            this.state = state;
            this.progress = progress;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
