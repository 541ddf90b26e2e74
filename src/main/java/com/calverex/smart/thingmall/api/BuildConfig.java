package com.calverex.smart.thingmall.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
