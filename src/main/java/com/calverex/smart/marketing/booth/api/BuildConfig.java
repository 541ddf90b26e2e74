package com.calverex.smart.marketing.booth.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
