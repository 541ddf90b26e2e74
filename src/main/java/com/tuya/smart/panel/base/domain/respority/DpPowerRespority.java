/*
 * Data-side contract the power interactor depends on: a callback-based read of power entries, a
 * directly returned map of dp code to schema, and a callback-based batch update.
 */
package com.tuya.smart.panel.base.domain.respority;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.panel.base.bean.DpPowerBean;

import java.util.List;
import java.util.Map;

public interface DpPowerRespority {
    void getDpPower(String devId, GetDpPowerCallback getDpPowerCallback);

    /**
     * Returns synchronously; the interactor iterates the result without a null check.
     */
    Map<String, SchemaBean> getDpCodeSchema(String devId);

    void updateDpPower( List<DpPowerBean> list,UpdateDpPowerCallback updateDpPowerCallback);

    interface GetDpPowerCallback {
        void onGetDpPowerSuccess(List<DpPowerBean> list);
        void onGetDpPowerFailure();
    }

    interface UpdateDpPowerCallback{
        void onUpdateDpPowerSuccess();
        void onUpdateDpPowerFailure();
    }
}
