package com.calverex.smart.beacon.api;

public final class BuildConfig {
}
