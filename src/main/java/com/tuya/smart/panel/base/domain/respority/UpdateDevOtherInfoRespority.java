/*
 * Data-side contract for updating a device's power string, with a success or failure callback that
 * carries no details.
 */
package com.tuya.smart.panel.base.domain.respority;

public interface UpdateDevOtherInfoRespority {
    void updateDevPower(String devId, String depPower, UpdateCallback updateCallback);

    interface UpdateCallback {
        void updateSuccess();

        void updateFailure();
    }
}
