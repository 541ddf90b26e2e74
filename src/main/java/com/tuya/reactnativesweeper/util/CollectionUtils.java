/*
 * Treats a null collection the same as an empty one when checking for elements.
 */
package com.tuya.reactnativesweeper.util;

import java.util.Collection;

public class CollectionUtils {

    /**
     * 集合是否为空
     */
    public static boolean isEmpty(Collection fingers) {
        return fingers == null || fingers.isEmpty();
    }
}
