package com.calverex.smart.thingtangramapi;

public final class BuildConfig {
}
