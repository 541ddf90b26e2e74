package com.calverex.smart.map.utils;

/**
 *  地图工具方法
 */

public class ThingMapUtils {
}
