package com.calverex.smart.lighting.project.func.api;

public final class BuildConfig {
}
