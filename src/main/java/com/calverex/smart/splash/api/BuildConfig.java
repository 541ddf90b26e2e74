package com.calverex.smart.splash.api;

public final class BuildConfig {
}
