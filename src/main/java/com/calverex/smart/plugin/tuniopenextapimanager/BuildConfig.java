package com.calverex.smart.plugin.tuniopenextapimanager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {}
