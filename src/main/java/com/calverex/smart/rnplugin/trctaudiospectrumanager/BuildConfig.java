package com.calverex.smart.rnplugin.trctaudiospectrumanager;

public final class BuildConfig { }
