/*
 * Holds string keys for a split type and for the color of split lines.
 */
package com.tuya.reactnativesweeper.constants;

public class SweeperContants {

    /**
     * 分割类型
     */
    public static final String SPLIT_TYPE = "split_type";

    /**
     * split画线的颜色
     */
    public static final String SPLIT_COLOR="split_color";

}
