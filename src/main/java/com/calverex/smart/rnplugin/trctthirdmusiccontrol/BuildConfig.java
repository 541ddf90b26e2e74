package com.calverex.smart.rnplugin.trctthirdmusiccontrol;

public final class BuildConfig {
}
