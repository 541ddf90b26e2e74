package com.calverex.smart.theme.dynamic.resource;

public final class BuildConfig {
}
