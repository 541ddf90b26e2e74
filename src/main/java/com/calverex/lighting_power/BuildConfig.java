package com.calverex.lighting_power;

public final class BuildConfig {
}
