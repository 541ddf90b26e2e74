package com.calverex.smart.control.plug.api;

public final class BuildConfig {
}
