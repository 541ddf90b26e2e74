package com.calverex.smart.android.common.utils;

/**
 * The second version's name of {@link com.tuya.smart.android.common.utils.HexUtil}.
 */
public class HexUtil extends com.tuya.smart.android.common.utils.HexUtil {
}
