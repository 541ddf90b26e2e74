package com.calverex.smart.homepage.api;

/**
 * 首页事件
 */
public class HomePageEvents {
}
