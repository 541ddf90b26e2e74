package com.calverex.smart.plugin.tuniaudiomanager;

public final class BuildConfig {
}
