package com.calverex.smart.homepage;

public final class BuildConfig {
}
