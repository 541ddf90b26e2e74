package com.calverex.smart.react.event;

public final class BuildConfig {
}
