package com.tuya.smart.push.api;

/**
 * 推送厂商
 */
public class PushProviders {
    /**
     * 信鸽推送
     */
    public final static String PUSH_PROVIDER_XG = "xg";

    /**
     * 友盟推送
     */
    public final static String PUSH_PROVIDER_UMENG = "umeng";

    /**
     * 华为推送
     */
    public final static String PUSH_PROVIDER_HUAWEI = "huawei";

    /**
     * 小米推送
     */
    public final static String PUSH_PROVIDER_MI = "mi";

    /**
     * OPPO推送
     */
    public final static String PUSH_PROVIDER_OPPO = "oppo";

    /**
     * VIVO推送
     */
    public final static String PUSH_PROVIDER_VIVO = "vivo";

    /**
     * 魅族推送
     */
    public final static String PUSH_PROVIDER_MEIZU = "meizu";

    /**
     * Tuya推送
     */
    public final static String PUSH_PROVIDER_TUYA_PUSH = "tuya";

    /**
     * FCM  海外版
     */
    public final static String PUSH_PROVIDER_FCM = "fcm";
}
