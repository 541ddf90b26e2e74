package com.calverex.smart.panel_webview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
