package com.calverex.smart.hometab.api;

public final class BuildConfig {
}
