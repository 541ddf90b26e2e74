package com.calverex.smart.plugin.tuniapplehealthmanager;

public final class BuildConfig {
}
