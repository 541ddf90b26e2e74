/*
 * Domain contract for resetting one power value on a device, reporting success or failure without
 * details.
 */
package com.tuya.smart.panel.base.domain;

public interface ModifyDevOtherInfoInteractor {
    void resetDevPower(String devId, String depPower, ModifyDevPowerListener listener);

    interface ModifyDevPowerListener {
        void onResetSuccess();

        void onResetFailure();
    }
}
