package com.tuya.smart.event.stat;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.SmartInitializer;
import com.tuya.smart.api.start.AbstractPipeLineRunnable;

/**
 * Start task: starts the analytics SDK, whose events StatService then records.
 */
public class StatPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        TuyaStatSdk.getInstance().init(MicroContext.getApplication());
        TuyaStatSdk.getInstance().setDebug(SmartInitializer.isDebug);
    }
}
