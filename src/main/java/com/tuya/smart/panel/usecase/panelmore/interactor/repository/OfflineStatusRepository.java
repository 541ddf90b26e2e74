/*
 * Each request returns an RxJava Observable of Response, whose success flag and data the
 * subscriber reads. onDestory is the teardown hook.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.repository;

import com.tuya.smart.panel.usecase.panelmore.data.bean.Response;
import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

import io.reactivex.Observable;

/**
 * The offline-reminder requests of a device.
 */
public interface OfflineStatusRepository {

    Observable<Response<Boolean>> getIsSupportOffLine(String hdId);

    Observable<Response<String>> getOffLineWarnText();

    /**
     * The emitted bean carries the switch state and the warning text together.
     */
    Observable<Response<UpdateOffLineBean>> setOfflineStatus(String hdId, boolean status);

    Observable<Response<Boolean>> getOfflineStatus(String hdId);

    /**
     * The name is spelled onDestory. Implementations end their work here.
     */
    void onDestory();
}
