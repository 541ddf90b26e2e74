package com.calverex.smart.jni;

public final class BuildConfig {
}
