package com.calverex.smart.personal.archer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

}
