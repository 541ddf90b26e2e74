/*
 * Makes sure an RN panel's UI files and i18n strings are present before the chain moves on. If the
 * UI files are missing, onDeal hands the download to a PanelLoadManager and returns
 * DEAL_WAITING_FOR. The manager's loadOverDeal callback then calls deal again with the stored
 * mClickUiInfo, which reruns this check. If the files exist but i18n needs updating, an
 * I18nUpdateModel runs, and its success callback also re-enters deal. "NA" entries stop with an
 * error toast, and other types pass to the next handler.
 */
package com.tuya.smart.panelcaller.check.universalpanel;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panelcaller.check.BaseClickDeal;
import com.tuya.smart.panelcaller.check.PanelCallerUtils;
import com.tuya.smart.panelcaller.manager.PanelLoadManager;
import com.tuya.smart.panelcaller.utils.ConfigUtil;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.global.model.I18nUpdateModel;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

/**
 * Check and download important necessary resources.
 * 1.i18n
 * 2.plug-in
 */
public class RNUniversalDownloadCheck extends BaseClickDeal<UiInfo> {

    /**
     * Created once in init and used by both onDeal and onCancel; its callbacks read mClickUiInfo,
     * so that field must be set before a download starts.
     */
    private PanelLoadManager<PanelLoadManager.OnUiInfoPanelLoadListener> mPanelLoadManager;
    private I18nUpdateModel mI18nUpdateModel;
    private static final String UI_TYPE_NATIVE = "NA";
    /**
     * The last entry given to onDeal, reused by both async callbacks to rerun the check once
     * resources arrive.
     */
    private UiInfo mClickUiInfo;
    private String mPid;
    private long mLangI18NTime;

    private Activity mActivity;

    public RNUniversalDownloadCheck(Activity activity, String pId, long langI18NTime) {
        mActivity = activity;
        mPid = pId;
        mLangI18NTime = langI18NTime;
        init(mActivity);
    }

    private void init(Activity activity) {
        mPanelLoadManager = new PanelLoadManager<>(new PanelLoadManager.OnUiInfoPanelLoadListener() {
            @Override
            public void startDownload(UiInfo uiInfo) {
                PanelCallerUtils.updateUi(uiInfo);
            }

            @Override
            public boolean needDealWhenLoad(String id, Long time, int type) {
                // Accepts every id, time and type, so each load this manager reports is dealt
                // with.
                return true;
            }

            @Override
            public void loadOverDeal() {
                deal(mClickUiInfo);
            }
        }, activity);
    }


    @Override
    public int onDeal(UiInfo uiInfo) {
        // Stored first so that the async callbacks rerun deal with this same entry.
        mClickUiInfo = uiInfo;
        if (uiInfo == null)
            return DEAL_OPEN_ERROR;

        if (TextUtils.equals("RN", uiInfo.getType())) {
            // The ui string is split on "_", so "123_lamp" gives id "123" and name "lamp".
            String uiId = ConfigUtil.getUiInfos(uiInfo).first;
            String uiName = ConfigUtil.getUiInfos(uiInfo).second;
            TYRCTFileUtil.checkRNsUI(uiId);
            // Presence is judged from the id, the name and the entry's app RN version together.
            if (!TYRCTFileUtil.isRNUIExists(uiId, uiName, uiInfo.getAppRnVersion())) {
                //Start downloading UI
                mPanelLoadManager.startDownload(uiInfo, mPid);
                return DEAL_WAITING_FOR;
            } else {
                // When the files exist and no i18n update is needed, control falls through to
                // DEAL_WAITING_NEXT.
                if (PanelCallerUtils.needUpdateI18n(mPid, mLangI18NTime)) {
                    mI18nUpdateModel = PanelCallerUtils.updateI18n(mActivity, mPid, mLangI18NTime);
                    mI18nUpdateModel.setListener(new I18nUpdateModel.I18nUpdateListener() {
                        @Override
                        public void onSuccess() {
                            PanelCallerUtils.setLangExsitStatus(mPid, mLangI18NTime,
                                    !PanelCallerUtils.existI18nRegions(mPid, mLangI18NTime));
                            ProgressUtils.hideLoadingViewFullPage();
                            // Reruns this check with the same entry so that the chain continues
                            // once the strings are in place.
                            deal(mClickUiInfo);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            // On failure the chain is not resumed; only an error tip is shown.
                            ProgressUtils.hideLoadingViewFullPage();
                            NetworkErrorHandler.showErrorTip(mActivity, errorCode, errorMsg);
                        }
                    });
                    return DEAL_WAITING_FOR;
                }
            }
        } else if (TextUtils.equals(UI_TYPE_NATIVE, uiInfo.getType())) {
            // Native panels are not supported on this path, so the chain ends here with
            // DEAL_OPEN_ERROR.
            ToastUtil.shortToast(mActivity.getBaseContext(), "native panel,version not support.");
            return DEAL_OPEN_ERROR;
        }
        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
        // The model exists only if an i18n update was started.
        if (mI18nUpdateModel != null) {
            mI18nUpdateModel.onDestroy();
        }
        mPanelLoadManager.onCancel();
    }
}
