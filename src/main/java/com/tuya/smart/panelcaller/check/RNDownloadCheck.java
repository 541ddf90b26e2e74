/*
 * Makes sure an RN panel's files and translations are present before the panel opens, and rejects
 * native panels. For RN devices it fails and starts an update check when the RN-found flag is
 * false. It creates the split base context when the split flag is set, and hands missing files to
 * PanelLoadManager. When the files exist but translations need refreshing, it starts an
 * I18nUpdateModel request. Both asynchronous paths call deal again with mClickBeanCache, and once
 * nothing is left to do the pass returns DEAL_WAITING_NEXT.
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panelcaller.manager.PanelLoadManager;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.upgrade.TYRCTUpdateUtil;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.global.model.I18nUpdateModel;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

public class RNDownloadCheck extends BaseClickDeal<DeviceBean> {

    private static final String UI_TYPE_NATIVE = "NA";
    private Activity mActivity;
    private long mGroupId = -1;
    private I18nUpdateModel mI18nUpdateModel;

    private PanelLoadManager mPanelLoadManager;
    /**
     * Holds the device from the latest onDeal, so listener callbacks match and re-run against the
     * tapped device.
     */
    private DeviceBean mClickBeanCache;

    public RNDownloadCheck(Activity activity) {
        mActivity = activity;
        init(activity);
    }

    public RNDownloadCheck(Activity activity, long groupId) {
        this(activity);
        mGroupId = groupId;
    }

    private void init(Activity activity) {
        // needDealWhenLoad filters load events down to this tap, and loadOverDeal re-runs the
        // chain. startDownload passes the field mGroupId rather than its groupId argument.
        mPanelLoadManager = new PanelLoadManager<DeviceBean>(new PanelLoadManager.OnPanelLoadListener<DeviceBean>() {
            @Override
            public boolean needDealWhenLoad(String identifyId, Long groupId, int type) {
                return panelDownloadPreDeal(identifyId, groupId, type);
            }

            @Override
            public void loadOverDeal() {
                deal(mClickBeanCache);
            }

            @Override
            public void startDownload(DeviceBean bean, long groupId, String uiId, String uiVersion) {
                PanelCallerUtils.updateUi(bean, mGroupId, uiId, uiVersion);
            }

        }, activity);
    }

    @Override
    public int onDeal(final DeviceBean device) {
        mClickBeanCache = device;
        DeviceBean data = device;
        UiInfo uiInfo = data.getProductBean() != null ? data.getProductBean().getUiInfo() : null;
        if (uiInfo == null){
            return DEAL_OPEN_ERROR;
        }
        if (TextUtils.equals("RN", uiInfo.getType())){
            ProductBean productBean = data.getProductBean();
            // When RN was not found, an update check starts and this tap fails.
            if (!data.getRnFind()) {
                TYRCTUpdateUtil.getInstance(mActivity).check();
                return DEAL_OPEN_ERROR;
            }
            String[] uiStrings = productBean.getUiInfo().getUi().split("_");
            final String uiId = uiStrings[0];
            final String uiVersion = uiStrings[1];
            //校验
            TYRCTFileUtil.checkRNsUI(uiId);

            // Unlike the other two checks, this split test ignores the RN debug preference.
            boolean isSplitBundle = PreferencesGlobalUtil.getBoolean(uiId + uiInfo.getPhase() + "split");
            if (isSplitBundle) {
                PanelSplitCallerService panelSplitCallerService = (PanelSplitCallerService) MicroServiceManager.getInstance().
                        findServiceByInterface(PanelSplitCallerService.class.getName());
                panelSplitCallerService.createBaseReactContext();
            }

            // Chooses the split or the full file-existence test by the flag. Both tests are keyed
            // by uiId, uiVersion and the app RN version.
            if (isSplitBundle ? !TYRCTFileUtil.isRNSplitUIExists(uiId, uiVersion, device.getAppRnVersion()) : !TYRCTFileUtil.isRNUIExists(uiId, uiVersion, device.getAppRnVersion())) {
                mPanelLoadManager.startDownload(device, mGroupId, uiId, uiVersion);
                return DEAL_WAITING_FOR;
            } else {
                // If the files exist and no translation update is needed, control falls through to
                // DEAL_WAITING_NEXT.
                if (PanelCallerUtils.needUpdateI18n(data)) {
                    mI18nUpdateModel = PanelCallerUtils.updateI18n(mActivity, data.getProductId(), data.getI18nTime());
                    mI18nUpdateModel.setListener(new I18nUpdateModel.I18nUpdateListener() {
                        @Override
                        public void onSuccess() {
                            PanelCallerUtils.setLangExsitStatus(device, !PanelCallerUtils.existI18nRegions(device));
                            ProgressUtils.hideLoadingViewFullPage();
                            deal(mClickBeanCache);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMsg) {
                            ProgressUtils.hideLoadingViewFullPage();
                            NetworkErrorHandler.showErrorTip(mActivity, errorCode, errorMsg);
                        }
                    });
                    return DEAL_WAITING_FOR;
                }
            }
        } else if (TextUtils.equals(UI_TYPE_NATIVE, uiInfo.getType())) {
            ToastUtil.shortToast(mActivity.getBaseContext(), "native panel,version not support.");
            return DEAL_OPEN_ERROR;
        }

        return DEAL_WAITING_NEXT;
    }

    @Override
    public void onCancel() {
        // The model exists only after a translation update has started.
        if (null != mI18nUpdateModel) {
            mI18nUpdateModel.onDestroy();
        }
        mPanelLoadManager.onCancel();
    }

    private boolean panelDownloadPreDeal(String id, Long groupId, int type) {
        // Type 1 matches the event id against the cached device id. Any other type compares the
        // boxed group id by value with mGroupId.
        return type == 1 ? id.equals(mClickBeanCache.getDevId()) : groupId.equals(mGroupId);
    }
}
