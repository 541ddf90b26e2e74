package com.calverex.smart.dsl;

public final class BuildConfig {
}
