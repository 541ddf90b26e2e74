/*
 * Implements the log plugin service, found through its annotation, by writing each event at info
 * level under one tag; init and dependencies are empty, so no setup call is needed before event is
 * used.
 */
package com.tuya.sdk.log;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.components.annotation.TuyaComponentsService;
import com.tuya.smart.interior.log.ITuyaLogPlugin;

import java.util.Map;

/**
 * Serves the event log as the ITuyaLogPlugin component: each event goes to the app's log.
 */
@TuyaComponentsService(ITuyaLogPlugin.class)
public class TuyaLogPlugin extends AbstractComponentService implements ITuyaLogPlugin {
    private static final String TAG = "TuyaLogPlugin";

    @Override
    public void init(Application application) {
    }

    @Override
    public void dependencies() {
    }

    @Override
    public void event(String eventId, Map<String, Object> params) {
        // Id and parameters become one line: id "open" with params {a=1} is logged as open
        // {"a":1}.
        L.i(TAG, eventId + " " + JSON.toJSONString(params));
    }
}
