/*
 * Fetches a device's dp power entries from the repository and narrows them to switch dps before
 * handing them to the caller, while writes are passed straight through. When the repository
 * returns nothing, the switch dps are rebuilt from the device's schema instead, so the caller
 * still gets one entry per switch. Callers may pass a null callback, in which case results are
 * dropped.
 */
package com.tuya.smart.panel.base.domain.impl;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.panel.base.bean.DpPowerBean;
import com.tuya.smart.panel.base.domain.DpPowerInteractor;
import com.tuya.smart.panel.base.domain.respority.DpPowerRespority;
import com.tuya.smart.panel.base.domain.utils.FilterDpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DpPowerInteractorImpl implements DpPowerInteractor {
    private final DpPowerRespority mDpPowerRespority;

    public DpPowerInteractorImpl(DpPowerRespority dpPowerRespority) {
        mDpPowerRespority = dpPowerRespority;
    }


    @Override
    public void getDpPower(String devId, GetDpPowerCallback getDpPowerCallback) {
        mDpPowerRespority.getDpPower(devId, new DpPowerRespority.GetDpPowerCallback() {
            @Override
            public void onGetDpPowerSuccess(List<DpPowerBean> list) {
                //如果获取的dp电源为空，则遍历所有开关dp
                List<DpPowerBean> dpPowerList = new ArrayList<>();
                // Fallback path: the map from getDpCodeSchema must be non-null here. For example,
                // keys switch_1, switch_all and countdown_1 give a single bean, for switch_1.
                if (list == null || list.size() == 0) {
                    Map<String, SchemaBean> stringSchemaBeanMap = mDpPowerRespority.getDpCodeSchema(devId);
                    for (Map.Entry<String, SchemaBean> entry : stringSchemaBeanMap.entrySet()){
                        String dpCode = entry.getKey();
                        SchemaBean schemaBean = entry.getValue();
                        // The map key decides the filter, but the bean takes its code from the
                        // schema bean.
                        if (FilterDpUtils.isSwitchDp(dpCode)) {
                            DpPowerBean dpPowerBean = new DpPowerBean();
                            dpPowerBean.setDevId(devId);
                            // A blank power marks an unset value, and DataConverts sends it as
                            // "0".
                            dpPowerBean.setDpPower("");
                            dpPowerBean.setDpName(schemaBean.getName());
                            dpPowerBean.setDpCode(schemaBean.getCode());
                            dpPowerList.add(dpPowerBean);
                        }
                    }
                } else {
                    // filterDp edits the repository's list in place and returns that same list.
                    dpPowerList = FilterDpUtils.filterDp(list);
                }

                if (getDpPowerCallback != null) {
                    getDpPowerCallback.onGetDpPowerSuccess(dpPowerList);
                }
            }

            @Override
            public void onGetDpPowerFailure() {
                if (getDpPowerCallback != null) {
                    getDpPowerCallback.onGetDpPowerFailure();
                }
            }
        });
    }

    @Override
    public void resetDpPower(List<DpPowerBean> list, ResetDpPowerCallback resetDpPowerCallback) {
        // No local state is touched; the list goes to the repository as is.
        mDpPowerRespority.updateDpPower(list, new DpPowerRespority.UpdateDpPowerCallback() {
            @Override
            public void onUpdateDpPowerSuccess() {
                if (resetDpPowerCallback != null) {
                    resetDpPowerCallback.onResetDpPowerSuccess();
                }
            }

            @Override
            public void onUpdateDpPowerFailure() {
                if (resetDpPowerCallback != null) {
                    resetDpPowerCallback.onResetDpPowerFailure();
                }
            }
        });
    }
}
