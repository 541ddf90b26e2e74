/*
 * Handles H5 panels. It opens the web panel when its files exist locally, and otherwise downloads
 * them through PanelLoadManager. When loading ends, the chain re-runs with the cached device. The
 * UI type is not checked here; the device's ui string is split as id_version.
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;

import com.tuya.smart.panelcaller.manager.PanelLoadManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;
import com.tuyasmart.stencil.utils.WebViewUtils;

public class UITypeH5Check extends BaseClickDeal<DeviceBean> {
    private Activity mActivity;
    private long mGroupId = -1;

    private PanelLoadManager mPanelLoadManager;
    /**
     * Set on every onDeal so the listener callbacks match and re-run against the latest tapped
     * device.
     */
    private DeviceBean mClickBeanCache;

    public UITypeH5Check(Activity activity) {
        mActivity = activity;
        init(activity);
    }

    public UITypeH5Check(Activity activity, long groupId) {
        this(activity);
        mGroupId = groupId;
    }

    private void init(Activity activity) {
        mPanelLoadManager = new PanelLoadManager<DeviceBean>(new PanelLoadManager.OnPanelLoadListener<DeviceBean>() {
            @Override
            public boolean needDealWhenLoad(String identifyId, Long groupId, int type) {
                // Only load events for the cached device's id re-enter the chain; the group id and
                // type are ignored.
                return mClickBeanCache.getDevId().equals(identifyId);
            }

            @Override
            public void loadOverDeal() {
                deal(mClickBeanCache);
            }

            @Override
            public void startDownload(DeviceBean bean, long groupId, String uiId, String uiVersion) {
                // Unlike RNDownloadCheck, this passes the groupId argument it receives.
                PanelCallerUtils.updateUi(bean, groupId, uiId, uiVersion);
            }

        }, activity);
    }

    @Override
    public int onDeal(DeviceBean data) {
        mClickBeanCache = data;
        final String ui = data.getUi();
        String[] uiStrings = ui.split("_");
        final String uiId = uiStrings[0];
        final String uiVersion = uiStrings[1];

        TYRCTFileUtil.checkTheUi(ui, false);
        // Existence is tested on the full ui string, not the split id and version.
        if (WebViewUtils.isH5UIExists(ui)) {
            PanelCallerUtils.gotoH5Activity(mActivity, data, mGroupId);
        } else {
            mPanelLoadManager.startDownload(data, mGroupId, uiId, uiVersion);
            return DEAL_WAITING_FOR;
        }
        // Reached only after the H5 activity is started, so the chain stops here.
        return DEAL_OVER_OPEN_PANEL;
    }

    @Override
    public void onCancel() {
        mPanelLoadManager.onCancel();
    }

}
