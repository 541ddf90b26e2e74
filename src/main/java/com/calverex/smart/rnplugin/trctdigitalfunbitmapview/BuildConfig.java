package com.calverex.smart.rnplugin.trctdigitalfunbitmapview;

public final class BuildConfig {
}
