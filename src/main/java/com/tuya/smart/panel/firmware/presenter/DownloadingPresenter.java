/*
 * Watches a firmware download for stalls. A timeout model is started when the presenter is built
 * and restarted on every progress update. When the model posts its timeout message to the shared
 * handler, the view is told and a statistics event is logged if that service exists. Progress of
 * 100 cancels the watch, and onDestroy releases the model after the base cleanup.
 */
package com.tuya.smart.panel.firmware.presenter;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.panel.firmware.model.IDownloadPackageCallback;
import com.tuya.smart.panel.firmware.model.UpgradeTimeOutCheckModel;
import com.tuya.smart.statapi.StatService;

public class DownloadingPresenter extends BasePresenter {

    private UpgradeTimeOutCheckModel mTimeOutCheckModel;
    private IDownloadPackageCallback.IDownloadPackageView mView;
    private StatService statService;
    public DownloadingPresenter(Context context, IDownloadPackageCallback.IDownloadPackageView view) {
        super(context);
        this.mView = view;
        // The model gets this presenter's handler, so its MSG_TIME_OUT arrives in handleMessage
        // below.
        mTimeOutCheckModel = new UpgradeTimeOutCheckModel(context, mHandler);
        mTimeOutCheckModel.start();
        mTimeOutCheckModel.setProgressTime();
        // This can be null when no such service is registered, which is why handleMessage checks
        // it before logging.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // progress timeout reported by UpgradeTimeOutCheckModel
        if (msg.what == UpgradeTimeOutCheckModel.MSG_TIME_OUT) {
            mView.onTimeOut();
            if (statService != null){
                statService.event("187c5ca008c171ce05f2ad7c365c2b38");
            }
        }
        return super.handleMessage(msg);
    }

    /**
     * Restarting the model and stamping the progress time resets the stall window, so a timeout
     * fires only when updates stop arriving. At 100 the timer is cancelled right after the
     * restart, so a finished download never reports a timeout.
     */
    public void handleProgress(int progress) {
        mTimeOutCheckModel.start();
        mTimeOutCheckModel.setProgressTime();
        if (progress == 100) {
            mTimeOutCheckModel.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTimeOutCheckModel.onDestroy();
    }
}
