package com.calverex.smart.commonbiz.shortcut.api;

public final class BuildConfig {
}
