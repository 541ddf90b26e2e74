package com.calverex.smart.homepage.api;

public final class BuildConfig {
}
