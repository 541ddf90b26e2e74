package com.calverex.smart.plugin.tuninavigatormanager;

public final class BuildConfig {
}
