package com.calverex.smart.outdoor.outdoor.plugin.values.add.api;

/**
 * 自动生成
 */
public final class BuildConfig {

// Constructor

  public BuildConfig() {
    super();
  }
}
