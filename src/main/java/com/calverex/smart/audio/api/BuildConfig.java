package com.calverex.smart.audio.api;

public final class BuildConfig {
}
