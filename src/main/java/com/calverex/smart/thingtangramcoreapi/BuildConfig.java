package com.calverex.smart.thingtangramcoreapi;

public final class BuildConfig {
}
