/*
 * Interface whose implementers must supply two void, no-argument callback methods.
 */
package com.calverex.smart.homepage.api;

/**
 * 首页事件监听器
 */
public interface HomepageServiceListener {
  void onHomepageRefreshed();
  void onHomepageReset();
}
