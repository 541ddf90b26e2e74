package com.calverex.smart.speechpush.api;

public final class BuildConfig {
}
