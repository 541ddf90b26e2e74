package com.tuya.smart.push.pushmanager;

import com.tuya.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.push.pushalarm.PushAlarmApp;
import com.tuya.smart.push.pushmanager.manager.PushHelper;
import com.tuya.smart.push.pushmanager.utils.NotificationUtils;

/**
 * Tab-launcher task (module config, PIPE_LINE_TAB_LAUNCHER_STARTED: the home screen of a logged-in
 * user starts it): makes the push notification channels, chooses and registers the push channel,
 * and starts listening for pushed alarms.
 */
public class PushInitPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        NotificationUtils.createNotificationChannels();
        PushHelper.getInstance().initPush();
        new PushAlarmApp().registerCallBack();
    }
}
