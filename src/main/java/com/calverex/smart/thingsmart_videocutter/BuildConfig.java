package com.calverex.smart.thingsmart_videocutter;

public final class BuildConfig {
}
