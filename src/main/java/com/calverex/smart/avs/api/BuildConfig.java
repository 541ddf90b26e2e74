package com.calverex.smart.avs.api;

public final class BuildConfig {
}
