/*
 * Holds the analytics event keys logged when a splash ad is clicked or shown.
 */
package com.tuya.smart.splash;

/**
 * @brief 广告
 */
public class Constant {
    public static final String ANALYSIS_SPLASH_AD_CLICK = "4nakeXvc5pFTzshtA8oZ9";
    public static final String ANALYSIS_SPLASH_AD_SHOW = "4cKGxVYbedZUV3xXheqwH";
}
