package com.tuya.smart.push.api;

import android.content.Intent;

import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.MicroService;

/**
 * Reads a push message out of a launch intent (null when the intent carries none) and opens it.
 */
public abstract class OppoParsePushService extends MicroService {

    public abstract PushBean parseIntent(Intent intent);

    public abstract void oppoJump(PushBean pushBean);
}
