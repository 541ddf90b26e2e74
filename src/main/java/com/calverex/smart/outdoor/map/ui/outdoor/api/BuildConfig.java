package com.calverex.smart.outdoor.map.ui.outdoor.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
