package com.calverex.smart.health.api;

public final class BuildConfig {
}
