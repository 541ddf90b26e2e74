package com.tuya.smart.api;

import com.tuya.smart.android.push.bean.PushAlarmBean;
import com.tuya.smart.api.bean.PushBean;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.bean.push.TuyaPushBean;

/**
 * The push centre: takes the messages of every push channel and shows them to the user.
 */
public abstract class PushCenterService extends MicroService {

    public abstract void parseTuyaPushBean(TuyaPushBean tuyaPushBean);

    public abstract void parsePushAlarmBean(PushAlarmBean pushAlarmBean);

    /**
     * A message of a vendor channel (fcm, ...), already parsed.
     */
    public abstract void onPostData(PushBean pushBean, String channel);
}
