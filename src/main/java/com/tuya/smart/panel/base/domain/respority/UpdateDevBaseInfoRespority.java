/*
 * Data-side contract for storing one position for several devices, reporting failure with an error
 * code and message.
 */
package com.tuya.smart.panel.base.domain.respority;

import java.util.List;

public interface UpdateDevBaseInfoRespority {
    void setDevPosition(long longitude, long latitude, List<String> devIdList, SetDevPositionCallback setDevPositionCallback);

    interface SetDevPositionCallback {
        void onSetSucccess();

        void onSetFailure(String code, String errorMsg);
    }
}
