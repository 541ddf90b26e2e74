/*
 * Maps a push channel name to the RegisterChannels call that registers that channel.
 */
package com.tuya.smart.push.api;

import com.tuya.smart.android.common.utils.L;

public class ChannelRegister {

    private final static String TAG = ChannelRegister.class.getSimpleName();

    /**
     * 注册 FCM|VIVO|OPPO|TYPush|TuyaPushAggregation|HUAWEI|XIAOMI
     */
    public static void registChannel(String channel) {
        L.i(TAG, "registChannel: " + channel);
        // Matching is exact and case-sensitive: fcm, vivo, oppo, huawei and xiaomi are lower-case,
        // while TYPush and TuyaPushAggregation are mixed case. NONE is only logged as an error,
        // and an unknown name does nothing. A null channel makes the string switch throw
        // NullPointerException.
        switch (channel) {
            case "fcm":
                RegisterChannels.registFCM();
                break;
            case "vivo":
                RegisterChannels.registVivo();
                break;
            case "oppo":
                RegisterChannels.registOppo();
                break;
            case "TYPush":
                RegisterChannels.registerTuyaPush();
                break;
            case "TuyaPushAggregation":
                RegisterChannels.registTuyaPushAggregation();
                break;
            case "huawei":
                RegisterChannels.registHuaweiPush();
                break;
            case "xiaomi":
                RegisterChannels.registMiPush();
                break;
            case "NONE":
                L.e(TAG, "registChannel: " + channel);
                break;
            default:
                break;
        }
    }

}
