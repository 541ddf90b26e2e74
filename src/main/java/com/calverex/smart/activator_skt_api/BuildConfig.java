package com.calverex.smart.activator_skt_api;

public final class BuildConfig {
}
