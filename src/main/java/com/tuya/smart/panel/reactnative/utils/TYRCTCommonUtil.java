package com.tuya.smart.panel.reactnative.utils;

/**
 * The same helpers under the React Native host's package name; com.tuya.smart.panel.base.utils
 * holds them.
 */
public class TYRCTCommonUtil extends com.tuya.smart.panel.base.utils.TYRCTCommonUtil {
}
