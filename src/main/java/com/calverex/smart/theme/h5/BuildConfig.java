package com.calverex.smart.theme.h5;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
