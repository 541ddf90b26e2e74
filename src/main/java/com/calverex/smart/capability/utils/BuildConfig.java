package com.calverex.smart.capability.utils;

public final class BuildConfig {
}
