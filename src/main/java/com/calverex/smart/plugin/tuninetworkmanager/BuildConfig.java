package com.calverex.smart.plugin.tuninetworkmanager;

public final class BuildConfig {
}
