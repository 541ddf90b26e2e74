package com.calverex.loguploader;

public final class BuildConfig {
}
