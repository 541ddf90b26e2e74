package com.calverex.smart.theme.dynamic.resource.api;

public final class BuildConfig {
}
