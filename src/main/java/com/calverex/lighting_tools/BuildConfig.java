package com.calverex.lighting_tools;

public final class BuildConfig {
}
