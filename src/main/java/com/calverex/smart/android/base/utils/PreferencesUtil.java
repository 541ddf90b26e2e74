package com.calverex.smart.android.base.utils;

/**
 * The second version's name of {@link com.tuya.smart.android.base.utils.PreferencesUtil}.
 */
public class PreferencesUtil extends com.tuya.smart.android.base.utils.PreferencesUtil {
}
