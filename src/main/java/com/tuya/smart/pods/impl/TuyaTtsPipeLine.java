package com.tuya.smart.pods.impl;

import com.tuya.smart.api.start.AbstractPipeLineRunnable;

/**
 * Tab-launcher task (module config, PIPE_LINE_TAB_LAUNCHER_STARTED: the home screen of a logged-in
 * user starts it): starts the headset TTS for the user's current home.
 */
public class TuyaTtsPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        TuyaTtsOperateManager.getInstance().onStart();
    }
}
