package com.calverex.smart.plugin.tuniauthorizemanager;

public final class BuildConfig {

}
