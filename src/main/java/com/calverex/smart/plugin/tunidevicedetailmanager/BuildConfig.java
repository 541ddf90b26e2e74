package com.calverex.smart.plugin.tunidevicedetailmanager;

public final class BuildConfig {}
