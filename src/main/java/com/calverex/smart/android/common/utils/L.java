package com.calverex.smart.android.common.utils;

/**
 * The second version's log facade: the same logger as the main version's.
 */
public class L extends com.tuya.smart.android.common.utils.L {
}
