package com.calverex.smart.home.sdk.bean.scene;

/**
 * The second version's name of {@link com.tuya.smart.home.sdk.bean.scene.DateTrigger}.
 */
public class DateTrigger extends com.tuya.smart.home.sdk.bean.scene.DateTrigger {
}
