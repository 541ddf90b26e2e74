package com.calverex.smart.theme.hub;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
