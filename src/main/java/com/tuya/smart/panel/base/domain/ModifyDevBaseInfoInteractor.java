/*
 * Domain contract for setting one longitude and latitude pair on a list of devices, with a release
 * hook and failure reported as a code plus a message.
 */
package com.tuya.smart.panel.base.domain;

import java.util.List;

public interface ModifyDevBaseInfoInteractor {

    void onDestory();

    void setDevPosition(long longitude, long latitude, List<String> devIdS, SetDevPositionCallback setDevPositionCallback);

    interface SetDevPositionCallback {
        void setSuccess();

        void setFailure(String code, String errorMsg);
    }
}
