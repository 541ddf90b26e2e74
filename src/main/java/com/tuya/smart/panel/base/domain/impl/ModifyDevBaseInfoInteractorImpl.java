/*
 * Forwards a device-position update to a repository it builds itself and relays the outcome,
 * renaming onSetSucccess and onSetFailure to setSuccess and setFailure. onDestory does nothing, so
 * no cleanup is needed.
 */
package com.tuya.smart.panel.base.domain.impl;

import com.tuya.smart.panel.base.data.UpdateDevBaseInfoResporityImpl;
import com.tuya.smart.panel.base.domain.ModifyDevBaseInfoInteractor;
import com.tuya.smart.panel.base.domain.respority.UpdateDevBaseInfoRespority;

import java.util.List;

public class ModifyDevBaseInfoInteractorImpl implements ModifyDevBaseInfoInteractor {


    /**
     * Created per instance rather than injected, so a test cannot swap the repository without
     * changing this class.
     */
    private final UpdateDevBaseInfoRespority mUpdateDevBaseInfoRespority = new UpdateDevBaseInfoResporityImpl();

    public ModifyDevBaseInfoInteractorImpl() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void setDevPosition(long longitude, long latitude, List<String> devIdList, SetDevPositionCallback setDevPositionCallback) {
        mUpdateDevBaseInfoRespority.setDevPosition(longitude, latitude, devIdList, new UpdateDevBaseInfoRespority.SetDevPositionCallback() {
            @Override
            public void onSetSucccess() {
                if (setDevPositionCallback != null) {
                    setDevPositionCallback.setSuccess();
                }
            }

            @Override
            public void onSetFailure(String errorCode, String errorMsg) {
                // The error code and message pass through unchanged; a null callback swallows
                // both.
                if (setDevPositionCallback != null) {
                    setDevPositionCallback.setFailure(errorCode, errorMsg);
                }
            }
        });
    }


}
