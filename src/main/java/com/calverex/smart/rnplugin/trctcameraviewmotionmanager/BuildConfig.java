package com.calverex.smart.rnplugin.trctcameraviewmotionmanager;

public final class BuildConfig {
}
