package com.calverex.smart.camera.devicecontrol;

public final class BuildConfig {}
