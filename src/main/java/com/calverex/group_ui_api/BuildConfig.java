package com.calverex.group_ui_api;

public final class BuildConfig {

}
