package com.calverex.smart.netdiagnosis.api;

public final class BuildConfig {
}
