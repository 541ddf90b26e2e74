/*
 * Shared base for the panel-more presenters: it passes pause and resume on to a model only if one
 * was registered through setmModel, and clears pending handler work on destroy.
 */
package com.tuya.smart.ipc.panelmore.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.ipc.panelmore.model.IPanelMoreModel;

public class BasePanelMorePresenter extends BasePresenter {

    private IPanelMoreModel mModel;


    public BasePanelMorePresenter(Context context) {
        super(context);
    }

    public void setmModel(IPanelMoreModel mModel) {
        this.mModel = mModel;
    }

    @Override
    public void onDestroy() {
        // Removing every pending callback and message before the base teardown stops queued model
        // results from being handled after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onPause() {
        if (mModel != null) {
            mModel.onPause();
        }
    }

    public void onResume() {
        if (mModel != null) {
            mModel.onResume();
        }
    }
}
