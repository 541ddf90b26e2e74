package com.calverex.smart.plugin.tuniimagepickermanager;

public final class BuildConfig {
}
