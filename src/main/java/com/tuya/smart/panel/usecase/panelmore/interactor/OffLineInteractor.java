package com.tuya.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/**
 * The offline warning setting of a device: whether it has one, whether it is on, and switching it.
 */
public interface OffLineInteractor {

    void updateOfflineStatus(String hdId, boolean status, UpdateOfflineStatusListener listener);

    void getOffLineStatus(String hdId, OffLineStatusCallback callback);

    void getIsSupportOffLine(String hdId, IsSupportOffLineCallback callback);

    interface UpdateOfflineStatusListener {
        void onUpdateSuccess(UpdateOffLineBean updateOffLineBean);

        void onUpdateFailure(boolean previousStatus);
    }

    interface OffLineStatusCallback {
        void offLineStatus(boolean isOpen);
    }

    interface IsSupportOffLineCallback {
        void isSupportOffLine(boolean isSupport);
    }
}
