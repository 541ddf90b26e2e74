package com.calverex.smart.rnplugin.trctalexawebauthmanager;

public final class BuildConfig {
}
