package com.calverex.smart.activitypush.api;

public final class BuildConfig {
}
