package com.calverex.smart.tracker.api;

public final class BuildConfig {
}
