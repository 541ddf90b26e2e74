/*
 * Receives the result of an offline-reminder switch change, either the updated bean or a boolean.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor;

import com.tuya.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;

/**
 * Hears how an offline-reminder switch change ended.
 */
public interface UploadOffLineStatusListener {

    void onUploadOffLineWarnStatusSuccess(UpdateOffLineBean updateOffLineBean);

    /**
     * A failure carries only a boolean, with no bean or error text.
     */
    void onUploadOffLineWarnStatusFailure(boolean status);
}
