package com.calverex.smart.thingsmart_device_detail.data;

public final class BuildConfig {
}
