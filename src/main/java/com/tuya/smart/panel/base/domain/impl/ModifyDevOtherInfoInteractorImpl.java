/*
 * Passes a device power reset to an injected repository and translates its updateSuccess and
 * updateFailure callbacks into the listener's onResetSuccess and onResetFailure.
 */
package com.tuya.smart.panel.base.domain.impl;

import com.tuya.smart.panel.base.domain.ModifyDevOtherInfoInteractor;
import com.tuya.smart.panel.base.domain.respority.UpdateDevOtherInfoRespority;

public class ModifyDevOtherInfoInteractorImpl implements ModifyDevOtherInfoInteractor {
    private final UpdateDevOtherInfoRespority mUpdateDevOtherInfoRespority;

    /**
     * The repository is stored as given; a null here fails only on the first resetDevPower call.
     */
    public ModifyDevOtherInfoInteractorImpl(UpdateDevOtherInfoRespority updateDevOtherInfoRespority) {
        mUpdateDevOtherInfoRespority = updateDevOtherInfoRespority;
    }

    @Override
    public void resetDevPower(String devId, String depPower, ModifyDevPowerListener modifyDevPowerListener) {
        // devId and the power string are forwarded untouched; a null listener means the result is
        // ignored.
        mUpdateDevOtherInfoRespority.updateDevPower(devId, depPower, new UpdateDevOtherInfoRespority.UpdateCallback() {
            @Override
            public void updateSuccess() {
                if (modifyDevPowerListener != null) {
                    modifyDevPowerListener.onResetSuccess();
                }
            }

            @Override
            public void updateFailure() {
                if (modifyDevPowerListener != null) {
                    modifyDevPowerListener.onResetFailure();
                }
            }
        });
    }
}
