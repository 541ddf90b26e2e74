package com.calverex.smart.alexa.authorize.api;

public final class BuildConfig {
}
