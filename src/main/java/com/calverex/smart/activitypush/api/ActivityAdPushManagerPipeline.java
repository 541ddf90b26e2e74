/*
 * Pipeline step that fetches the ad push service from MicroContext by its abstract class name and
 * starts its setup.
 */
package com.calverex.smart.activitypush.api;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class ActivityAdPushManagerPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        AbsActivityAdPushService activityAdPushService = (AbsActivityAdPushService) MicroContext.getService(AbsActivityAdPushService.class.getName());
        // A null lookup skips the setup call.
        if (activityAdPushService != null){
            activityAdPushService.initAdPush();
        }
    }
}
