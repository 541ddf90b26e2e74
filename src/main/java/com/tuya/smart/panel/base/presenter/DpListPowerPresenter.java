/*
 * Loads and resets the per-data-point power values of a device for the power list view. Both calls
 * go to DpPowerInteractorImpl, which is built over DpPowerResporityImpl. They answer through
 * callbacks that the presenter forwards to the view's success or failure methods.
 */
package com.tuya.smart.panel.base.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.bean.DpPowerBean;
import com.tuya.smart.panel.base.data.DpPowerResporityImpl;
import com.tuya.smart.panel.base.domain.DpPowerInteractor;
import com.tuya.smart.panel.base.domain.impl.DpPowerInteractorImpl;
import com.tuya.smart.panel.base.view.IDpListPowerView;

import java.util.List;

public class DpListPowerPresenter extends BasePresenter {

    private final Context mContext;
    private final IDpListPowerView mDpView;
    private final String mDevId;
    private final DpPowerInteractor mDpPowerInteractor;

    public DpListPowerPresenter(Context context, IDpListPowerView view, String devId) {
        this.mContext = context;
        this.mDpView = view;
        this.mDevId = devId;
        // A fresh repository instance is created for each presenter and is the only one the
        // interactor is given.
        DpPowerResporityImpl dpPowerRespority = new DpPowerResporityImpl();
        mDpPowerInteractor = new DpPowerInteractorImpl(dpPowerRespority);
    }

    /**
     * Hands the whole list to the interactor; the view learns the outcome only through
     * onSaveDpPowerSuccess or onSaveDpPowerFailure.
     */
    public void resetDpPower(List<DpPowerBean> dpPowerBeans) {
        mDpPowerInteractor.resetDpPower(dpPowerBeans, new DpPowerInteractor.ResetDpPowerCallback() {
            @Override
            public void onResetDpPowerSuccess() {
                mDpView.onSaveDpPowerSuccess();
            }

            @Override
            public void onResetDpPowerFailure() {
                mDpView.onSaveDpPowerFailure();
            }
        });
    }

    /**
     * Queries the power entries for the devId passed to this call, not the one given to the
     * constructor.
     */
    public void updateData(String devId) {
        mDpPowerInteractor.getDpPower(devId, new DpPowerInteractor.GetDpPowerCallback() {
            @Override
            public void onGetDpPowerSuccess(List<DpPowerBean> dpPowerBeanList) {
                mDpView.onGetDpPowerList(dpPowerBeanList);
            }

            // A failed query reports nothing and leaves the view as it was.
            @Override
            public void onGetDpPowerFailure() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
