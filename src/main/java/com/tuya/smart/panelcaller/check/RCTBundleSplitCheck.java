/*
 * Decides whether a tapped RN panel opens through the split-bundle path, and prepares that path in
 * up to three asynchronous stages before the next check runs. onDeal passes non-RN panels on, and
 * also passes them on when the per-UI split flag is off or the RN debug flag is on. Otherwise it
 * asks the split caller service to enable the split server; create then links the panel's storage
 * path and runs the enable check a second time. Each stage's callback sets one field and calls
 * deal again, so the same instance re-enters and skips the stages already done.
 */
package com.tuya.smart.panelcaller.check;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.panelsplitcaller.api.EnableSplitCallback;
import com.tuya.smart.panelsplitcaller.api.PanelSplitCallerService;
import com.tuya.smart.panelsplitcaller.api.SymlinkCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;
import com.tuyasmart.stencil.utils.TYRCTFileUtil;

import java.util.HashMap;
import java.util.Map;

public class RCTBundleSplitCheck extends BaseClickDeal<DeviceBean> {

    /**
     * Used only to get a context for the error toast shown when linking fails.
     */
    private Activity mActivity;
    private boolean isCreated = false;
    /**
     * Tri-state: null means linking has not been tried, and true or false holds the result
     * reported by SymlinkCallback.
     */
    private Boolean mIsLinkSuccess;
    private Boolean mPreloadDone;
    public static final String TYRCT_IS_RN_DEBUG = "tyrct_is_rn_debug";

    public RCTBundleSplitCheck(Activity activity) {
        mActivity = activity;
    }

    @Override
    public int onDeal(final DeviceBean data) {
        ProductBean productBean = data.getProductBean();
        UiInfo uiInfo = productBean != null ? productBean.getUiInfo() : null;
        if (uiInfo == null){
            return DEAL_OPEN_ERROR;
        }
        if (!TextUtils.equals("RN", uiInfo.getType())){
            return DEAL_WAITING_NEXT;
        }
        // The ui string must hold at least one '_' and splits as id_version, so "abc_12" gives
        // uiId "abc" and uiVersion "12".
        final String[] uiStrings = data.getProductBean().getUiInfo().getUi().split("_");
        final String uiId = uiStrings[0];
        final String uiVersion = uiStrings[1];
        // The key is uiId + phase + "split", so uiId "abc" with phase "release" reads
        // "abcreleasesplit". The debug flag defaults to false.
        boolean canDeal = PreferencesGlobalUtil.getBoolean(uiId + uiInfo.getPhase() + "split") && !PreferencesUtil.getBoolean(TYRCT_IS_RN_DEBUG, false);
        if (!canDeal) {
            return DEAL_WAITING_NEXT;
        }

        PanelSplitCallerService panelSplitCallerService = (PanelSplitCallerService) MicroServiceManager.getInstance().
                findServiceByInterface(PanelSplitCallerService.class.getName());
        // Stays false until the first enable callback runs. That callback calls deal again, so
        // only the re-entered pass reaches create.
        if (isCreated) {
            return create(data, uiId, uiVersion, panelSplitCallerService);
        } else {
            panelSplitCallerService.checkEnableRunSplitServer(new EnableSplitCallback() {
                @Override
                public void onSuccess() {
                    isCreated = true;
                    deal(data);
                }
            });
        }

        // Returned while the enable callback is pending; the chain waits until that callback calls
        // deal.
        return DEAL_WAITING_FOR;
    }

    private int create(final DeviceBean data, final String uiId, final String uiVersion, PanelSplitCallerService panelSplitCallerService) {
        // The link target is built from the ui id, the ui version and the device's app RN version.
        if (null == mIsLinkSuccess) {
            panelSplitCallerService.linkCurrentPath(TYRCTFileUtil
                    .rnUIStoragePath(TYRCTFileUtil.generateRNFileDirName(uiId, uiVersion, data.getAppRnVersion())), new SymlinkCallback() {
                @Override
                public void onSuccess() {
                    mIsLinkSuccess = true;
                    deal(data);
                }

                @Override
                public void onFailed(int ex) {
                    // The failure is recorded before deal is called, so the re-entered pass takes
                    // the error branch and shows the toast.
                    mIsLinkSuccess = false;
                    Map<String, String> map = new HashMap<>();
                    map.put("uiId", uiId + "");
                    map.put("uiVersion", uiVersion + "");
                    map.put("rnVersion", data.getAppRnVersion());
                    map.put("dId", data.getDevId());
                    map.put("pId", data.getProductId());
                    map.put("errorCode", ex + "");
                    StatService service = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
                    if (null != service) {
                        // Reports a statistics event with the ids, versions and error code, but
                        // only if the statistics service is found.
                        service.event("4A2U4ymHncOgG3fCxLTNN", map);
                    }
                    deal(data);
                }
            });
        } else {
            if (mIsLinkSuccess) {
                // A second enable check runs after a successful link. Once mPreloadDone is set,
                // later passes go on to the next check.
                if (null == mPreloadDone) {
                    panelSplitCallerService.checkEnableRunSplitServer(new EnableSplitCallback() {
                        @Override
                        public void onSuccess() {
                            mPreloadDone = true;
                            deal(data);
                        }
                    });
                } else {
                    return DEAL_WAITING_NEXT;
                }
            } else {
                ToastUtil.shortToast(mActivity.getBaseContext(), "split bundle no support");
                return DEAL_OPEN_ERROR;
            }
        }

        // Returned while the link or the second enable callback is pending.
        return DEAL_WAITING_FOR;
    }

    @Override
    public void onCancel() {
    }
}
