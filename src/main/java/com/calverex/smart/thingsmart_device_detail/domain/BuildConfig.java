package com.calverex.smart.thingsmart_device_detail.domain;

public final class BuildConfig {
}
