package com.calverex.smart.outdoor.iot.preview.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
