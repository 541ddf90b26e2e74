package com.calverex.smart.lighting.project;

public final class BuildConfig {
}
