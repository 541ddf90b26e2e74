/*
 * Holds string ids for three push factories: xg, umeng and typush.
 */
package com.tuya.smart.push.api;

public class PushFactory {
    public static final String PUSH_FACTORY_XG = "xg";

    public static final String PUSH_FACTORY_UMENG = "umeng";

    public static final String PUSH_FACTORY_TUYA_PUSH = "typush";
}
