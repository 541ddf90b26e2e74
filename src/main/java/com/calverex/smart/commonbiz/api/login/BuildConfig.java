package com.calverex.smart.commonbiz.api.login;

public final class BuildConfig {
}
