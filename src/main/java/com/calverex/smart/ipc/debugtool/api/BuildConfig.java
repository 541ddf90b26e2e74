package com.calverex.smart.ipc.debugtool.api;

public final class BuildConfig {

}
