/*
 * Contract for updating by device id, downloading a bundle described by a UiInfo, and refreshing
 * i18n data with a version and an expiry time.
 */
package com.calverex.smart.panelcaller.api;

import androidx.annotation.NonNull;

import com.calverex.smart.sdk.bean.UiInfo;

public interface IPanelSilentUpdateService {
    /**
     * 静默更新插件。
     */
    void silentUpdate(@NonNull String devId);

    /**
     * 下载插件包，支持传入国际化包。
     */
    void downloadJsBundle(String actionId, String i18bVersion, @NonNull UiInfo uiInfo);

    /**
     * 更新国际化信息。
     */
    void updateI18n(String devId, String i18bVersion, long expireTime);
}
