package com.calverex.smart.anonymous;

public final class BuildConfig {
}
