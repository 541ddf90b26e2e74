/*
 * Checks a device category string against five standard category types taken from the lighting
 * SDK's category helper.
 */
package com.tuya.smart.transfer.lighting.utils;

import android.text.TextUtils;

import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;

/**
 * 类目相关的工具类
 *
 */
public class CategoryUtils {

    /**
     * 该方法用于判断设备类目是否是以下几个类目中的其中之一：
     * {@code StandardCategoryHelper.Category#ALL}、{@code StandardCategoryHelper.Category#GATEWAY}、
     * {@code StandardCategoryHelper.Category#SECURITY_TRANSDUCE}、{@code StandardCategoryHelper.Category#LIGHTING}、
     * {@code StandardCategoryHelper.Category#ELECTRICIAN}
     * @param category    category 设备类目
     * @return  若输入参数category在上述类目中，则返回true，否则返回false
     */
    public static boolean isKnownCategory(String category){
        // TextUtils.equals treats two nulls as equal, so a null category returns true only if one
        // of these types is itself null. An empty string is compared like any other value. Because
        // the checks are joined with short-circuit OR, their order does not change the result.
        return TextUtils.equals(StandardCategoryHelper.Category.ALL.getType(), category) ||
                TextUtils.equals(StandardCategoryHelper.Category.ELECTRICIAN.getType(), category) ||
                TextUtils.equals(StandardCategoryHelper.Category.GATEWAY.getType(), category) ||
                TextUtils.equals(StandardCategoryHelper.Category.LIGHTING.getType(), category) ||
                TextUtils.equals(StandardCategoryHelper.Category.SECURITY_TRANSDUCE.getType(), category);
    }
}
