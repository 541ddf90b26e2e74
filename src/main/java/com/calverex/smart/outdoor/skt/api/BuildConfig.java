package com.calverex.smart.outdoor.skt.api;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {


  
}
