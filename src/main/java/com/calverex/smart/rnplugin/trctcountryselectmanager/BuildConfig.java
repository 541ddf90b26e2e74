package com.calverex.smart.rnplugin.trctcountryselectmanager;

public final class BuildConfig {}
