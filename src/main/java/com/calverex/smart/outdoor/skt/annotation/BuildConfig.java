package com.calverex.smart.outdoor.skt.annotation;

public final class BuildConfig {
}
