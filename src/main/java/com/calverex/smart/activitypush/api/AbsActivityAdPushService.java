/*
 * Declares the abstract micro-service contract whose single hook starts ad push setup.
 */
package com.calverex.smart.activitypush.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsActivityAdPushService extends MicroService {

    // Invoked from ActivityAdPushManagerPipeline.
    public abstract void initAdPush();

}
