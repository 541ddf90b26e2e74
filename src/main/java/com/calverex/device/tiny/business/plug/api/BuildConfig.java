package com.calverex.device.tiny.business.plug.api;

public final class BuildConfig {
}
