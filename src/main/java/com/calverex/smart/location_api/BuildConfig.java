package com.calverex.smart.location_api;

public final class BuildConfig {
}
