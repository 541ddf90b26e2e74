package com.tuya.smart.panelcaller.manager;

import android.app.Activity;

import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.panelcaller.R;
import com.tuya.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.UiInfo;
import com.tuyasmart.stencil.global.model.TuyaUIDownloadManager.UIDownloadEvent;

/**
 * Runs one panel download for a check step: shows the load progress, follows the download events
 * of the panel that the step waits for, and hands the step back its turn (loadOverDeal) once the
 * files are there. Cancelling the progress dialog or the step stops the wait.
 */
public class PanelLoadManager<T> {

    public interface BaseLoadListener {
        /**
         * Whether a download event (device or ui id, group id, type) is the one this step waits for.
         */
        boolean needDealWhenLoad(String identifyId, Long groupId, int type);

        void loadOverDeal();
    }

    public interface OnPanelLoadListener<T> extends BaseLoadListener {
        void startDownload(T bean, long groupId, String uiId, String uiVersion);
    }

    public interface OnUiInfoPanelLoadListener extends BaseLoadListener {
        void startDownload(UiInfo uiInfo);
    }

    private final BaseLoadListener mListener;
    private final Activity mActivity;
    private boolean mWaiting;

    public PanelLoadManager(OnPanelLoadListener<T> listener, Activity activity) {
        mListener = listener;
        mActivity = activity;
    }

    public PanelLoadManager(OnUiInfoPanelLoadListener listener, Activity activity) {
        mListener = listener;
        mActivity = activity;
    }

    @SuppressWarnings("unchecked")
    public void startDownload(T bean, long groupId, String uiId, String uiVersion) {
        startWaiting();
        ((OnPanelLoadListener<T>) mListener).startDownload(bean, groupId, uiId, uiVersion);
    }

    /**
     * A universal panel of product pid.
     */
    public void startDownload(UiInfo uiInfo, String pid) {
        startWaiting();
        ((OnUiInfoPanelLoadListener) mListener).startDownload(uiInfo);
    }

    private void startWaiting() {
        if (!mWaiting) {
            mWaiting = true;
            TuyaSdk.getEventBus().register(this);
        }
        PanelLoadProgressViewManager.init(mActivity, 100, 0, 0,
                mActivity.getString(R.string.panel_caller_loading_desc),
                mActivity.getString(R.string.panel_caller_loading_tip), null);
        PanelLoadProgressViewManager.showDialog(mActivity);
    }

    public void onEventMainThread(UIDownloadEvent event) {
        if (!mWaiting || !mListener.needDealWhenLoad(event.id, event.groupId, event.type)) {
            return;
        }
        if (event.state == UIDownloadEvent.PROGRESS) {
            PanelLoadProgressViewManager.showProgress(mActivity, event.progress);
            return;
        }
        stopWaiting();
        if (event.state == UIDownloadEvent.DONE) {
            mListener.loadOverDeal();
        } else {
            NetworkErrorHandler.showErrorTip(mActivity, event.errorCode, event.errorMsg);
        }
    }

    public void onEventMainThread(PanelLoadCancelEventModel event) {
        stopWaiting();
    }

    private void stopWaiting() {
        if (mWaiting) {
            mWaiting = false;
            TuyaSdk.getEventBus().unregister(this);
        }
        PanelLoadProgressViewManager.onDestroy();
    }

    public void onCancel() {
        stopWaiting();
    }
}
