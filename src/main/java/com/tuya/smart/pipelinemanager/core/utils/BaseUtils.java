/*
 * Treats both a null list and a list of size zero as empty.
 */
package com.tuya.smart.pipelinemanager.core.utils;

import java.util.List;

/**
 * Mobile Base Utils
 */

public class BaseUtils{
    /**
     * 判断列表是否为空
     */
    public static boolean isListEmpty(List list){
        return list == null || list.isEmpty();
    }

}
